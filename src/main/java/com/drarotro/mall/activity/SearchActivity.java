/*
 * Search entry screen that takes a keyword from the keyboard search action, a history tag or a hot
 * tag. It records the keyword in history, opens FixedSearchActivity and finishes. History lives in
 * the historydata preferences as a datasize count plus item_0, item_1 and so on, oldest first, and
 * is shown newest first. The search type read in shouldLoadData picks the result mode: 0 for a
 * plain goods search, and 4 for a location search that requires the extra_latlng extra. The hot
 * tags are two fixed entries built in initViews.
 */
package com.drarotro.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.FlowHotBean;
import com.drarotro.mall.bussness.utils.utils.FlowLayout;
import com.drarotro.mall.ui.activitynew.commodity.FixedSearchActivity;
import com.drarotro.mall.widget.SingleLineFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private EditText searchInput;
    private FlowLayout historyFlowLayout;
    private SingleLineFlowLayout hotFlowLayout;
    private ImageView deleteIcon;
    private RelativeLayout historyGroup;
    private LinearLayout deleteGroup;
    private TextView deleteAllText;
    private TextView cancelText;
    private View backGroup;
    /**
     * In-memory copy of the stored history, oldest first; saveHistory rewrites the whole
     * preference set from it.
     */
    private List<String> historyList = new ArrayList<>();
    //搜索类型
    private int searchType;
    /**
     * Location passed on to the result screen for type 4; unused for other types.
     */
    private String latLng;

    /**
     * 清空搜索历史
     */
    private void clearHistory() {
        // Mode 0 is MODE_PRIVATE; editor.clear removes every key in the file, including datasize,
        // and commit writes synchronously.
        SharedPreferences preferences = getSharedPreferences("historydata", 0);
        SharedPreferences.Editor editor = preferences.edit();
        historyList.clear();
        editor.clear();
        editor.commit();
    }

    /**
     * 获取搜索历史
     */
    private List loadHistory() {
        List<String> list;
        SharedPreferences preferences = getSharedPreferences("historydata", 0);
        if (preferences != null) {
            list = new ArrayList<String>();

            // Only the first datasize items are read; an empty or cleared file yields an empty
            // list, and a missing item key adds null.
            int count = preferences.getInt("datasize", 0);
            for (int i = 0; i < count; i++) {
                String string = preferences.getString("item_" + i, null);
                list.add(string);
            }
            return list;
        } else {
            return null;
        }

    }

    private void refreshHistoryViews() {
        historyFlowLayout.removeAllViews();
        // Walks backwards so the most recent key appears first: for history [a, b, c] the tags
        // read c, b, a.
        for (int i = historyList.size() - 1; i >= 0; i--) {

            View itemView = View.inflate(SearchActivity.this, R.layout.item_serch_flow, null);
            final TextView tv = (TextView) itemView.findViewById(R.id.tv_content);
            tv.setText(historyList.get(i));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped tag is searched again, which moves it to the end of history.
                    startSearch(tv.getText().toString());
                    finish();
                }
            });
            historyFlowLayout.addView(itemView);
        }
    }

    /**
     * 显示键盘
     */
    public static void showSoftInputFromWindow(Activity mActivity, EditText mEtSearch) {
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        // ALWAYS_VISIBLE together with the focus request above asks the window to show the
        // keyboard when it opens.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history from preferences when returning; only the section's visibility is
        // updated here, and the tag views built in initViews are not rebuilt.
        historyList = loadHistory();
        if (historyList == null || historyList.size() == 0) {
            historyGroup.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        searchInput = (EditText) findViewById(R.id.et_search);
        showSoftInputFromWindow(SearchActivity.this, searchInput);
        historyFlowLayout = (FlowLayout) findViewById(R.id.flowlayout_history);
        hotFlowLayout = (SingleLineFlowLayout) findViewById(R.id.flowlayout_hot);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        historyGroup = (RelativeLayout) findViewById(R.id.group_history);
        deleteGroup = (LinearLayout) findViewById(R.id.group_delete);
        deleteAllText = (TextView) findViewById(R.id.tv_delete_all);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        backGroup = findViewById(R.id.group_back);

        historyList = loadHistory();
        if (historyList == null || historyList.size() == 0) {
            historyGroup.setVisibility(View.GONE);
            historyFlowLayout.setVisibility(View.GONE);
        }

        backGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteIcon.setVisibility(View.GONE);
                deleteGroup.setVisibility(View.VISIBLE);
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteIcon.setVisibility(View.VISIBLE);
                deleteGroup.setVisibility(View.GONE);
            }
        });
        deleteAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the views and hides the section before clearHistory wipes both the list
                // and the preferences.
                historyFlowLayout.removeAllViews();
                historyGroup.setVisibility(View.GONE);
                historyFlowLayout.setVisibility(View.GONE);
                clearHistory();
            }
        });
        //添加监听事件
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String key = searchInput.getText().toString();
                if (key.equals("")) {
                } else {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions fall through to return false and are left to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // A blank or whitespace-only entry is refused, but a non-blank entry is
                    // searched untrimmed, so surrounding spaces are kept in history.
                    if (searchInput.getText().toString().trim().isEmpty()) {
                        showToast("搜索内容不能为空！");
                        return false;
                    }
                    String key = searchInput.getText().toString();
                    startSearch(key);
                    finish();
                }
                return false;
            }
        });


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dpToPx(10), dpToPx(10), 0, 0);

        if (historyList.size() > 0) {
            refreshHistoryViews();
        }
        // Hot tags are fixed here; only the first one shows the fire icon.
        List<FlowHotBean> hotBeans = new ArrayList<>();
        FlowHotBean bean = new FlowHotBean();
        bean.setShowFire(true);
        bean.setContent("手机数码");
        FlowHotBean bean1 = new FlowHotBean();
        bean1.setShowFire(false);
        bean1.setContent("美妆护肤");
        hotBeans.add(bean);
        hotBeans.add(bean1);
        showHotTags(hotBeans);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldLoadData() {
        Intent intent = getIntent();
        searchType = intent.getIntExtra("extra_type", 0);
        // Type 4 needs a location; without one the screen closes, and returning false stops
        // loading.
        if (searchType == 4) {
            latLng = intent.getStringExtra("extra_latlng");
            if (TextUtils.isEmpty(latLng)) {
                showToast("商户信息有误，请重试");
                finish();
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initListener() {

    }

    /**
     * 显示热门标签
     */
    private void showHotTags(List<FlowHotBean> mTags) {
        hotFlowLayout.removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            View para = View.inflate(this, R.layout.item_serch_flow, null);
            ImageView icon = (ImageView) para.findViewById(R.id.iv_fire);
            // The fire icon is made visible only when showFire is set; otherwise it keeps its
            // layout visibility.
            if (mTags.get(i).getShowFire()) {
                icon.setVisibility(View.VISIBLE);
            }
            final TextView tv = (TextView) para.findViewById(R.id.tv_content);
            tv.setText(mTags.get(i).getContent());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearch(tv.getText().toString());
                    finish();
                }
            });
            hotFlowLayout.addView(para);
        }
    }

    /**
     * dip转为PX
     */
    private int dpToPx(int dp) {
        // Rounds to nearest by adding 0.5 before truncating: 10 dp at density 1.5 gives 15.5, so
        // 15 px, and at density 2.75 gives 28.0, so 28 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return (int) (dp * dm.density + 0.5f);
    }

    private void startSearch(String key) {
        // History is saved before dispatch, so a keyword is recorded even for a searchType with no
        // matching case, where nothing is opened.
        saveHistory(key);
        switch (searchType) {
            case 0:
                Intent goods = new Intent(SearchActivity.this, FixedSearchActivity.class);
                goods.putExtra("extra_string", key);
                // Type 0 opens the result screen with flag 0; type 4 adds the location and uses
                // flag 7.
                goods.putExtra("extra_flag", 0);
                startActivity(goods);
                break;
            case 4:
                Intent intent = new Intent(SearchActivity.this, FixedSearchActivity.class);
                intent.putExtra("extra_string", key);
                intent.putExtra("extra_latlng", latLng);
                intent.putExtra("extra_flag", 7);
                startActivity(intent);
                break;
        }
    }

    /**
     * 保存搜索历史
     */
    private void saveHistory(String key) {
        SharedPreferences preferences = this.getSharedPreferences("historydata", 0);
        // An equal earlier entry is removed so the key is re-added at the end, keeping the newest
        // search last.
        if (historyList.size() > 0) {
            for (int i = 0; i < historyList.size(); i++) {
                if (historyList.get(i).equals(key)) {
                    historyList.remove(i);
                }
            }
        }
        historyList.add(key);
        SharedPreferences.Editor editor = preferences.edit();
        // loadHistory reads only the first datasize keys, so any higher item keys left over from
        // before are ignored.
        editor.putInt("datasize", historyList.size());
        for (int i = 0; i < historyList.size(); i++) {
            editor.putString("item_" + i, historyList.get(i));
        }
        // commit writes synchronously, so the new history is stored before startSearch opens the
        // result screen.
        editor.commit();
    }

}
