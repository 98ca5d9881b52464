/*
 * Connects CommentDialog's layout to its fields and handlers. The constructor finds each view in
 * source and casts it where the field has a narrower type. It then attaches debounced click
 * listeners and one text watcher that forward to the dialog's methods. Each view that gets a
 * listener is also kept in a field here, so unbind() can detach exactly what was attached.
 * unbind() clears the dialog's fields and removes those listeners.
 */
package com.app.ixmezo.widget.alert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

/**
 * Binds the views and listeners of CommentDialog's layout, and unbind() undoes it. Every view is
 * required, so a missing id throws while binding.
 */
public class CommentDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(). That null value is how a second unbind() call
   * is detected.
   */
  private CommentDialog target;

  private View view2131755601;
  private TextWatcher view2131755601TextWatcher;
  private View view2131755603;
  private View view2131755605;
  private View view2131755606;
  private View view2131755599;
  private View view2131755600;
  private View view2131755598;

  @UiThread
  public CommentDialog_ViewBinding(CommentDialog target, View source) {
    this.target = target;

    View view;
    // The description string names what needs this view. It is put into the exception raised when
    // the id is not found in source.
    view = Utils.findRequiredView(source, R.id.edit_comment_content, "field 'mEditContent', method 'onEdittextClicked', and method 'afterContentChanged'");
    // castView checks that the view is an EditText and throws with the field description if it is
    // not.
    target.mEditContent = Utils.castView(view, R.id.edit_comment_content, "field 'mEditContent'", EditText.class);
    // Each view is kept in a field so unbind() can detach the listener set on it.
    view2131755601 = view;
    // Each debouncing listener turns a burst of rapid clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdittextClicked();
      }
    });
    // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED binding; the other two
    // are left empty.
    view2131755601TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterContentChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(view2131755601TextWatcher);
    // No listener is bound to this view, so it is looked up and cast in one call and not kept
    // here.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_comment_image, "field 'mIvImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_comment_delete_image, "field 'mBtnDeleteImage' and method 'onDeleteImage'");
    // mBtnDeleteImage is declared as a plain View, so no cast is needed.
    target.mBtnDeleteImage = view;
    view2131755603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_input_image, "field 'mBtnInputImage' and method 'onPickImage'");
    target.mBtnInputImage = Utils.castView(view, R.id.btn_comment_input_image, "field 'mBtnInputImage'", ImageView.class);
    view2131755605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_send, "field 'mBtnSend' and method 'onSendComment'");
    target.mBtnSend = view;
    view2131755606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_comment, "field 'mLayoutComment' and method 'onCommentLayoutClicked'");
    target.mLayoutComment = view;
    view2131755599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentLayoutClicked();
      }
    });
    target.textview_comment_count = Utils.findRequiredViewAsType(source, R.id.textview_comment_count, "field 'textview_comment_count'", TextView.class);
    // This view and layout_background only bind click methods and set no dialog field. Their View
    // is held here just so unbind() can clear the listener.
    view = Utils.findRequiredView(source, R.id.layout_comment_input, "method 'onInputLayoutClicked'");
    view2131755600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_background, "method 'onBackgroundClicked'");
    view2131755598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackgroundClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDialog target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are cleared first so the dialog stops holding views. Listeners are detached
    // after that so the views stop holding the dialog.
    target.mEditContent = null;
    target.mIvImage = null;
    target.mBtnDeleteImage = null;
    target.mBtnInputImage = null;
    target.mBtnSend = null;
    target.mLayoutComment = null;
    target.textview_comment_count = null;

    view2131755601.setOnClickListener(null);
    ((TextView) view2131755601).removeTextChangedListener(view2131755601TextWatcher);
    view2131755601TextWatcher = null;
    view2131755601 = null;
    view2131755603.setOnClickListener(null);
    view2131755603 = null;
    view2131755605.setOnClickListener(null);
    view2131755605 = null;
    view2131755606.setOnClickListener(null);
    view2131755606 = null;
    view2131755599.setOnClickListener(null);
    view2131755599 = null;
    // These views never reached a dialog field, so clearing their listeners is the only cleanup
    // they get.
    view2131755600.setOnClickListener(null);
    view2131755600 = null;
    view2131755598.setOnClickListener(null);
    view2131755598 = null;
  }
}
