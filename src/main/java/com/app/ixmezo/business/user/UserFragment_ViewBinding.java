/*
 * ButterKnife binding for UserFragment. The constructor fills the four @BindView fields from the
 * root view and gives each of the nine @OnClick views a listener that forwards to the matching
 * fragment method; unbind undoes both. If an id is missing from the layout or has the wrong view
 * type, binding fails at once with an IllegalStateException that names the field or method, so
 * layout and annotations must stay in step.
 */
package com.app.ixmezo.business.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private UserFragment target;

  /**
   * Each click target is kept so unbind can detach its listener.
   */
  private View imageviewUserInvitaionView;
  private View relativeUserSettingView;
  private View relativeUserLikeView;
  private View relativeUserPushView;
  private View relativeUserFeedbackView;
  private View relativeUserMarkView;
  private View relativeUserCommentView;
  private View relativeUserBalanceView;
  private View relativeUserDebugView;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    target.imageview_user_settingTips = Utils.findRequiredViewAsType(source, R.id.imageview_user_settingTips, "field 'imageview_user_settingTips'", ImageView.class);
    target.view_user_white = Utils.findRequiredView(source, R.id.view_user_white, "field 'view_user_white'");
    target.linearLayout_user_debug = Utils.findRequiredViewAsType(source, R.id.linearLayout_user_debug, "field 'linearLayout_user_debug'", LinearLayout.class);
    View view;
    // The invitation image is both a bound field and a click target, so it is looked up once, cast
    // to ImageView for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.imageview_user_invitaion, "field 'imageview_user_invitaion' and method 'imageview_user_invitaion_Onclick'");
    target.imageview_user_invitaion = Utils.castView(view, R.id.imageview_user_invitaion, "field 'imageview_user_invitaion'", ImageView.class);
    imageviewUserInvitaionView = view;
    // DebouncingOnClickListener drops clicks on any such listener that arrive before the main
    // thread runs the re-enable step it posts after the first, so a quick double tap opens one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageview_user_invitaion_Onclick();
      }
    });
    // Method-only bindings look the view up without a cast; the description string is used only in
    // the error message.
    view = Utils.findRequiredView(source, R.id.relative_user_setting, "method 'relative_user_setting_OnClick'");
    relativeUserSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_setting_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_like, "method 'relative_user_like_OnClick'");
    relativeUserLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_like_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_push, "method 'relative_user_push_OnClick'");
    relativeUserPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_push_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_feedback, "method 'relative_user_feedback_OnClick'");
    relativeUserFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_feedback_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_mark, "method 'relative_user_mark_OnClick'");
    relativeUserMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_mark_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_comment, "method 'relative_user_comment_OnClick'");
    relativeUserCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_comment_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_balance, "method 'relative_user_balance_OnClick'");
    relativeUserBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_balance_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_user_debug, "method 'relative_user_debug_OnClick'");
    relativeUserDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relative_user_debug_OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes the target and nulls the field first, so a second call throws IllegalStateException.
    // @CallSuper requires any override to call this.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the annotated fields are nulled; the views UserFragment looked up itself with
    // findViewById are left alone.
    target.imageview_user_settingTips = null;
    target.view_user_white = null;
    target.linearLayout_user_debug = null;
    target.imageview_user_invitaion = null;

    // Each anonymous listener holds the fragment through target, so removing it stops the view
    // from keeping the fragment alive.
    imageviewUserInvitaionView.setOnClickListener(null);
    imageviewUserInvitaionView = null;
    relativeUserSettingView.setOnClickListener(null);
    relativeUserSettingView = null;
    relativeUserLikeView.setOnClickListener(null);
    relativeUserLikeView = null;
    relativeUserPushView.setOnClickListener(null);
    relativeUserPushView = null;
    relativeUserFeedbackView.setOnClickListener(null);
    relativeUserFeedbackView = null;
    relativeUserMarkView.setOnClickListener(null);
    relativeUserMarkView = null;
    relativeUserCommentView.setOnClickListener(null);
    relativeUserCommentView = null;
    relativeUserBalanceView.setOnClickListener(null);
    relativeUserBalanceView = null;
    relativeUserDebugView.setOnClickListener(null);
    relativeUserDebugView = null;
  }
}
