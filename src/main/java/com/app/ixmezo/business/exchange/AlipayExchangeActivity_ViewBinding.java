/*
 * Finds each view field of AlipayExchangeActivity by its resource id and assigns it to the
 * activity, and clears those fields again in unbind. The one-argument constructor searches the
 * activity's decor view. unbind can succeed only once, because it drops the target reference.
 */
package com.app.ixmezo.business.exchange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class AlipayExchangeActivity_ViewBinding implements Unbinder {
  private AlipayExchangeActivity target;

  @UiThread
  public AlipayExchangeActivity_ViewBinding(AlipayExchangeActivity target) {
    // The decor view is the root of the activity's window, so every view in the layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlipayExchangeActivity_ViewBinding(AlipayExchangeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // text names the field in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.ivDeleteName = Utils.findRequiredViewAsType(source, R.id.ivDeleteName, "field 'ivDeleteName'", ImageView.class);
    target.tvAlipayTip = Utils.findRequiredViewAsType(source, R.id.tvAlipayTip, "field 'tvAlipayTip'", TextView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", TextView.class);
    target.ivDeleteAccount = Utils.findRequiredViewAsType(source, R.id.ivDeleteAccount, "field 'ivDeleteAccount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayExchangeActivity target = this.target;
    // A second unbind finds the target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etName = null;
    target.ivDeleteName = null;
    target.tvAlipayTip = null;
    target.btConfirm = null;
    target.ivDeleteAccount = null;
  }
}
