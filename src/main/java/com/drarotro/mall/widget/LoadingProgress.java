/*
 * A full-screen overlay with a spinner and a message that attaches itself to the host activity's
 * decor view when shown and detaches itself on dismiss. The constructor captures the activity and
 * its decor root only when the context is an Activity, so with any other context every show call
 * does nothing. Each show method sets the spinner visibility and message text first, then calls
 * showPopup to remove and re-add the view. While attached, the overlay consumes every touch.
 * mIsShowing is set only after a successful add, and dismiss acts only on that flag.
 */
package com.drarotro.mall.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drarotro.mall.R;

public class LoadingProgress extends FrameLayout {
  private static final int SHOW = 3;
  private static final int DISMISS = 5;

  private Activity mCurrentActivity;
  private Context context;
  private View mParentView;
  private boolean mIsFrameLayoutParentView;
  private boolean mIsShowing;

  private ProgressBar progressBar;
  private TextView tvLoadingMsg;

  public LoadingProgress(Context context) {
    this(context, null);
  }

  public LoadingProgress(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadingProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init();

    // Only an Activity gives a window; otherwise mCurrentActivity and mParentView stay null and
    // showPopup returns at once.
    if (context instanceof Activity) {
      mCurrentActivity = (Activity) context;
      mParentView = mCurrentActivity.getWindow().getDecorView().getRootView();
      mIsFrameLayoutParentView = mParentView instanceof FrameLayout;
    }
  }

  private void init() {
    // The layout is inflated with attachToRoot true, so its views become children of this layout
    // and either lookup below finds them.
    View view = LayoutInflater.from(context).inflate(R.layout.progress_loading, this, true);

    progressBar = view.findViewById(R.id.pb_loading);
    tvLoadingMsg = findViewById(R.id.tv_loading_msg);

    requestFocus();
  }

  private void changeStatus(int status) {
    if (status == SHOW) {
      // nothing to do when showing
    } else if (status == DISMISS) {
      removeLoadingView();
    }
  }

  private void addLoadingView() {
    // Without a FrameLayout decor view nothing is added and mIsShowing stays false, so a later
    // dismiss is a no-op.
    if (mIsFrameLayoutParentView) {
      ((FrameLayout) mParentView).addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

      this.changeShowStatus(true);
      this.changeStatus(SHOW);
    }
  }

  private void removeLoadingView() {
    if (mIsFrameLayoutParentView) {
      ((FrameLayout) mParentView).removeView(this);
    }
  }

  private void changeShowStatus(boolean showStatus) {
    mIsShowing = showStatus;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning true keeps taps from reaching the screen beneath while the overlay is attached.
    return true;
  }


  private void showPopup() {
    if (mCurrentActivity != null && !mCurrentActivity.isFinishing()) {
      if (mParentView == null) return;

      // Removing first stops a repeated show from adding the view a second time, since a view that
      // already has a parent cannot be added again.
      removeLoadingView();
      addLoadingView();
    }
  }

  public void dismiss() {
    if (this.mIsShowing) {
      this.changeShowStatus(false);
      this.changeStatus(DISMISS);
    }
  }

  public boolean isShowing() {
    return mIsShowing;
  }

  public void showFail() {
    // Only the spinner is hidden; the message keeps whatever text the last showLoading set.
    progressBar.setVisibility(GONE);
    showPopup();
  }

  public void showLoading() {
    progressBar.setVisibility(VISIBLE);
    tvLoadingMsg.setText(context.getString(R.string.loading));
    showPopup();
  }

  public void showLoading(String msg) {
    progressBar.setVisibility(VISIBLE);
    tvLoadingMsg.setText(msg);
    showPopup();
  }

  public void showSuccess() {
    progressBar.setVisibility(GONE);
    showPopup();
  }
}
