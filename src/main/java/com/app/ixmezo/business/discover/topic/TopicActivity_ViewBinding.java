/*
 * Connects TopicActivity to its layout. The constructor looks up seven views by id, assigns them
 * straight into the activity's non-private fields and attaches click listeners that call the back
 * and retry handlers. unbind reverses all of this.
 */
package com.app.ixmezo.business.discover.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;

public class TopicActivity_ViewBinding implements Unbinder {
    private TopicActivity target;

    private View imageviewTopicBackView;

    private View repeatRequestBtnView;

    @UiThread
    public TopicActivity_ViewBinding(TopicActivity target) {
        // The default source is the window's decor view, so the lookups find views only after
        // setContentView has run, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopicActivity_ViewBinding(final TopicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the quoted text names the field in that
        // error message.
        target.viewTitleCover = Utils.findRequiredView(source, R.id.viewTitleCover, "field 'viewTitleCover'");
        target.recyclerView_topic = Utils.findRequiredViewAsType(source, R.id.recyclerView_topic, "field 'recyclerView_topic'", RecyclerView.class);
        target.relative_topic_title = Utils.findRequiredViewAsType(source, R.id.relative_topic_title, "field 'relative_topic_title'", RelativeLayout.class);
        target.textview_topic_title = Utils.findRequiredViewAsType(source, R.id.textview_topic_title, "field 'textview_topic_title'", TextView.class);
        target.imageview_topic_title = Utils.findRequiredViewAsType(source, R.id.imageview_topic_title, "field 'imageview_topic_title'", ImageView.class);
        target.loading_topic = Utils.findRequiredViewAsType(source, R.id.loading_topic, "field 'loading_topic'", RelativeLayout.class);
        target.networkfailure_topic = Utils.findRequiredViewAsType(source, R.id.networkfailure_topic, "field 'networkfailure_topic'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imageview_topic_back, "method 'imageview_topic_back_OnClick'");
        imageviewTopicBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back calls
        // finish once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imageview_topic_back_OnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.repeat_request_btn, "method 'repeat_request_btn_OnClick'");
        repeatRequestBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repeat_request_btn_OnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicActivity target = this.target;
        // The target is cleared first, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewTitleCover = null;
        target.recyclerView_topic = null;
        target.relative_topic_title = null;
        target.textview_topic_title = null;
        target.imageview_topic_title = null;
        target.loading_topic = null;
        target.networkfailure_topic = null;

        // Removing the listeners stops these views from holding a reference to the activity
        // through the click handlers.
        imageviewTopicBackView.setOnClickListener(null);
        imageviewTopicBackView = null;
        repeatRequestBtnView.setOnClickListener(null);
        repeatRequestBtnView = null;
    }
}
