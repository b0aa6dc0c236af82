/*
 * Shows a swipeable full-screen gallery of image paths passed in through startActivity, with a
 * current/total counter and, unless extra_flag is 1, a delete button. onCreate reads the list,
 * start index and flag from the Intent before initViews builds the pager and adapter. After that,
 * onPageSelected and deleteCurrentImage keep position in step, and deleteCurrentImage edits
 * imageList and refreshes through updateViews. The back key and the back icon both call
 * returnResult, which puts the list, possibly shortened, into the launching Intent with result
 * code 11 and finishes.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.utils.utils.StatusBarUtils;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.ui.adapter.PicViewPagerAdapter;
import com.drarotro.mall.widget.BigPictureViewPager;

import java.util.ArrayList;
import java.util.List;

public class PlusImageActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private BigPictureViewPager viewPager;
    private ArrayList<String> imageList;
    /**
     * Zero-based index of the shown image; the counter shows it plus one, e.g. index 0 of 4 images
     * shows 1/4.
     */
    private int position;
    private TextView positionText;
    private PicViewPagerAdapter adapter;
    //delete_tv
    private TextView deleteText;
    private int extraFlag = 0;// 额外标志，用于判断是删除功能还是浏览功能, 0默认可删除, 1浏览

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true, R.color.white);
        setContentView(R.layout.activity_plus_image);
        imageList = getIntent().getStringArrayListExtra("img_list");
        position = getIntent().getIntExtra("position", 0);
        extraFlag = getIntent().getIntExtra("extra_flag", 0);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the activity finishes through returnResult and carries the
        // edited list, not through default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void returnResult() {
        // Reuses the Intent that started this activity as the result data and overwrites its
        // img_list with the current list.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imageList);
        setResult(11, intent);
        finish();
    }

    private void deleteCurrentImage() {
        // Stops when the index is past the end, e.g. an empty list after every image has been
        // deleted.
        if (position >= imageList.size()) {
            return;
        }
        imageList.remove(position);
        // keep the index inside the list after the last image was removed
        if (position > 0 && position >= imageList.size()) {
            // E.g. with 3 images at index 2, removal leaves size 2, so position becomes 1;
            // removing the only image leaves position 0 with size 0.
            position--;
        }
        updateViews();
    }

    private void initViews() {
        viewPager = (BigPictureViewPager)findViewById(R.id.viewPager);
        positionText = (TextView)findViewById(R.id.position_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        deleteText = (TextView) findViewById(R.id.delete_tv);
        deleteText.setOnClickListener(this);
        if(extraFlag == 1) {
            deleteText.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(this);
        // The adapter also gets extraFlag, so it can tell delete mode from browse mode.
        adapter = new PicViewPagerAdapter(this,imageList,extraFlag);
        viewPager.setAdapter(adapter);
        positionText.setText((position + 1)+ "/" + imageList.size());
        // Called after setAdapter, so the page at the passed-in index exists when the pager moves
        // to it.
        viewPager.setCurrentItem(position);
    }

    private void updateViews() {
        positionText.setText((position + 1)+ "/" + imageList.size());
        // The adapter is notified before setCurrentItem, so the pager moves against the new page
        // count.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The parameter shadows the field; this.position keeps the swiped-to index for
        // deleteCurrentImage and the counter.
        this.position = position;
        positionText.setText((position + 1)+ "/" + imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View view) {
        // Clicks that CommonUtils reports as a fast double click are dropped before any action.
        if (CommonUtils.isFastDoubleClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.back_iv:
                returnResult();
                break;
            case R.id.delete_tv:
                deleteCurrentImage();
                break;
        }
    }

    /**
     * Copies imgList into a new ArrayList so it can be stored as a string array list extra, then
     * launches with startActivity.
     */
    public static void startActivity (Activity activity, int position, int extraFlag, List<String> imgList) {
        Intent intent = new Intent(activity, PlusImageActivity.class);
        intent.putStringArrayListExtra("img_list", new ArrayList<String>(imgList));
        intent.putExtra("position", position);  // position从0开始
        intent.putExtra("extra_flag", extraFlag);
        activity.startActivity(intent);
    }

}
