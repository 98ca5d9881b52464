/*
 * Binds views for the avatar clip activity. The constructor finds the clip view and the two
 * clickable views under a root view, stores the clip view in the activity's field, and wires
 * debounced clicks to the activity's handler methods. unbind() reverses this and throws if it is
 * called a second time.
 */
package com.app.ixmezo.business.user.userinfoedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.ixmezo.R;
import com.app.ixmezo.widget.userEditAvatar.ClipViewLayout;

public class AvatarClipActivity_ViewBinding implements Unbinder {
    private AvatarClipActivity target;
    private View textChooseView, backView;

    @UiThread
    public AvatarClipActivity_ViewBinding(AvatarClipActivity target) {
        // With no root given, the activity window's decor view is used.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AvatarClipActivity_ViewBinding(final AvatarClipActivity target, View view) {
        this.target = target;

        // A missing id makes the lookup throw; the quoted text describes the field or method in
        // that error.
        target.mClipView = Utils.findRequiredViewAsType(view, R.id.clipview_avatar,
                "field 'mClipView'",
                ClipViewLayout.class);

        View choseView = Utils.findRequiredView(view, R.id.textview_clip_choose, "method 'textview_clip_choose_Onclick'");
        textChooseView = choseView;
        choseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textview_clip_choose_Onclick();
            }
        });
        // The local variable shadows the field, so it is stored through this.
        View backView = Utils.findRequiredView(view, R.id.iv_backTb, "method 'iv_backTb_Onclick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_backTb_Onclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AvatarClipActivity target = this.target;
        // The target is cleared on the first unbind, so a second call is caught here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mClipView = null;

        textChooseView.setOnClickListener(null);
        textChooseView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
