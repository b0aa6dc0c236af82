/*
 * Bottom sheet that shows an activity rule page in an X5WebView. getRuleH5Url searches the rule
 * list from CommonDao for the code "THREE_FREE_ONE_RULE" and returns that rule's path. onCreate
 * appends the path to AppConfig.getPicUrl() and loads the result. If the list is null or no rule
 * matches, nothing is loaded, but the dialog still opens with a working close view.
 */
package com.drarotro.mall.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.drarotro.mall.R;
import com.drarotro.mall.bussness.bean.RulesBean;
import com.drarotro.mall.bussness.utils.CommonUtils;
import com.drarotro.mall.bussness.utils.LogUtils;
import com.drarotro.mall.config.CommonDao;
import com.drarotro.mall.config2.AppConfig;
import com.drarotro.mall.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

//使用系统dialog 活动说明
public class ThreeFreeOneDescDialog extends AppCompatDialog {
    private Context mContext;

    public ThreeFreeOneDescDialog(Context context) {
        super(context, R.style.bottomDialog);
        this.mContext = context;
    }

    /**
     * Linear scan that returns the first match only. For example, with rules [X,
     * THREE_FREE_ONE_RULE with path p, THREE_FREE_ONE_RULE with path q] it returns p. It returns
     * null when the list is null, empty, or has no match.
     */
    private String getRuleH5Url(){
        List<RulesBean> rules = CommonDao.getInstance().getRules();
        if(rules!=null){
            int size = rules.size();
            for (int i = 0;i<size;i++) {
                RulesBean rulesBean = rules.get(i);
                if("THREE_FREE_ONE_RULE".equals(rulesBean.code)){
                    LogUtils.d("测试"+ rulesBean.path);
                    return rulesBean.path;
                }
            }
        }
        return null;
    }

    private void loadurlLocalMethod(WebView webView, String url) {
        webView.loadUrl(url);//加载url
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_three_one_describe);
        setCanceledOnTouchOutside(true);
        setCancelable(true); //返回键可以取消
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = CommonUtils.dip2px(406);
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);//将属性设置给窗体;
        }
        //这里处理webview
        X5WebView wb_three_one = findViewById(R.id.webView);
        // The null result from getRuleH5Url is what stops the page load when no rule is
        // configured.
        String ruleH5Url = getRuleH5Url();
        if (ruleH5Url != null) {
            // Base and path are joined by plain string concatenation, so any slash between them
            // must already be in one of the two parts.
            wb_three_one.LoadUrl(AppConfig.getPicUrl()+ruleH5Url);
        }

        View iv_close = findViewById(R.id.iv_close);
        if (iv_close != null) {
            iv_close.setOnClickListener(v -> dismissDialog());
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
