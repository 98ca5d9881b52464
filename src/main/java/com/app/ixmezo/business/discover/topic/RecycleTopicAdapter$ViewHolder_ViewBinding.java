/*
 * Connects RecycleTopicAdapter.ViewHolder fields to the views of an inflated topic cell and later
 * clears them. The constructor looks up each view by resource id in source and stores it on the
 * holder. unbind drops the holder reference and nulls every field, and it may run only once.
 */
package com.app.ixmezo.business.discover.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.ixmezo.R;
import com.app.ixmezo.widget.CircleImageViewPm;
import com.app.ixmezo.widget.attention.NewAttentionView;

public class RecycleTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecycleTopicAdapter.ViewHolder target;

  @UiThread
  public RecycleTopicAdapter$ViewHolder_ViewBinding(RecycleTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has the wrong type. textview_adaptertopic_name_second binds id
    // textview_adaptertopic_name2.
    target.textview_adaptertopic_name = Utils.findRequiredViewAsType(source, R.id.textview_adaptertopic_name, "field 'textview_adaptertopic_name'", TextView.class);
    target.textview_adaptertopic_name_second = Utils.findRequiredViewAsType(source, R.id.textview_adaptertopic_name2, "field 'textview_adaptertopic_name_second'", TextView.class);
    target.circleImageview_topic_avater = Utils.findRequiredViewAsType(source, R.id.circleImageview_topic_avater, "field 'circleImageview_topic_avater'", CircleImageViewPm.class);
    target.textview_adaptertopic_count = Utils.findRequiredViewAsType(source, R.id.textview_adaptertopic_count, "field 'textview_adaptertopic_count'", TextView.class);
    target.newattention_topic_attention = Utils.findRequiredViewAsType(source, R.id.newattention_topic_attention, "field 'newattention_topic_attention'", NewAttentionView.class);
    // No cast is needed for this one, so the plain lookup keeps it as a View.
    target.view_itemDecoration = Utils.findRequiredView(source, R.id.view_itemDecoration, "field 'view_itemDecoration'");
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.ivVip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecycleTopicAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textview_adaptertopic_name = null;
    target.textview_adaptertopic_name_second = null;
    target.circleImageview_topic_avater = null;
    target.textview_adaptertopic_count = null;
    target.newattention_topic_attention = null;
    target.view_itemDecoration = null;
    target.ivVip = null;
  }
}
