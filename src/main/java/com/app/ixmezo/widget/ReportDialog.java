/*
 * Shows a bottom sheet with five fixed report reasons and acts on the one tapped, in one of two
 * modes chosen by ReportType. In Comment mode it sends the reason, a comment id and the comment's
 * level to the server and shows a toast with the result. In Negative mode it passes the reason
 * text to a callback supplied by the caller. The newInstance factories set the mode and its data
 * as plain fields, and onCreateView and gotoReport read them. Clicks reach the click methods
 * through the binding made in onCreateView.
 */
package com.app.ixmezo.widget;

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
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.utils.L;

public class ReportDialog extends DialogFragment {

    /**
     * Comment mode reports to the server directly; Negative mode hands the reason to
     * reportOnClick.
     */
    public enum ReportType {
        Comment,
        Negative
    }

    /**
     * Level of the reported comment; gotoReport sends it to the server as the string "first" or
     * "second".
     */
    public enum CommentType{
        first,
        second
    }

    @BindView(R.id.tv_pornographic)
    TextView tvPornographic;
    @BindView(R.id.tv_illegal)
    TextView tvIllegal;
    @BindView(R.id.tv_marketing)
    TextView tvMarketing;
    @BindView(R.id.tv_attack)
    TextView tvAttack;
    @BindView(R.id.tv_other)
    TextView tvOther;


    private String mCommentId;

    private CommentType mCommentType;


    private ReportType reportType;

    /**
     * Read only in Negative mode and set by the two-argument newInstance.
     */
    private ReportOnClick reportOnClick;

    public interface ReportOnClick{
        void reportOnClick(String content);
    }



    public void setmCommentId(String commentId) {
        this.mCommentId = commentId;
    }

    public void setmCommentType(CommentType commentType) {
        mCommentType = commentType;
    }

    public void setReportType(ReportType reportType) {
        this.reportType = reportType;
    }

    public void setReportOnClick(ReportOnClick reportOnClick) {
        this.reportOnClick = reportOnClick;
    }

    /**
     * Comment-mode factory; it leaves reportOnClick unset because that mode never calls it.
     */
    public static ReportDialog newInstance(ReportType reportType, String mCommentId,CommentType mCommentType){
        ReportDialog reportDialog=new ReportDialog();
        reportDialog.setmCommentId(mCommentId);
        reportDialog.setmCommentType(mCommentType);
        reportDialog.setReportType(reportType);
        return reportDialog;
    }
    /**
     * Negative-mode factory; the comment id and level stay null because only Comment mode reads
     * them.
     */
    public static ReportDialog newInstance(ReportType reportType,ReportOnClick reportOnClick) {
        ReportDialog reportDialog = new ReportDialog();
        reportDialog.setReportType(reportType);
        reportDialog.setReportOnClick(reportOnClick);
        return reportDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.d("Comment", "onCreateView");
        // The title feature has to be dropped before the dialog's content is set, and the fragment
        // sets that content after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_comment_report, container);
        // Binding must come before initView, because initView writes to tvAttack.
        ButterKnife.bind(this, view);
        initView();
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(R.style.comment_pop_animaiton_style);

        // The transparent background, zero decor padding and these params stretch the layout to
        // full width at the bottom edge, at its own height.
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

    private void initView() {

        // Only the attack-reason label changes between modes; the other four keep the text from
        // the layout.
        if (reportType==ReportType.Negative ) {
            tvAttack.setText("不实信息");
        }else if(reportType==ReportType.Comment){
            tvAttack.setText("恶意攻击谩骂");
        }
    }

    @OnClick(R.id.tv_pornographic)
    public void clickPornographic() {
        // The label's displayed text is itself the reason that is reported.
        gotoReport((String) tvPornographic.getText());
    }

    @OnClick(R.id.tv_illegal)
    public void clickIllegal() {
        gotoReport((String) tvIllegal.getText());
    }

    @OnClick(R.id.tv_marketing)
    public void clickMarketing() {
        gotoReport((String) tvMarketing.getText());
    }

    @OnClick(R.id.tv_attack)
    public void clickAttack() {
        gotoReport((String) tvAttack.getText());
    }

    @OnClick(R.id.tv_other)
    public void clickOther() {
        gotoReport((String) tvOther.getText());
    }

    private void gotoReport(String content) {
        if(reportType==ReportType.Comment){
            // The sheet is dismissed before the request, so it closes at once; the callback only
            // shows toasts, which need no dialog.
            dismiss();
            String type="second";
            // A first-level comment is sent as "first"; second keeps the default "second".
            if(mCommentType.equals(CommentType.first)){
                type="first";
            }

            NetManager.reportComment(getContext(), mCommentId,type, content, new DefaultJsonCallback() {
                @Override
                public void onResponse(String url, BaseDataObj response, int statusCode) {
                    // A response that arrives can still carry a refusal; isOk tells that apart
                    // from a transport failure, which goes to onFailure.
                    if (response.isOk()) {
                        ToastPm.showShortToast(R.string.report_comment_success_tip);
                    } else {
                        ToastPm.showShortToast("举报失败");
                    }
                }

                @Override
                public void onFailure(String url, int statusCode) {
                    ToastPm.showLongToast("举报失败");
                    super.onFailure(url, statusCode);
                }
            });

        }else if(reportType==ReportType.Negative){
            // The callback runs before dismiss, so the caller gets the reason while the dialog is
            // still attached.
            reportOnClick.reportOnClick(content);
            dismiss();
        }
    }
}
