/*
 * Connects MoreReportDialog's five report TextView fields and click methods to views in an
 * inflated layout. The constructor looks up each view, checks that it is a TextView, stores it in
 * the dialog and in this object, and attaches a ButterKnife debouncing click listener that calls
 * the matching dialog method. unbind reverses all of this: it clears the dialog's fields and
 * detaches each listener. Only one unbind is allowed per binding.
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

public class MoreReportDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    private MoreReportDialog target;

    /**
     * Each stored view lets unbind remove its listener without searching the layout again.
     */
    private View view2131755624;

    private View view2131755625;

    private View view2131755626;

    private View view2131755627;

    private View view2131755628;

    @UiThread
    public MoreReportDialog_ViewBinding(MoreReportDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.textview_report1, "field 'textview_report1' and method 'clickPornographic'");
        target.textview_report1 = Utils.castView(view, R.id.textview_report1, "field 'textview_report1'", TextView.class);
        view2131755624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPornographic();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_report2, "field 'textview_report2' and method 'clickIllegal'");
        target.textview_report2 = Utils.castView(view, R.id.textview_report2, "field 'textview_report2'", TextView.class);
        view2131755625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickIllegal();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_report3, "field 'textview_report3' and method 'clickMarketing'");
        target.textview_report3 = Utils.castView(view, R.id.textview_report3, "field 'textview_report3'", TextView.class);
        view2131755626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMarketing();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_report4, "field 'textview_report4' and method 'clickAttack'");
        target.textview_report4 = Utils.castView(view, R.id.textview_report4, "field 'textview_report4'", TextView.class);
        view2131755627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAttack();
            }
        });
        view = Utils.findRequiredView(source, R.id.textview_report5, "field 'textview_report5' and method 'clickOther'");
        target.textview_report5 = Utils.castView(view, R.id.textview_report5, "field 'textview_report5'", TextView.class);
        view2131755628 = view;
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
        MoreReportDialog target = this.target;
        // A second unbind throws here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the dialog from holding views after it is unbound.
        target.textview_report1 = null;
        target.textview_report2 = null;
        target.textview_report3 = null;
        target.textview_report4 = null;
        target.textview_report5 = null;

        // Removing each listener breaks the link from the view back to the dialog before the
        // reference is dropped.
        view2131755624.setOnClickListener(null);
        view2131755624 = null;
        view2131755625.setOnClickListener(null);
        view2131755625 = null;
        view2131755626.setOnClickListener(null);
        view2131755626 = null;
        view2131755627.setOnClickListener(null);
        view2131755627 = null;
        view2131755628.setOnClickListener(null);
        view2131755628 = null;
    }
}
