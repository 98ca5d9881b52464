/*
 * Connects CrowdActivity's annotated fields to views in its layout and wires the retry button's
 * click to repeat_request_btn_onClick; unbind undoes all of it. ButterKnife.bind in the activity
 * creates this with the activity and a root view. Each lookup is required, so a missing id or a
 * wrong view class fails at bind time rather than later.
 */
package com.app.ixmezo.business.crowd.type1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;
import com.app.ixmezo.module.im.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CrowdActivity_ViewBinding implements Unbinder {
  private CrowdActivity target;

  /**
   * Kept so unbind can detach the click listener from the retry button.
   */
  private View view2131755522;

  @UiThread
  public CrowdActivity_ViewBinding(CrowdActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrowdActivity_ViewBinding(final CrowdActivity target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout_crowd_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_fans_title, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_fans_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.linearlayout_crowd_empty, "field 'mEmpty'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.linearlayout_crowd_loading, "field 'mLoading'", LinearLayout.class);
    target.mNetword = Utils.findRequiredViewAsType(source, R.id.networkfailure_crowd, "field 'mNetword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.repeat_request_btn, "method 'repeat_request_btn_onClick'");
    view2131755522 = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps does not fire
    // several retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repeat_request_btn_onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CrowdActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mEmpty = null;
    target.mLoading = null;
    target.mNetword = null;

    view2131755522.setOnClickListener(null);
    view2131755522 = null;
  }
}
