/*
 * Binds RedPacketDialog's annotated view fields. ButterKnife.bind(this, root) in RedPacketDialog
 * constructs this class, which looks up each id in the inflated root and assigns the view to the
 * matching field; unbind() nulls those fields again. Every lookup is required, so construction
 * fails if any id is missing from the layout or has a different view class.
 */
package com.app.ixmezo.widget.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class RedPacketDialog_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fields. It is set to null afterwards, which marks the
   * bindings as cleared.
   */
  private RedPacketDialog target;

  @UiThread
  public RedPacketDialog_ViewBinding(RedPacketDialog target, View source) {
    this.target = target;

    // The quoted field name goes into the exception message when the view is absent or is of
    // another class.
    target.resultRlRed = Utils.findRequiredViewAsType(source, R.id.rl_red_result, "field 'resultRlRed'", RelativeLayout.class);
    target.openIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'openIvClose'", ImageView.class);
    target.resultIvClose = Utils.findRequiredViewAsType(source, R.id.iv_result_close, "field 'resultIvClose'", ImageView.class);
    target.openTvCongratulateText = Utils.findRequiredViewAsType(source, R.id.open_red_congratulation_text, "field 'openTvCongratulateText'", TextView.class);
    target.resultTvCongratulateText = Utils.findRequiredViewAsType(source, R.id.result_red_congratulation_text, "field 'resultTvCongratulateText'", TextView.class);
    target.openIvRed = Utils.findRequiredViewAsType(source, R.id.iv_red_open, "field 'openIvRed'", ImageView.class);
    target.openIvRotation = Utils.findRequiredViewAsType(source, R.id.iv_red_rotation, "field 'openIvRotation'", ImageView.class);
    target.resultTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'resultTvIncome'", TextView.class);
    target.resultRl = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'resultRl'", RelativeLayout.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);
    target.redBottom = Utils.findRequiredViewAsType(source, R.id.red_bottom, "field 'redBottom'", ImageView.class);
    target.redTop = Utils.findRequiredViewAsType(source, R.id.red_top, "field 'redTop'", ImageView.class);
    target.redLogo = Utils.findRequiredViewAsType(source, R.id.red_logo, "field 'redLogo'", ImageView.class);
    target.tvOpenRedTextFrom = Utils.findRequiredViewAsType(source, R.id.red_text_from, "field 'tvOpenRedTextFrom'", TextView.class);
    target.tvOpenRedText = Utils.findRequiredViewAsType(source, R.id.red_text, "field 'tvOpenRedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketDialog target = this.target;
    // A second unbind throws instead of silently succeeding. Clearing target before nulling the
    // fields means any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the dialog's references to the inflated views, so they are not held
    // past unbind.
    target.resultRlRed = null;
    target.openIvClose = null;
    target.resultIvClose = null;
    target.openTvCongratulateText = null;
    target.resultTvCongratulateText = null;
    target.openIvRed = null;
    target.openIvRotation = null;
    target.resultTvIncome = null;
    target.resultRl = null;
    target.resultTv = null;
    target.redBottom = null;
    target.redTop = null;
    target.redLogo = null;
    target.tvOpenRedTextFrom = null;
    target.tvOpenRedText = null;
  }
}
