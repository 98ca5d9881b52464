// Stand-in for the NetEase IM UI kit class
// com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase: the base of a message's view in
// the session list. It builds the item frame (sender name, content box placed left, right or in the
// middle), inflates the subclass's content layout into it, then runs inflateContentView once and
// bindContentView for each message; a tap on the content runs onItemClick.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected IMMessage message;
    protected View view;
    protected FrameLayout contentContainer;
    private TextView nameView;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
        this.context = adapter.getContext();
    }

    /** The layout of the message's content; 0 when inflateContentView builds it in code. */
    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean withDefaultBackground() {
        return true;
    }

    protected void onItemClick() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    public View createView(ViewGroup parent) {
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad / 2, pad, pad / 2);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        nameView = new TextView(context);
        nameView.setTextColor(Color.GRAY);
        nameView.setTextSize(12);
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactEventListener listener = NimUIKit.getContactEventListener();
                if (listener != null && message != null) {
                    listener.onAvatarClick(context, message.getFromAccount());
                }
            }
        });
        root.addView(nameView);
        contentContainer = new FrameLayout(context);
        contentContainer.setPadding(pad, pad, pad, pad);
        root.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view = root;
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        inflateContentView();
        return root;
    }

    public void bind(IMMessage msg) {
        message = msg;
        boolean middle = isMiddleItem();
        boolean in = msg.getDirect() == MsgDirectionEnum.In;
        int gravity = middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END;
        ((LinearLayout.LayoutParams) contentContainer.getLayoutParams()).gravity = gravity;
        ((LinearLayout.LayoutParams) nameView.getLayoutParams()).gravity = gravity;
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(msg.getFromAccount());
        nameView.setText(user == null ? msg.getFromAccount() : user.getName());
        nameView.setVisibility(middle ? View.GONE : View.VISIBLE);
        if (withDefaultBackground() && !middle) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
            bg.setColor(in ? Color.WHITE : Color.rgb(0xA0, 0xE7, 0x5A));
            contentContainer.setBackground(bg);
        } else {
            contentContainer.setBackground(null);
        }
        bindContentView();
    }
}
