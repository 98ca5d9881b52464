/*
 * Connects SettingActivity's annotated fields and click methods to the views in its layout, and
 * later undoes that link. The two-argument constructor looks up each id in the given root view,
 * assigns the seven fields, and attaches listeners that call the two @OnClick methods. The
 * one-argument form uses the window's decor view as the root. unbind clears the fields and
 * listeners and may run only once.
 */
package com.app.ixmezo.business.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View relativeConventionView;
  private View relativeSpecificationView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view covers the whole window, so this form works only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // These are required lookups: a missing id or a wrong view type fails here, with the quoted
    // name in the error.
    target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.rl_about_us, "field 'mAboutUs'", RelativeLayout.class);
    target.mCheckUpdate = Utils.findRequiredViewAsType(source, R.id.rl_check_update, "field 'mCheckUpdate'", RelativeLayout.class);
    target.mExitLogin = Utils.findRequiredViewAsType(source, R.id.rl_exit_login, "field 'mExitLogin'", RelativeLayout.class);
    target.tvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'tvNoUpdate'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_need_update, "field 'ivUpdate'", ImageView.class);
    // The includes are kept as plain View because the Activity only searches inside them.
    target.includeSetting1 = Utils.findRequiredView(source, R.id.includeSetting1, "field 'includeSetting1'");
    target.includeSetting2 = Utils.findRequiredView(source, R.id.includeSetting2, "field 'includeSetting2'");
    View view;
    view = Utils.findRequiredView(source, R.id.relative_convention, "method 'relative_convention_OnClick'");
    // Kept so unbind can remove the listener later.
    relativeConventionView = view;
    // A debouncing listener ignores repeated clicks until the first one has been handled, so a
    // double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_convention_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relativew_specification, "method 'relativew_specification_OnClick'");
    relativeSpecificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relativew_specification_OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call to unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutUs = null;
    target.mCheckUpdate = null;
    target.mExitLogin = null;
    target.tvNoUpdate = null;
    target.ivUpdate = null;
    target.includeSetting1 = null;
    target.includeSetting2 = null;

    // The listeners are removed so the views stop holding a reference to the Activity.
    relativeConventionView.setOnClickListener(null);
    relativeConventionView = null;
    relativeSpecificationView.setOnClickListener(null);
    relativeSpecificationView = null;
  }
}
