/*
 * Shows a static level description layout with a back arrow that closes the screen.
 */
package com.drarotro.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.drarotro.mall.R;

public class UserLevelDescribeActivity extends AppCompatActivity {

    private ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_level_describe);
        backButton = findViewById(R.id.iv_back);
        // Finishing the activity returns to whichever screen launched it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserLevelDescribeActivity.this.finish();
            }
        });
    }
}
