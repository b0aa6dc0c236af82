/*
 * Shows the account security screen with old and new password fields and a back control that
 * closes the screen. onCreate sets a light status bar with a white colour, inflates the layout,
 * hides the action bar and looks up the views. It then gives both fields a 13 sp hint through
 * setHintWithSize. Nothing here reads or submits what the user types.
 */
package com.drarotro.mall.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;

public class AccountSecurityActivity extends AppCompatActivity {

    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private LinearLayout securityBackGroup;

    /**
     * Wraps the whole hint text in one size span, so only the hint is drawn at textSizeSp and
     * typed text keeps the field's own size. The true flag makes the size density-independent, so
     * 13 means 13 dip rather than 13 raw pixels.
     */
    private void setHintWithSize(EditText editText, int textSizeSp, String contentDescription) {
        SpannableString str = new SpannableString(contentDescription);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSizeSp, true);//dip为单位
        str.setSpan(sizeSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(str));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_account_security);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        oldPasswordInput = findViewById(R.id.et_old_password);
        newPasswordInput = findViewById(R.id.et_new_password);
        securityBackGroup = findViewById(R.id.group_security_back);
        securityBackGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setHintWithSize(oldPasswordInput, 13, "请输入原密码");
        setHintWithSize(newPasswordInput, 13, "请输入新密码");
    }
}
