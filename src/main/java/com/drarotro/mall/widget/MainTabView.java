/*
 * A bottom navigation bar that switches three fragments inside one container as its radio buttons
 * are tapped. Clicks arrive in onViewClick, which may send two tabs through a login check before
 * calling setTabSelection. setTabSelection hides every fragment the manager holds, adds the target
 * fragment on its first visit or shows the kept one, and commits. The FragmentManager is stored
 * only by setTabSelection, so the host must call it once before clicks can switch tabs, and
 * setActivity must be called before a tab that checks login is tapped. The listener receives each
 * tab index in turn, and the selected index comes last.
 */
package com.drarotro.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarotro.mall.R;
import com.drarotro.mall.base.BaseActivity;
import com.drarotro.mall.bussness.utils.bus.EventBusModel;
import com.drarotro.mall.login.AppPrefs;
import com.drarotro.mall.ui.activitynew.homenew.HomeContainerFragment;
import com.drarotro.mall.ui.activitynew.message.MessageTypeFragment;
import com.drarotro.mall.ui.activitynew.mine.MineFragment;

import java.util.List;

/**
 * @Description: 底部导航栏
 */
public class MainTabView extends LinearLayout {
  /**
   * These fields are filled by MainTabView_ViewBinding when initView binds this view.
   */
  @BindView(R.id.rg_main)
  RadioGroup rgMain;
  @BindView(R.id.rb_home)
  RadioButton rbTabOne;
  @BindView(R.id.rb_type)
  RadioButton rbTypeCar;
  @BindView(R.id.rb_cart)
  RadioButton rbCart;
  @BindView(R.id.rb_user)
  RadioButton rbUser;

  /**
   * 当前显示的fragment的索引号
   */
  private int mCurrentTabIndex;

  /**
   * Fragment 的管理对象
   */
  private FragmentManager fManager;

  /**
   * 首页Fragment
   */
  private HomeContainerFragment homeFragment;

  /**
   * 消息Fragment
   */
  private MessageTypeFragment mTypeCartFragmentNew;

  /**
   * 用户
   */
  private MineFragment mUserCartFragment;

  private Context mContext;
  /**
   * Passed to AppPrefs.needLogin for the user and message tabs.
   */
  private BaseActivity activity;

  private onTabSwitchListener mOnTabSwitchListener;

  public void setActivity(BaseActivity activity) {
    this.activity = activity;
  }

  public MainTabView(Context context) {
    this(context, null);
  }

