/*
 * Shows a confirm-exit dialog that also offers to install an already-downloaded APK described by a
 * DownloadAdObj passed in the arguments. The left button closes every activity through AppManager.
 * The right button installs the file if it still exists, otherwise shows a toast, and then
 * dismisses in both cases. The app icon is loaded asynchronously and placed to the left of the
 * title.
 */
package com.app.ixmezo.widget.alert;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.custom.DownloadAdObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.netease.nim.demo.common.util.sys.InstallUtil;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.io.File;

public class ExitTipDialog extends DialogFragment {

    private DownloadAdObj mApkInfo;

    public static ExitTipDialog newExitTipInstallDialog(DownloadAdObj apkInfo){
        ExitTipDialog dialog = new ExitTipDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("apkInfo",apkInfo);
        dialog.setArguments(bundle);
        dialog.setStyle(STYLE_NORMAL, R.style.AlertDialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData must run before initView because the click handlers and text read mApkInfo.
        initData();
        View view = inflater.inflate(R.layout.dialog_exit_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView mBtLeft = (TextView) view.findViewById(R.id.bt_left);
        TextView mBtRight = (TextView) view.findViewById(R.id.bt_right);
        final TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvTitle.setText(R.string.exit_confirm);
        mBtLeft.setText(R.string.exit_app);
        mBtRight.setText(R.string.install_now);
        mBtLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishAllActivity();
            }
        });
        mBtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked at click time, since the file may have been deleted after
                // the dialog was built.
                File file = new File(mApkInfo.filePath);
                if (file.exists()){
                    InstallUtil.installApk(mApkInfo.filePath);
                }else {
                    ToastPm.showShortToast(R.string.file_not_exist);
                }
                dismiss();
            }
        });
        mTvContent.setText(getActivity().getResources().getString(R.string.install_complete_apk_tip,mApkInfo.appName));
        if (!CheckUtils.isEmpty(mApkInfo.appIcon)){
            // The icon is fetched asynchronously, so the title first shows without it and gains it
            // only if loading succeeds; on failure nothing changes.
            mTvTitle.setCompoundDrawablePadding(ViewUtils.dip2px(getActivity(),10));
            final int imageSize = ViewUtils.dip2px(getActivity(),30);
            ImageUtil.loadImage(mApkInfo.appIcon, new OnBitmapResponseListener() {
                @Override
                public void onResourceReady(String uri, Bitmap bitmap) {
                    BitmapDrawable drawableLeft = new BitmapDrawable(bitmap);
                    // setCompoundDrawables draws using the drawable's own bounds, so they are
                    // fixed here to a 30dp square.
                    drawableLeft.setBounds(0, 0, imageSize, imageSize);
                    mTvTitle.setCompoundDrawables(drawableLeft, null, null, null);
                }

                @Override
                public void onException(Exception e, String uri) {

                }
            });
        }
    }

    private void initData() {
        mApkInfo = (DownloadAdObj) getArguments().getSerializable("apkInfo");
    }
}
