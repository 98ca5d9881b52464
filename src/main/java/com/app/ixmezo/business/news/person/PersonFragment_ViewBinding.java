/*
 * Finds the views of a PersonFragment layout, stores them in the fragment's fields, and wires
 * click handlers on some of them to the fragment's methods. unbind undoes all of this. The
 * constructor looks up each view by id in the given root view and casts it to the field's declared
 * type. Each view that gets a listener is also kept in a private field of this class, so unbind
 * can later remove that listener. Clicks go through ButterKnife's DebouncingOnClickListener, which
 * ignores clicks that arrive in quick succession. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.app.ixmezo.business.news.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;
import com.app.ixmezo.widget.CircleImageViewPm;
import com.app.ixmezo.widget.attention.NewAttentionView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private PersonFragment target;

  /**
   * Holds a view that has a click listener, only so that unbind can clear the listener. Every view
   * field below follows the same pattern: it is assigned in the constructor and set to null in
   * unbind.
   */
  private View view2131755895;

  private View view2131755881;

  private View view2131755883;

  private View view2131755885;

  private View view2131755887;

  private View view2131755731;

  private View view2131755732;

  private View view2131755910;

  private View view2131755898;

  private View view2131755896;

  private View view2131755905;

  private View view2131755725;

  /**
   * The source view must contain every id looked up here. findRequiredView throws
   * IllegalStateException when an id is missing, and the fragment is then left partly bound. The
   * quoted strings only name the field or method in that error message.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so that one lookup can be cast into a fragment field and
    // also kept for listener removal.
    View view;
    // findRequiredViewAsType also fails with IllegalStateException if the view found is not an
    // instance of the given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.personal_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.personal_nickname, "field 'mTvNickName'", TextView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.personal_sex, "field 'mIvSex'", ImageView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.personal_location, "field 'mTvLocation'", TextView.class);
    target.mTvConstellation = Utils.findRequiredViewAsType(source, R.id.personal_constellation, "field 'mTvConstellation'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.personal_intro, "field 'mTvIntro'", TextView.class);
    target.mTvFansCount = Utils.findRequiredViewAsType(source, R.id.personal_fans_count, "field 'mTvFansCount'", TextView.class);
    target.mTvAttentionCount = Utils.findRequiredViewAsType(source, R.id.personal_attention_count, "field 'mTvAttentionCount'", TextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.personal_like_count, "field 'mTvLikeCount'", TextView.class);
    target.mToolbarNickName = Utils.findRequiredViewAsType(source, R.id.personal_toolbar_nickname, "field 'mToolbarNickName'", TextView.class);
    target.mToolbarFollow = Utils.findRequiredViewAsType(source, R.id.personal_toolbar_follow, "field 'mToolbarFollow'", NewAttentionView.class);
    target.mMiddleFollow = Utils.findRequiredViewAsType(source, R.id.personal_middle_follow, "field 'mMiddleFollow'", NewAttentionView.class);
    target.mToolAvatar = Utils.findRequiredViewAsType(source, R.id.personal_toolbar_avatar, "field 'mToolAvatar'", CircleImageViewPm.class);
    // mTvChange is both a field and a click source. It is found once as a plain View, then cast
    // with castView, then stored for unbind.
    view = Utils.findRequiredView(source, R.id.personal_middle_change, "field 'mTvChange' and method 'personal_middle_change_OnClick'");
    target.mTvChange = Utils.castView(view, R.id.personal_middle_change, "field 'mTvChange'", TextView.class);
    view2131755895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personal_middle_change_OnClick();
      }
    });
    // The four type tabs (all, comment, like, mark) share onTypeClicked and pass in the clicked
    // view. The fragment must tell them apart by that argument, since every other handler here
    // takes no arguments.
    view = Utils.findRequiredView(source, R.id.personal_type_all, "field 'mTvTypeAll' and method 'onTypeClicked'");
    target.mTvTypeAll = Utils.castView(view, R.id.personal_type_all, "field 'mTvTypeAll'", TextView.class);
    view2131755881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_type_comment, "field 'mTvTypeComment' and method 'onTypeClicked'");
    target.mTvTypeComment = Utils.castView(view, R.id.personal_type_comment, "field 'mTvTypeComment'", TextView.class);
    view2131755883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_type_like, "field 'mTvTypeLike' and method 'onTypeClicked'");
    target.mTvTypeLike = Utils.castView(view, R.id.personal_type_like, "field 'mTvTypeLike'", TextView.class);
    view2131755885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_type_mark, "field 'mTvTypeMark' and method 'onTypeClicked'");
    target.mTvTypeMark = Utils.castView(view, R.id.personal_type_mark, "field 'mTvTypeMark'", TextView.class);
    view2131755887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClicked(p0);
      }
    });
    // mHeadTitleLayout is looked up without a type, so it stays a plain View and needs no cast.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.personal_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHeadTitleLayout = Utils.findRequiredView(source, R.id.personal_head_title_layout, "field 'mHeadTitleLayout'");
    // The header back button and the toolbar back button (bound further down) both call the
    // fragment's onBackPressed.
    view = Utils.findRequiredView(source, R.id.personal_head_back, "field 'mHeadBack' and method 'onBackPressed'");
    target.mHeadBack = view;
    view2131755731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // The four switch icons are bound in the same order as the type tabs above; they have no
    // listeners here.
    target.mAllSwitch = Utils.findRequiredViewAsType(source, R.id.personal_type_all_switch, "field 'mAllSwitch'", ImageView.class);
    target.mCommentSwitch = Utils.findRequiredViewAsType(source, R.id.personal_type_comment_switch, "field 'mCommentSwitch'", ImageView.class);
    target.mLikeSwitch = Utils.findRequiredViewAsType(source, R.id.personal_type_like_switch, "field 'mLikeSwitch'", ImageView.class);
    target.mMarkSwitch = Utils.findRequiredViewAsType(source, R.id.personal_type_mark_switch, "field 'mMarkSwitch'", ImageView.class);
    // mUserAll, mNoUser, mLoading and mUserError are bound as separate layouts; no visibility is
    // set here.
    target.mUserAll = Utils.findRequiredViewAsType(source, R.id.linearlayout_personal_all, "field 'mUserAll'", LinearLayout.class);
    target.mNoUser = Utils.findRequiredViewAsType(source, R.id.linearlayout_personal_nouser, "field 'mNoUser'", LinearLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.relativew_personal_loading, "field 'mLoading'", RelativeLayout.class);
    target.mUserError = Utils.findRequiredViewAsType(source, R.id.linearlayout_personal_usererror, "field 'mUserError'", LinearLayout.class);
    target.mIvVip = Utils.findRequiredView(source, R.id.ivVip, "field 'mIvVip'");
    target.mIvVipSmall = Utils.findRequiredView(source, R.id.ivVipSmall, "field 'mIvVipSmall'");
    // The cover and toolbar "more" buttons both route to onIbMoreClick, so the handler cannot tell
    // which one was pressed.
    view = Utils.findRequiredView(source, R.id.ibMoreCover, "field 'mIbMoreCover' and method 'onIbMoreClick'");
    target.mIbMoreCover = view;
    view2131755732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbMoreClick();
      }
    });
    target.mViewHeadCover = Utils.findRequiredView(source, R.id.viewHeadCover, "field 'mViewHeadCover'");
    view = Utils.findRequiredView(source, R.id.ibMoreToolbar, "field 'mIbMoreToolbar' and method 'onIbMoreClick'");
    target.mIbMoreToolbar = view;
    view2131755910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIbMoreClick();
      }
    });
    // From here on the views only carry click handlers and have no fragment field. The private
    // field in this class is then the only reference kept, and it exists for unbind.
    view = Utils.findRequiredView(source, R.id.linearlayout_userinfo_fans, "method 'linearlayout_userinfo_fans_OnClick'");
    view2131755898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearlayout_userinfo_fans_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_userinfo_attention, "method 'linearlayout_userinfo_attention_OnClick'");
    view2131755896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.linearlayout_userinfo_attention_OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_toolbar_back, "method 'onBackPressed'");
    view2131755905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_personal_select, "method 'textview_personal_select_OnClick'");
    view2131755725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textview_personal_select_OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets this.target be cleared first. A repeated unbind then hits the
    // null check and throws IllegalStateException, instead of nulling the fields a second time.
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment no longer holds its views after this. Any fragment code that reads these fields
    // after unbind will see null.
    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mTvNickName = null;
    target.mIvSex = null;
    target.mTvLocation = null;
    target.mTvConstellation = null;
    target.mTvIntro = null;
    target.mTvFansCount = null;
    target.mTvAttentionCount = null;
    target.mTvLikeCount = null;
    target.mToolbarNickName = null;
    target.mToolbarFollow = null;
    target.mMiddleFollow = null;
    target.mToolAvatar = null;
    target.mTvChange = null;
    target.mTvTypeAll = null;
    target.mTvTypeComment = null;
    target.mTvTypeLike = null;
    target.mTvTypeMark = null;
    target.mAppBarLayout = null;
    target.mHeadTitleLayout = null;
    target.mHeadBack = null;
    target.mAllSwitch = null;
    target.mCommentSwitch = null;
    target.mLikeSwitch = null;
    target.mMarkSwitch = null;
    target.mUserAll = null;
    target.mNoUser = null;
    target.mLoading = null;
    target.mUserError = null;
    target.mIvVip = null;
    target.mIvVipSmall = null;
    target.mIbMoreCover = null;
    target.mViewHeadCover = null;
    target.mIbMoreToolbar = null;

    // Each listener captures the fragment. Removing the listeners drops the link from each view
    // back to the fragment, and the fields are then nulled. Calling unbind without a prior
    // successful constructor would throw NullPointerException here.
    view2131755895.setOnClickListener(null);
    view2131755895 = null;
    view2131755881.setOnClickListener(null);
    view2131755881 = null;
    view2131755883.setOnClickListener(null);
    view2131755883 = null;
    view2131755885.setOnClickListener(null);
    view2131755885 = null;
    view2131755887.setOnClickListener(null);
    view2131755887 = null;
    view2131755731.setOnClickListener(null);
    view2131755731 = null;
    view2131755732.setOnClickListener(null);
    view2131755732 = null;
    view2131755910.setOnClickListener(null);
    view2131755910 = null;
    view2131755898.setOnClickListener(null);
    view2131755898 = null;
    view2131755896.setOnClickListener(null);
    view2131755896 = null;
    view2131755905.setOnClickListener(null);
    view2131755905 = null;
    view2131755725.setOnClickListener(null);
    view2131755725 = null;
  }
}
