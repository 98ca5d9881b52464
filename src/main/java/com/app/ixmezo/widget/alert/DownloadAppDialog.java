/*
 * Shows a dialog with an app's icon, name, size and description, and downloads that app's APK
 * through the system DownloadManager, showing progress. The APK is saved to a fixed file derived
 * from the URL. onCreate decides whether to restore a download ID after a configuration change,
 * install a finished earlier download, or enqueue a new one. onStart and onStop register and
 * unregister a content observer that refreshes progress and a receiver that installs the APK on
 * completion. onDestroy cancels an unfinished download unless the activity is only being
 * recreated.
 */
package com.app.ixmezo.widget.alert;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.tool.widget.PercentTextView;
import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.image.ImageUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;

import java.io.File;

public class DownloadAppDialog extends DialogFragment {

    private FragmentActivity mContext;

    /**
     * Built on the main looper, so onChange, and with it updateView, always runs on the UI thread
     * and may touch mPtvDownload.
     */
    private DownloadChangeObserver mDownLoadChangeObserver = new DownloadChangeObserver(new Handler(Looper.getMainLooper()));
    private DownloadReceiver mDownloadReceiver = new DownloadReceiver();

    private PercentTextView mPtvDownload;
    private String mDownloadUrl;
    private String mPackageName;
    private String mAppName;
    private String mAppIcon;
    private String mAppSize;
    private String mAppDesc;

    /**
     * Boxed so that null means no download has been enqueued or restored yet; the receiver,
     * updateView and onDestroy all skip their work while it is null.
     */
    private Long mDownloadId;