  public MainTabView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    mContext = context;
    // Because attachToRoot is true, inflate returns this view, so the binding searches this view's
    // own children.
    ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_main_tab, this, true));
  }

  /**
   * 隐藏所有Fragment
   *
   * @param ft
   */
  private void hideFragments(FragmentTransaction ft, FragmentManager fm) {
    // Every fragment in the manager is hidden, including any that this view did not add.
    List<Fragment> fragments = fm.getFragments();
    for (int i = 0; i < fragments.size(); i++) {
      ft.hide(fragments.get(i));
    }

    // Each tab index is sent to the listener in turn, and setTabSelection then sends the selected
    // one, so the last callback names the active tab.
    setOneTabChecked();
    setTwoTabChecked();
    setThreeTabChecked();
  }

  private void setOneTabChecked() {
    if (mOnTabSwitchListener != null) {
      mOnTabSwitchListener.onTabSwitchListener(TabIndex.TAB_ONE);
    }
  }

  private void setTwoTabChecked() {
    if (mOnTabSwitchListener != null) {
      mOnTabSwitchListener.onTabSwitchListener(TabIndex.TAB_TWO);
    }
  }

  private void setThreeTabChecked() {
    if (mOnTabSwitchListener != null) {
      mOnTabSwitchListener.onTabSwitchListener(TabIndex.TAB_THREE);
    }
  }

  @OnClick({R.id.rb_user, R.id.rb_cart, R.id.rb_home, R.id.rb_type})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.rb_user:
        // If login is needed, the bar returns to home. Otherwise control falls through to the
        // rb_cart case, and both buttons open tab three.
        EventBusModel event = new EventBusModel("KEY_HOME_LOGIN_JUMP", TabIndex.TAB_THREE);
        if (AppPrefs.needLogin(activity, event)) {
          // performClick on home re-enters onViewClick for rb_home and selects TAB_ONE; the
          // listener is then told that tab one is active.
          rbTabOne.performClick();
          setOneTabChecked();
          return;
        }
      case R.id.rb_cart:
        // This uses the manager stored by an earlier setTabSelection call; before that call it is
        // null.
        setTabSelection(TabIndex.TAB_THREE, fManager);
        break;
      case R.id.rb_home:
        setTabSelection(TabIndex.TAB_ONE, fManager);
        break;

      case R.id.rb_type:
        EventBusModel event2 = new EventBusModel("KEY_HOME_LOGIN_JUMP", TabIndex.TAB_TWO);
        if (AppPrefs.needLogin(activity, event2)) {
          rbTabOne.performClick();
          setOneTabChecked();
          return;
        }
        setTabSelection(TabIndex.TAB_TWO, fManager);
        break;

      default:
        break;
    }
  }


  /**
   * mCurrentTabIndex starts at 0, which matches none of these values, so the first setTabSelection
   * call always runs.
   */
  public static class TabIndex {
    /**
     * 首页
     */
    public static final int TAB_ONE = 1;
    /**
     * 消息
     */
    public static final int TAB_TWO = 2;

    /**
     * 我的
     */
    public static final int TAB_THREE = 3;
  }

  public void setOnTabSwitchListener(onTabSwitchListener onTabSwitchListener) {
    mOnTabSwitchListener = onTabSwitchListener;
  }

  /**
   * 根据传入的index参数来设置选中的tab页。
   *
   * @param index
   */
  public void setTabSelection(int index, FragmentManager fm) {
    // Tapping the active tab again does nothing.
    if (this.mCurrentTabIndex == index) {
      return;
    }

    // The index is recorded before any performClick below, so the click re-entering onViewClick
    // and setTabSelection with the same index returns at the check above.
    mCurrentTabIndex = index;
    this.fManager = fm;
    FragmentTransaction ft = fm.beginTransaction();

    hideFragments(ft, fm);
    switch (index) {
      case TabIndex.TAB_ONE:
        if (!rbTabOne.isChecked()) {
          rbTabOne.performClick();
        }

        // Each fragment is created and added once; later visits show the same instance, so its
        // state survives switching tabs.
        if (homeFragment == null) {
          homeFragment = HomeContainerFragment.newInstance();
          ft.add(R.id.fl_content, homeFragment);
        } else {
          ft.show(homeFragment);
        }
        setOneTabChecked();
        break;
      case TabIndex.TAB_THREE:
        if (!rbUser.isChecked()) {
          rbUser.performClick();
        }

        if (mUserCartFragment == null) {
          mUserCartFragment = MineFragment.newInstance();
          ft.add(R.id.fl_content, mUserCartFragment);
        } else {
          ft.show(mUserCartFragment);
          // onFragmentVisible is called only on repeat visits, not on the visit that first adds
          // the fragment.
          mUserCartFragment.onFragmentVisible();
        }

        setThreeTabChecked();
        break;
      case TabIndex.TAB_TWO:
        if (!rbTypeCar.isChecked()) {
          rbTypeCar.performClick();
        }

        if (mTypeCartFragmentNew == null) {
          mTypeCartFragmentNew = MessageTypeFragment.newInstance();
          ft.add(R.id.fl_content, mTypeCartFragmentNew);
        } else {
          ft.show(mTypeCartFragmentNew);
          mTypeCartFragmentNew.onFragmentVisible();
        }
        setTwoTabChecked();

        break;
      default:
        break;
    }
    mCurrentTabIndex = index;
    // The commit is allowed after the activity has saved its state; a switch made then may be lost
    // if the activity is restored.
    ft.commitAllowingStateLoss();
  }

  public interface onTabSwitchListener {
    void onTabSwitchListener(int tabIndex);
  }
}
