/*
 * Bottom-anchored dialog listing five report reasons; tapping one passes that option's displayed
 * text and this dialog to the listener, which decides whether to dismiss it. The listener is held
 * in a plain field set by newInstance, not in fragment arguments, so a fragment the system
 * re-creates has no listener and its taps do nothing. The view fields and click methods are wired
 * by ButterKnife when onCreateView binds the inflated layout.
 */
package com.app.ixmezo.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ixmezo.R;
import com.app.ixmezo.utils.L;

/**
 * 举报dialog
 */

public class MoreReportDialog extends DialogFragment {


    /**
     * May be null; gotoReport checks it before every call.
     */
    private OnReportClickListener onReportClickListener;

    @BindView(R.id.textview_report1)
    TextView textview_report1;

    @BindView(R.id.textview_report2)
    TextView textview_report2;

    @BindView(R.id.textview_report3)
    TextView textview_report3;

    @BindView(R.id.textview_report4)
    TextView textview_report4;

    @BindView(R.id.textview_report5)
    TextView textview_report5;


    public static MoreReportDialog newInstance(OnReportClickListener onReportClickListener) {
        MoreReportDialog moreReportDialog = new MoreReportDialog();
        moreReportDialog.setOnReportClickListener(onReportClickListener);
        return moreReportDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d("Comment", "onCreateView");
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_more_report, container);
        // Binding right after inflating fills the report fields before any click handler can read
        // them.
        ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.comment_pop_animaiton_style);

        // A transparent background, zero decor padding, bottom gravity, full width and wrapped
        // height together make the dialog sit as a strip along the bottom edge.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        return view;
    }

    @OnClick(R.id.textview_report1)
    public void clickPornographic() {
        gotoReport(textview_report1.getText());
    }

    @OnClick(R.id.textview_report2)
    public void clickIllegal() {
        gotoReport(textview_report2.getText());
    }

    @OnClick(R.id.textview_report3)
    public void clickMarketing() {
        gotoReport(textview_report3.getText());

    }

    @OnClick(R.id.textview_report4)
    public void clickAttack() {
        gotoReport(textview_report4.getText());
    }


    @OnClick(R.id.textview_report5)
    public void clickOther() {
        gotoReport(textview_report5.getText());
    }

    /**
     * The cast needs each option's text to be a plain String; styled text in the layout would not
     * pass it.
     */
    private void gotoReport(CharSequence content) {
        if (onReportClickListener != null) {
            onReportClickListener.onItemClick((String) content, getDialog());
        }
    }

    public void setOnReportClickListener(OnReportClickListener onReportClickListener) {
        this.onReportClickListener = onReportClickListener;
    }


    /**
     * content is the chosen option's label text, and dialog is the one showing it, so the receiver
     * can close it.
     */
    public interface OnReportClickListener {
        void onItemClick(String content, Dialog dialog);
    }
}
