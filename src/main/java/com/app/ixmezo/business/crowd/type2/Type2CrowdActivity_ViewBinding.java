/*
 * Connects Type2CrowdActivity to its layout. The constructor looks up six views by id, assigns
 * them to the activity's fields, and wires the retry button to repeat_request_btn_onClick. unbind
 * later clears those fields and the click listener. The one-argument constructor searches from the
 * window's decor view, so it needs the content view to be set already.
 */
package com.app.ixmezo.business.crowd.type2;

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

public class Type2CrowdActivity_ViewBinding implements Unbinder {
  private Type2CrowdActivity target;

  private View view2131755522;

  @UiThread
  public Type2CrowdActivity_ViewBinding(Type2CrowdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Type2CrowdActivity_ViewBinding(final Type2CrowdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source, instead of leaving the field null.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipelayout_crowd_layout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar_fans_title, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_fans_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.linearlayout_crowd_empty, "field 'mEmpty'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.linearlayout_crowd_loading, "field 'mLoading'", LinearLayout.class);
    target.mNetword = Utils.findRequiredViewAsType(source, R.id.networkfailure_crowd, "field 'mNetword'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.repeat_request_btn, "method 'repeat_request_btn_onClick'");
    view2131755522 = view;
    // DebouncingOnClickListener drops a click that follows too soon after the previous one, so a
    // double tap triggers a single retry.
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
    Type2CrowdActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mEmpty = null;
    target.mLoading = null;
    target.mNetword = null;

    // Removing the listener drops the anonymous listener's reference to target.
    view2131755522.setOnClickListener(null);
    view2131755522 = null;
  }
}
