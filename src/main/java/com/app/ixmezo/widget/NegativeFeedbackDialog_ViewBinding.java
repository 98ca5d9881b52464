/*
 * Connects a NegativeFeedbackDialog to its inflated layout. The constructor looks up each required
 * view by id, stores typed references in the dialog's fields and wires four click handlers to
 * dialog methods, and unbind undoes all of it. The four private View fields keep the clickable
 * views so their listeners can be removed later. unbind works once: a second call throws.
 */
package com.app.ixmezo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class NegativeFeedbackDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and the null also marks the bindings as already cleared.
   */
  private NegativeFeedbackDialog target;

  private View view2131755621;

  private View view2131755620;

  private View view2131755622;

  private View view2131755623;

  @UiThread
  public NegativeFeedbackDialog_ViewBinding(NegativeFeedbackDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout; the
    // quoted text names the field in that error.
    target.mEgative = Utils.findRequiredViewAsType(source, R.id.linearlayout_negative, "field 'mEgative'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textview_negative_repeat, "field 'mRepeat' and method 'textview_negative_repeat_OnClick'");
    target.mRepeat = Utils.castView(view, R.id.textview_negative_repeat, "field 'mRepeat'", TextView.class);
    view2131755621 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textview_negative_repeat_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_negative_nointerest, "field 'mNointerest' and method 'textview_negative_nointerest_OnClick'");
    target.mNointerest = Utils.castView(view, R.id.textview_negative_nointerest, "field 'mNointerest'", TextView.class);
    view2131755620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textview_negative_nointerest_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_negative_poor, "field 'mPoor' and method 'textview_negative_poor_OnClick'");
    target.mPoor = Utils.castView(view, R.id.textview_negative_poor, "field 'mPoor'", TextView.class);
    view2131755622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textview_negative_poor_OnClick();
      }
    });
    // The report view gets a click method but no field, so this stored reference is the only way
    // unbind can reach it to detach its listener.
    view = Utils.findRequiredView(source, R.id.textview_negative_report, "method 'textview_negative_report_OnClick'");
    view2131755623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textview_negative_report_OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NegativeFeedbackDialog target = this.target;
    // Clearing target before the rest of the teardown makes any repeated unbind stop at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEgative = null;
    target.mRepeat = null;
    target.mNointerest = null;
    target.mPoor = null;

    // Each listener captures target, so removing them stops the views from keeping the dialog
    // reachable.
    view2131755621.setOnClickListener(null);
    view2131755621 = null;
    view2131755620.setOnClickListener(null);
    view2131755620 = null;
    view2131755622.setOnClickListener(null);
    view2131755622 = null;
    view2131755623.setOnClickListener(null);
    view2131755623 = null;
  }
}
