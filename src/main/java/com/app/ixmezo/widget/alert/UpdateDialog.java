/*
 * Shows an app-update prompt as a dialog fragment. newDialog stores the title, content, download
 * URL and a cancel-icon flag in the fragment arguments, and onCreateView reads them back and binds
 * them to the inflated layout. Tapping the update text starts the APK download through
 * DownloaderService unless one is already running, while the cancel icon only dismisses. When the
 * cancel icon is hidden, the dialog stays open after the update tap, and touching outside never
 * closes it.
 */
package com.app.ixmezo.widget.alert;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.module.red.service.DownloaderService;

/**
 * 更新弹框
 */
public class UpdateDialog extends DialogFragment {
    private boolean mShowCancelIcon;
    private String mTitle;
    private String mContent;
    private String mDownloadUrl;

    /**
     * Values go into the arguments Bundle rather than fields so the framework can restore them
     * when it recreates the fragment; the string keys must match those read in initData.
     */
    public static UpdateDialog newDialog(String title, String content, String downloadUrl,
                                         boolean showCancelIcon) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = new Bundle();
        args.putBoolean("showCancelIcon", showCancelIcon);
        args.putString("title", title);
        args.putString("content", content);
        args.putString("downloadUrl", downloadUrl);
        dialog.setArguments(args);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // initData must run before initView, because initView reads the fields it fills.
        initData();
        initView(view);
        return view;
    }

    private void initData() {
        // A missing flag defaults to true, so the cancel icon shows unless the caller passed
        // false.
        mShowCancelIcon = getArguments().getBoolean("showCancelIcon", true);
        mTitle = getArguments().getString("title");
        mContent = getArguments().getString("content");
        mDownloadUrl = getArguments().getString("downloadUrl");
    }

    private void initView(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvUpdate = (TextView) view.findViewById(R.id.tvUpdate);
        View ivCancel = view.findViewById(R.id.ivCancel);
        //设置标题和内容
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);
        tvUpdate.setText(R.string.update_now);
        //显示取消按钮
        ivCancel.setVisibility(mShowCancelIcon ? View.VISIBLE : View.GONE);
        //设置点击回调
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastPm.showShortToast(R.string.download_app);
                // With the cancel icon hidden, the dialog stays up after the tap and the user has
                // no button to leave it; with the icon shown, the tap also closes it.
                if (mShowCancelIcon) {
                    dismiss();
                }
                // The toast still shows on every tap, but the download is started only when none
                // is running, so repeated taps do not start a second one.
                if (!DownloaderService.isRunning()) {
                    DownloaderService.downloadApk(MyApplication.getContext().getString(R.string
                            .app_name), getActivity().getPackageName(), mDownloadUrl,
                            getActivity());
                }
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This blocks only outside touches; the back key still follows the fragment's cancelable
        // setting.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
