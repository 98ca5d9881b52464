/*
 * Wires the dialog's three view fields to views found by id in an inflated layout, and clears them
 * again on unbind.
 */
package com.app.ixmezo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class StartRewardDialog_ViewBinding implements Unbinder {
  private StartRewardDialog target;

  @UiThread
  public StartRewardDialog_ViewBinding(StartRewardDialog target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.mTvRewardMoney = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'mTvRewardMoney'", TextView.class);
    target.mTvRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'mTvRewardTitle'", TextView.class);
    target.mIvStar = Utils.findRequiredViewAsType(source, R.id.bg_star, "field 'mIvStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartRewardDialog target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRewardMoney = null;
    target.mTvRewardTitle = null;
    target.mIvStar = null;
  }
}