    /**
     * Packs every value into the arguments Bundle under keys that getData reads back, so a key
     * renamed here must be renamed there too; the dialog is cancelable by back press.
     */
    public static DownloadAppDialog newDialog(String url, String packageName, String appName, String icon, String size, String desc){
        DownloadAppDialog dialog = new DownloadAppDialog();
        Bundle bundle = new Bundle();
        bundle.putString("downloadUrl", url);
        bundle.putString("packageName", packageName);
        bundle.putString("appName", appName);
        bundle.putString("appIcon",icon);
        bundle.putString("appSize",size);
        bundle.putString("appDesc",desc);
        dialog.setArguments(bundle);
        dialog.setStyle(STYLE_NORMAL,R.style.AlertDialog);
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_download_task,container,false);
        initView(view);
        return view;
    }

    @NonNull
    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only a tap outside is ignored; the back key still cancels because newDialog sets
        // cancelable true.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Needs arguments set by newDialog; a dialog created any other way gets null from getArguments
     * and fails on the first read.
     */
    private void getData() {
        Bundle bundle = getArguments();
        mDownloadUrl = bundle.getString("downloadUrl");
        mPackageName = bundle.getString("packageName");
        mAppName = bundle.getString("appName");
        mAppIcon = bundle.getString("appIcon");
        mAppSize = bundle.getString("appSize");
        mAppDesc = bundle.getString("appDesc");
    }

    /**
     * Runs from onCreateView, which comes after onCreate, so the fields filled by getData are
     * already set here.
     */
    private void initView(View view) {
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        TextView tvName = (TextView) view.findViewById(R.id.tvAppName);
        TextView tvSize = (TextView) view.findViewById(R.id.tvAppSize);
        TextView tvDesc = (TextView) view.findViewById(R.id.tvAppDesc);
        View ivCancel = view.findViewById(R.id.ivCancel);
        mPtvDownload = (PercentTextView) view.findViewById(R.id.ptvDownload);
        ImageUtil.setImage(getActivity(),mAppIcon,ivIcon);
        tvName.setText(mAppName);
        tvSize.setText(getActivity().getString(R.string.file_size) + mAppSize);
        tvDesc.setText(mAppDesc);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Starts at zero; real values arrive only when the content observer fires and updateView
        // queries the download.
        mPtvDownload.setPercent(0f);
        mPtvDownload.setText("0%");
    }

    /**
     * Picks one of three paths: restore the ID saved by onSaveInstanceState, install an APK that
     * an earlier instance already finished, or start a new download.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        mContext = getActivity();
        // On recreation the download is still running under the saved ID, so returning here avoids
        // enqueuing a second copy.
        if (savedInstanceState != null && savedInstanceState.containsKey("downloadId")){
            mDownloadId = savedInstanceState.getLong("downloadId");
            return;
        }
        // stored as "<url>##_##<downloadId>" once a download has completed
        String downloadTag = SpUtils.get("downloadTaskApk",null);
        // The tag is written by DownloadReceiver only after a successful download. It holds a
        // single entry, so only the most recently completed URL can be reused.
        if (!CheckUtils.isEmpty(downloadTag)){
            String[] infos = downloadTag.split("##_##");
            String url = infos[0];
            if (mDownloadUrl.equals(url)){
                long id = Long.parseLong(infos[1]);
                long[] state = getDownloadInfo(id);
                // The stored ID may no longer exist in DownloadManager; getDownloadInfo then
                // returns status 0, which is no STATUS_ constant, and the code falls through to a
                // fresh download.
                if (state[2] == DownloadManager.STATUS_SUCCESSFUL){
                    Uri uri = getFileUri(mContext, id);
                    File file = getDestinationFile(mDownloadUrl);
                    // Both the provider's record and the file at the URL-derived path must still
                    // be present. A deleted file leads to a new download to the same path.
                    if (uri != null && file.exists()){
                        installDownloadFile(mContext,id);
                        dismiss();
                        return;
                    }
                }
            }
        }
        // Reached when there is no tag, the tag is for another URL, the earlier download did not
        // succeed, or its file is gone.
        download(mDownloadUrl);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop so that the receiver is never left registered
        // on the activity while the dialog is not started.
        registerDownloadObs();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterDownloadObs();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept only when onDestroy keeps the download too.
        if (mDownloadId != null && mContext != null && mContext.isChangingConfigurations()){
            outState.putLong("downloadId", mDownloadId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips removal during a configuration change because onSaveInstanceState then hands the
        // ID to the new instance; a successful download is kept so that onCreate can reuse it
        // later.
        if (mDownloadId != null && !(mContext != null && mContext.isChangingConfigurations())){
            long[] state = getDownloadInfo(mDownloadId);
            if (state[2] != DownloadManager.STATUS_SUCCESSFUL){
                removeDownload(mDownloadId);
            }
        }

    }

    /**
     * Enqueues a download with no system notification, allowed on mobile and Wi-Fi, typed as an
     * APK and written to the path from getDestinationFile; the returned ID is what the observer,
     * the receiver and onDestroy track.
     */
    private void download(String url){
        DownloadManager downloadManager = getDownloadManager();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationUri(Uri.fromFile(getDestinationFile(url)));
        mDownloadId = downloadManager.enqueue(request);
    }

    /**
     * The parameter shadows the field, so this removes whichever ID is passed in.
     */
    private void removeDownload(long mDownloadId) {
        DownloadManager downloadManager = getDownloadManager();
        downloadManager.remove(mDownloadId);
    }

    private void registerDownloadObs(){
        // Listens to the downloads provider including descendant URIs, so every row change fires
        // onChange; updateView then filters by mDownloadId.
        MyApplication.getContext().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownLoadChangeObserver);
        mContext.registerReceiver(mDownloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private void unregisterDownloadObs(){
        MyApplication.getContext().getContentResolver().unregisterContentObserver(mDownLoadChangeObserver);
        mContext.unregisterReceiver(mDownloadReceiver);
    }

    private DownloadManager getDownloadManager(){
        return (DownloadManager) MyApplication.getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns null when the ID is -1, when no row with that ID has succeeded, or when its local
     * URI is empty; otherwise it returns the file at the path of that URI.
     */
    public static File queryDownloadedApk(Context context, long downloadApkId) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadApkId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadApkId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

    /**
     * Converts bytes into a whole percentage, for example 512 of 2048 bytes gives 0.25 × 100 = 25
     * and shows "25%"; while the total is unknown and reported as 0, the bar stays at 0.
     */
    private void updateView() {
        if (mDownloadId != null){
            long[] state = getDownloadInfo(mDownloadId);
            int progress = 0;
            if (state[1] != 0){
                progress = (int) ((state[0]*1.0f/state[1])*100);
            }
            mPtvDownload.setPercent(progress);
            mPtvDownload.setText(progress+"%");
            // Runs on every provider change, so a failed or paused download shows the network
            // error toast again each time its row changes.
            if (state[2] == DownloadManager.STATUS_FAILED ||
                    state[2] == DownloadManager.STATUS_PAUSED ) {
                ToastPm.showNetworkErrorToast();
            }
        }
    }

    /**
     * @return downloaded bytes, total bytes and status of the download
     */
    private long[] getDownloadInfo(long id){
        // Stays all zeros when the ID matches no row, so callers see 0 bytes and a status equal to
        // no STATUS_ constant.
        long[] bytesAndStatus = new long[]{0, 0, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor c = null;
        try {
            c = getDownloadManager().query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        }  finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * Below API 23 the URI comes from the DownloadManager provider; from API 23 on it is a file
     * URI built from the COLUMN_LOCAL_URI path. NEW_TASK is set because the context may be a
     * non-activity context passed to the receiver.
     */
    private void installDownloadFile(Context context, long downloadId){
        Intent intentInstall = new Intent();
        intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentInstall.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            uri = getDownloadManager().getUriForDownloadedFile(downloadId);
        }else {
            File apkFile = queryDownloadedApk(context, downloadId);
            uri = Uri.fromFile(apkFile);
        }
        intentInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intentInstall);
    }

    /**
     * Uses the same API-level split as installDownloadFile. onCreate uses it only to check that a
     * URI can be built for the finished download.
     */
    private Uri getFileUri(Context context, long downloadId){
        Uri uri;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            uri = getDownloadManager().getUriForDownloadedFile(downloadId);
        }else {
            File apkFile = queryDownloadedApk(context, downloadId);
            uri = Uri.fromFile(apkFile);
        }
        return uri;
    }

    /**
     * The MD5 of the URL gives every URL one stable file name, which is how onCreate finds an APK
     * from an earlier session.
     */
    private File getDestinationFile(String url){
        return new File(FileManager.getAppDownloadPath(), MD5.getStringMD5(url)+".apk");
    }

    /**
     * Reacts to any change under the downloads URI by refreshing the progress view.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateView();
        }
    }

    /**
     * The completion broadcast arrives for every download, so only our own ID with a successful
     * status is acted on.
     */
    class DownloadReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDownloadId != null){
                long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (completeDownLoadId == mDownloadId
                        && getDownloadInfo(completeDownLoadId)[2] == DownloadManager.STATUS_SUCCESSFUL){
                    // Written in the same "url##_##id" form that onCreate splits, so a later
                    // dialog for this URL can install without downloading again.
                    SpUtils.put("downloadTaskApk",mDownloadUrl+"##_##" +String.valueOf(mDownloadId));
                    installDownloadFile(context,completeDownLoadId);
                    // Any exception from dismiss, for example once the host's state is already
                    // saved, is dropped so that broadcast handling does not crash after the
                    // install has started.
                    try {
                        dismiss();
                    }catch (Exception e){

                    }
                }
            }
        }
    }
}
