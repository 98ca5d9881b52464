/*
 * Binds the views of RedDetailActivityPrivate using Butter Knife. The constructor looks up each
 * view by id under the given root and assigns it to the activity's matching field, failing if any
 * is absent or of the wrong class. unbind clears those fields and can succeed only once.
 */
package com.app.ixmezo.business.redpacketim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ixmezo.R;
import com.app.ixmezo.module.im.widget.TitleBar;

public class RedDetailActivityPrivate_ViewBinding implements Unbinder {
  private RedDetailActivityPrivate target;

  @UiThread
  public RedDetailActivityPrivate_ViewBinding(RedDetailActivityPrivate target) {
    // This form uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedDetailActivityPrivate_ViewBinding(RedDetailActivityPrivate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id isn't found or the view isn't the stated class,
    // and the quoted field name is used in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    target.mTvText1 = Utils.findRequiredViewAsType(source, R.id.tvText1, "field 'mTvText1'", TextView.class);
    target.mTvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'mTvSign'", TextView.class);
    target.mTvIncomeValue = Utils.findRequiredViewAsType(source, R.id.tvIncomeValue, "field 'mTvIncomeValue'", TextView.class);
    target.mTvValueUnit = Utils.findRequiredViewAsType(source, R.id.tvValueUnit, "field 'mTvValueUnit'", TextView.class);
    target.mVgIncome = Utils.findRequiredViewAsType(source, R.id.vgIncome, "field 'mVgIncome'", RelativeLayout.class);
    target.mTvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'mTvText2'", TextView.class);
    target.mTvOpenedTip = Utils.findRequiredViewAsType(source, R.id.tvOpenedTip, "field 'mTvOpenedTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedDetailActivityPrivate target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its bound views.
    target.mTitleBar = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvText1 = null;
    target.mTvSign = null;
    target.mTvIncomeValue = null;
    target.mTvValueUnit = null;
    target.mVgIncome = null;
    target.mTvText2 = null;
    target.mTvOpenedTip = null;
  }
}
