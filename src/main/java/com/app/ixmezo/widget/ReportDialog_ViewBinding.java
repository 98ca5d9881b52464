/*
 * Connects a ReportDialog to its inflated layout. The constructor finds each of the five reason
 * labels by id, stores each one in the dialog's matching field and sends its click to the matching
 * click method. Each view is also kept in a private field so unbind can detach its listener and
 * clear the dialog's references. unbind works once; a second call throws.
 */
package com.app.ixmezo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class ReportDialog_ViewBinding implements Unbinder {
  /**
   * unbind clears this, and the null marks the bindings as gone.
   */
  private ReportDialog target;

  private View view2131755608;

  private View view2131755609;

  private View view2131755610;

  private View view2131755611;

  private View view2131755612;

  @UiThread
  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and castView throws if the view is not
    // a TextView; the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_pornographic, "field 'tvPornographic' and method 'clickPornographic'");
    target.tvPornographic = Utils.castView(view, R.id.tv_pornographic, "field 'tvPornographic'", TextView.class);
    view2131755608 = view;
    // The debouncing listener drops a fast repeat tap, so the same reason is not sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so this call reaches the dialog the binding was created
        // for.
        target.clickPornographic();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_illegal, "field 'tvIllegal' and method 'clickIllegal'");
    target.tvIllegal = Utils.castView(view, R.id.tv_illegal, "field 'tvIllegal'", TextView.class);
    view2131755609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIllegal();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marketing, "field 'tvMarketing' and method 'clickMarketing'");
    target.tvMarketing = Utils.castView(view, R.id.tv_marketing, "field 'tvMarketing'", TextView.class);
    view2131755610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMarketing();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attack, "field 'tvAttack' and method 'clickAttack'");
    target.tvAttack = Utils.castView(view, R.id.tv_attack, "field 'tvAttack'", TextView.class);
    view2131755611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAttack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other, "field 'tvOther' and method 'clickOther'");
    target.tvOther = Utils.castView(view, R.id.tv_other, "field 'tvOther'", TextView.class);
    view2131755612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOther();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDialog target = this.target;
    // target is cleared before the rest of the teardown, so a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the dialog's views be freed while the fragment object lives on.
    target.tvPornographic = null;
    target.tvIllegal = null;
    target.tvMarketing = null;
    target.tvAttack = null;
    target.tvOther = null;

    // Each listener holds the dialog, so detaching it breaks the link from view to dialog.
    view2131755608.setOnClickListener(null);
    view2131755608 = null;
    view2131755609.setOnClickListener(null);
    view2131755609 = null;
    view2131755610.setOnClickListener(null);
    view2131755610 = null;
    view2131755611.setOnClickListener(null);
    view2131755611 = null;
    view2131755612.setOnClickListener(null);
    view2131755612 = null;
  }
}
