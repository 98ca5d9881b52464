/*
 * Small dialog for negative feedback on an item, placed above or below an anchor whose screen
 * position is given as top. Choosing one of three reasons sends a feedback request with that
 * reason's text and flag "0", tells the listener the reason's enum ordinal, then dismisses. The
 * report option dismisses and opens a report dialog; the chosen content is sent with flag "1", and
 * the listener gets -1 once that request succeeds or fails. Context, position and item are stored
 * through setters from newInstance rather than in arguments, and setItemOnclick must be called
 * before any option can be tapped because the listener is never null-checked.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.im.UserNegativeImObj;
import com.app.ixmezo.net.neptunecallback.UserNegativeCallBack;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.ixmezo.utils.android.ViewUtils;

/**
 * 不喜欢dialog
 */
public class NegativeFeedbackDialog extends DialogFragment {

    /**
     * Used for the screen size, dip conversion, the network call and the follow-up report dialog.
     */
    private Context context;

    /**
     * Anchor's vertical position in pixels; onCreateView places the dialog relative to it.
     */
    private int top;

    private String itemId;

    private String itemType;

    private ItemOnclick itemOnclick;

    @BindView(R.id.linearlayout_negative)
    public LinearLayout mEgative;

    @BindView(R.id.textview_negative_nointerest)
    public TextView mNointerest;

    @BindView(R.id.textview_negative_poor)
    public TextView mPoor;

    @BindView(R.id.textview_negative_repeat)
    public TextView mRepeat;

    public void setItemOnclick(ItemOnclick itemOnclick) {
        this.itemOnclick = itemOnclick;
    }

    /**
     * Found by findViewById in onCreateView, separately from the ButterKnife fields bound to the
     * same ids; the click handlers read their text from these.
     */
    private TextView textview_negative_nointerest;

    private TextView textview_negative_repeat;

    private TextView textview_negative_poor;

    public static NegativeFeedbackDialog newInstance(Context context, int top, String itemId, String itemType) {
        NegativeFeedbackDialog negativeFeedbackDialog = new NegativeFeedbackDialog();
        negativeFeedbackDialog.setTop(top);
        negativeFeedbackDialog.setContext(context);
        negativeFeedbackDialog.setItem(itemId);
        negativeFeedbackDialog.setItemType(itemType);
        return negativeFeedbackDialog;
    }

    public void setItem(String item) {
        itemId = item;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d("Comment", "onCreateView");
        // Must come before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_feed_negative, container);
        textview_negative_nointerest = (TextView) view.findViewById(R.id.textview_negative_nointerest);
        textview_negative_repeat = (TextView) view.findViewById(R.id.textview_negative_repeat);
        textview_negative_poor = (TextView) view.findViewById(R.id.textview_negative_poor);

        ButterKnife.bind(this, view);

        if (context == null) {
            // Re-created by the system without its item and listener: close it.
            context = getActivity();
            dismissAllowingStateLoss();
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int screenHeight = wm.getDefaultDisplay().getHeight();
        //弹框距离底部的高度
        int spaceBottom = screenHeight - ViewUtils.dip2px(context, 100) - top - 10;
        int dialogHeight = ViewUtils.dip2px(context, 111);
        int y;
        // The dialog goes below the anchor when at least half its height fits: with 333 px height,
        // 410 is not below 166. Then y = -(960-1200-166)+60 = 466, placing the dialog's middle at
        // 960+466 = 1426 and its top 60 px under the anchor. With top 1700, spaceBottom is -90, so
        // y = -(960-1700+166)-30 = 544 and the dialog's bottom ends 30 px above the anchor.
        if (spaceBottom < dialogHeight / 2) {//弹窗放在图标的顶部
            y = -(screenHeight / 2 - top + dialogHeight / 2) - ViewUtils.dip2px(context, 10);
        } else {//弹窗放在图标的底部
            y = -(screenHeight / 2 - top - dialogHeight / 2) + ViewUtils.dip2px(context, 20);
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed horizontal offset of 500 raw pixels, not scaled for screen density.
        params.x = 500;
        params.y = y;
        window.setAttributes(params);

        return view;
    }

    @OnClick(R.id.textview_negative_nointerest)
    public void textview_negative_nointerest_OnClick() {
        // The request goes out first, then the listener gets this reason's ordinal (0 here), then
        // the dialog closes.
        fetchNegativeNetWork(itemType, textview_negative_nointerest.getText().toString(), false);
        itemOnclick.itemOnclick(TYPE.NOINTEREST.ordinal());
        dismiss();
    }


    @OnClick(R.id.textview_negative_repeat)
    public void textview_negative_repeat_OnClick() {
        fetchNegativeNetWork(itemType, textview_negative_repeat.getText().toString(), false);
        itemOnclick.itemOnclick(TYPE.REPEAT.ordinal());
        dismiss();
    }


    @OnClick(R.id.textview_negative_poor)
    public void textview_negative_poor_OnClick() {
        fetchNegativeNetWork(itemType, textview_negative_poor.getText().toString(), false);
        itemOnclick.itemOnclick(TYPE.POOR.ordinal());
        dismiss();
    }

    @OnClick(R.id.textview_negative_report)
    public void textview_negative_report_OnClick() {
        // The dialog closes before the report dialog opens, so the report callback runs after this
        // fragment is gone and relies only on the fields it still holds.
        dismiss();
        AlertCenter.getReportDialog(context, new ReportDialog.ReportOnClick() {
            @Override
            public void reportOnClick(String content) {
                fetchNegativeNetWork(itemType, content, true);
            }
        });
    }


    /**
     * Sends itemId, the given type, the content and a flag of "1" for reports or "0" for feedback.
     * Plain feedback gets no visible result; a report shows a success or failure toast and then
     * calls the listener with -1.
     */
    private void fetchNegativeNetWork(String type, final String content, final boolean report) {
        NetManager.userNegative(context, new UserNegativeCallBack() {
            @Override
            public void onFailure(String url, int statuscode) {
                if (report) {
                    ToastPm.showShortToast(R.string.report_item_failure_tip);
                    itemOnclick.itemOnclick(-1);
                }
            }

            @Override
            public void onResponse(String url, UserNegativeImObj object, int statuscode) {
                super.onResponse(url, object, statuscode);
                if (report) {
                    ToastPm.showShortToast(R.string.report_item_success_tip);
                    itemOnclick.itemOnclick(-1);
                }
                if (object.result.equals("0"))
                    return;

            }
        }, itemId, type, content, (report ? "1" : "0"));
    }

    /**
     * The ordinals 0, 1 and 2 are the values handed to the listener, so reordering these constants
     * changes what it receives.
     */
    private enum TYPE {
        NOINTEREST, REPEAT, POOR
    }

    /**
     * Receives 0 to 2 for the chosen reason, or -1 after a report request finishes.
     */
    public interface ItemOnclick {
        void itemOnclick(int i);
    }

}
