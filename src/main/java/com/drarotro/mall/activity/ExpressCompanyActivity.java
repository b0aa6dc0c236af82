/*
 * Shows a scrollable list of express companies grouped under alphabetical headers, with a letter
 * bar for jumping between groups, and returns the chosen company to the caller. initViews wires
 * the views, adapter and listeners, then calls initListener to ask the presenter for the company
 * list. getCompanySuccess stores the result and calls initData. initData copies the names and
 * calls buildLetterIndex, which groups names by the first letter of their pinyin and hands the
 * same sorted items to the letter bar, the header decoration and the adapter. Tapping a row looks
 * up the company id by name and ends the screen with a result.
 */
package com.drarotro.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.bean.ExpressCompanyBean;
import com.drarotro.mall.bussness.bean.ItemBean;
import com.drarotro.mall.widget.dialog.LoadingDialog;
import com.drarotro.mall.bussness.utils.utils.PinyinUtils;
import com.drarotro.mall.bussness.utils.utils.TitleItemDecoration;
import com.drarotro.mall.presenter.ExpressCompanyPresenter;
import com.drarotro.mall.view.ExpressCompanyView;
import com.drarotro.mall.ui.adapter.ExpressCompanyAdapter;
import com.drarotro.mall.widget.LetterSlideBar;
import com.drarotro.mall.widget.LoadingProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ExpressCompanyActivity extends BaseActivity<ExpressCompanyPresenter> implements ExpressCompanyView {

    private RecyclerView recyclerView;
    private RelativeLayout backLayout;
    private LetterSlideBar letterSlideBar;
    private LoadingProgress loadingProgress;

    private LinearLayoutManager layoutManager;
    private TitleItemDecoration titleDecoration;
    private ExpressCompanyAdapter adapter;

    /**
     * Company names that buildLetterIndex turns into list items; filled from companies in
     * initData.
     */
    private List<String> companyNames = new ArrayList<>();
    /**
     * Every company received from the presenter; the click handler searches it to map a name back
     * to its id.
     */
    private List<ExpressCompanyBean> companies = new ArrayList<>();
    public LoadingDialog loadingDialog;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_express_company);
    }

    @Override
    protected boolean shouldLoadData() {
        // Builds the progress view here so it exists before showOrHideLoading can use it.
        loadingProgress = new LoadingProgress(context);
        return true;
    }

    @Override
    protected void initListener() {
        // Starts the network fetch; the result arrives in getCompanySuccess.
        presenter.getExpressCompany();

    }

    @Override
    protected void initData() {
        int companiesSize = companies.size();
        for (int i = 0; i < companiesSize; i++) {
            companyNames.add(companies.get(i).getName());
        }
        // The adapter and decoration are attached only once data exists; the letter index fills
        // both.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(titleDecoration);
        buildLetterIndex();
    }
    @Override
    public void getCompanySuccess(List<ExpressCompanyBean> list) {
        // A null list leaves the screen unchanged; otherwise the list is appended to companies,
        // not swapped in for them.
        if (list != null) {
            companies.addAll(list);
            initData();
        }
    }

    @Override
    public void showOrHideLoading(boolean isShow) {
        toggleLoading(isShow, loadingProgress);
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_express_company);
        backLayout = (RelativeLayout) findViewById(R.id.group_back);
        letterSlideBar = (LetterSlideBar) findViewById(R.id.slideBar);
        // loadingDialog is public, so other code may use it; the loading state in this class goes
        // through loadingProgress.
        loadingDialog=new LoadingDialog(this, R.style.loading);
        layoutManager = new LinearLayoutManager(this);
        // 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        titleDecoration = new TitleItemDecoration(this);
        adapter = new ExpressCompanyAdapter();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter returns -1 when no row starts with the touched letter, and then the list
        // does not move; otherwise offset 0 puts the first row of that group at the top.
        letterSlideBar.setOnTouchLetterChangeListener(letter -> {
            int position = adapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int visibleCount = layoutManager.findLastVisibleItemPosition() - firstPosition + 1;
                // dy > 0 means the list is scrolling toward later rows; the adapter uses the
                // direction to choose the letter to highlight.
                String letter = adapter.getCurrentLetter(firstPosition, visibleCount, dy > 0);
                if (!TextUtils.isEmpty(letter)) letterSlideBar.setShowLetter(letter);
            }
        });

        adapter.setOnItemClickListener(new ExpressCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String data) {
                // Stays 0 when no company has the tapped name; if names repeat, the last match in
                // companies wins.
                int code = 0;
                for (int i=0;i<companies.size();i++){
                    if (data.equals(companies.get(i).getName())){
                        code = companies.get(i).getId();
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("express", data);
                intent.putExtra("code", code);
                // Result code 2 carries the name under "express" and the company id under "code"
                // back to the starting activity.
                setResult(2, intent);
                finish();
            }
            @Override
            public void onItemLongClick(View v, int position) {

            }
        });

        // Called last, so the presenter request starts only after the adapter, decoration and
        // listeners exist.
        initListener();
    }

    /**
     * Orders items by their index letter using the same rule as the letter set, so list headers
     * and the letter bar follow one order.
     */
    public class LetterComparator implements Comparator<ItemBean> {
        @Override
        public int compare(ItemBean ItemBean, ItemBean ItemBean2) {
            return compareLetters(ItemBean.getLetters(), ItemBean2.getLetters());
        }
    }

    /**
     * Plain letters compare as strings, and "#" always sorts after any letter: ("A","#") gives -1,
     * ("#","B") gives 1, ("C","B") gives a positive value and ("#","#") gives 0.
     */
    private int compareLetters(String letters1, String letters2) {
        if (letters1.equals("#")) {
            if (letters2.equals("#")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            if (letters2.equals("#")) {
                return -1;
            } else {
                return letters1.compareTo(letters2);
            }
        }
    }

    /**
     * For example, names whose pinyin starts with "s", "z" and a digit become items with letters
     * S, Z and #, sorted S, Z, #, and the bar shows [S, Z, #].
     */
    private void buildLetterIndex() {
        List<ItemBean> ItemBeans = new ArrayList<>();
        // The TreeSet drops repeated letters and keeps them in compareLetters order, so each group
        // appears once on the bar.
        Set<String> letters = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String letter1, String letter2) {
                return compareLetters(letter1, letter2);
            }
        });
        for (int i = 0; i < companyNames.size(); i++) {
            ItemBean cb = new ItemBean(companyNames.get(i));
            String pinyin = PinyinUtils.getInstance().getPinyin(companyNames.get(i));
            // Expects a non-empty pinyin string, because substring(0, 1) needs at least one
            // character.
            String letter = pinyin.substring(0, 1).toUpperCase();
            // Anything that is not an ASCII letter A to Z, such as a digit or a symbol, goes into
            // the "#" group.
            if (letter.matches("[A-Z]")) {
                cb.setLetters(letter.toUpperCase());
            } else {
                cb.setLetters("#");
            }
            ItemBeans.add(cb);
        }
        // Collections.sort is stable, so names that share a letter stay in their input order.
        Collections.sort(ItemBeans, new LetterComparator());
        for (int i = 0; i < ItemBeans.size(); i++) {
            letters.add(ItemBeans.get(i).getLetters());
            ItemBeans.get(i).setName(ItemBeans.get(i).getName());
        }
        List<String> letterList = new ArrayList<>(letters);
        letterSlideBar.setLetters(letterList);
        // The decoration and the adapter get the same list instance, so header positions match row
        // positions.
        titleDecoration.addData(ItemBeans);
        adapter.addData(ItemBeans);
    }

    @Override
    protected ExpressCompanyPresenter createPresenter() {
        return new ExpressCompanyPresenter(this, this);
    }

}
