/*
 * ButterKnife binding that fills CustomRewardView's three annotated fields from the inflated views
 * and clears them again on unbind.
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

public class CustomRewardView_ViewBinding implements Unbinder {
  private CustomRewardView target;

  @UiThread
  public CustomRewardView_ViewBinding(CustomRewardView target) {
    // Uses the view itself as the source to search.
    this(target, target);
  }

  @UiThread
  public CustomRewardView_ViewBinding(CustomRewardView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mTvRewardMoney = Utils.findRequiredViewAsType(source, R.id.tv_reward_money, "field 'mTvRewardMoney'", TextView.class);
    target.mTvRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'mTvRewardTitle'", TextView.class);
    target.mIvStar = Utils.findRequiredViewAsType(source, R.id.bg_star, "field 'mIvStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRewardView target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRewardMoney = null;
    target.mTvRewardTitle = null;
    target.mIvStar = null;
  }
}
