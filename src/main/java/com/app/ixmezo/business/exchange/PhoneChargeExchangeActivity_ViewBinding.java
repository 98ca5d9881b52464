/*
 * Binds the four views of PhoneChargeExchangeActivity by id for its ButterKnife.bind call and
 * clears them again on unbind. The one-argument constructor binds from the window's decor view.
 * unbind nulls the fields and may run only once.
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

public class PhoneChargeExchangeActivity_ViewBinding implements Unbinder {
  private PhoneChargeExchangeActivity target;

  @UiThread
  public PhoneChargeExchangeActivity_ViewBinding(PhoneChargeExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneChargeExchangeActivity_ViewBinding(PhoneChargeExchangeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the view is missing or is not of the given
    // type.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    target.ivDeleteNumber = Utils.findRequiredViewAsType(source, R.id.ivDeleteNumber, "field 'ivDeleteNumber'", ImageView.class);
    target.tvPhoneChargeTip = Utils.findRequiredViewAsType(source, R.id.tvPhoneChargeTip, "field 'tvPhoneChargeTip'", TextView.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneChargeExchangeActivity target = this.target;
    // A second unbind throws here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.ivDeleteNumber = null;
    target.tvPhoneChargeTip = null;
    target.btConfirm = null;
  }
}
