/*
 * Debug panel for the IM login and related tools. One onClick switch routes each button to login,
 * logout, the team and friend screens, recent contacts, an event send, or one of two video
 * download paths. The login text comes from NimUtils.isLogin and the account saved in Preferences.
 * It is refreshed after login, after logout, or when its button is tapped. Team creation and
 * adding friends are refused with a toast while logged out.
 */
package com.app.ixmezo.business.debug;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.app.ixmezo.app.FileManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.module.red.service.DownloaderService;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.EventUtilsPm;
import com.app.ixmezo.utils.NimUtils;
import com.app.ixmezo.utils.PMCryptor;
import com.app.ixmezo.utils.callback.DefaultNimLoginCallback;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.contact.activity.AddFriendActivity;
import com.netease.nim.demo.main.activity.TeamListActivity;
import com.netease.nim.demo.team.TeamCreateHelper;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.util.Arrays;

public class SettingsActivityIm extends BaseActivity implements View.OnClickListener{
    
    private TextView mTvLoginInfo;
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_im);
        findViewById(R.id.btMyTeamList).setOnClickListener(this);
        findViewById(R.id.btRecentContacts).setOnClickListener(this);
        findViewById(R.id.btCreateTeam).setOnClickListener(this);
        findViewById(R.id.btAddFriend).setOnClickListener(this);
        findViewById(R.id.btLogin).setOnClickListener(this);
        findViewById(R.id.btLogout).setOnClickListener(this);
        findViewById(R.id.btUpdateLoginInfo).setOnClickListener(this);
        findViewById(R.id.btSend).setOnClickListener(this);
        findViewById(R.id.btDownloadVideo).setOnClickListener(this);
        findViewById(R.id.btDownloadVideo2).setOnClickListener(this);
        
        mTvLoginInfo = (TextView) findViewById(R.id.tvLoginInfo);
        updateLoginInfo();
    }
    
    private void updateLoginInfo() {
        if (isLogin()) {
            mTvLoginInfo.setText("account\n"+Preferences.getUserAccount());
        } else {
            mTvLoginInfo.setText("未登录");
        }
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btUpdateLoginInfo:
                updateLoginInfo();
                break;
            case R.id.btLogin:
                // Login is offered only when logged out. The confirm button checks that both
                // fields are non-empty before calling NimUtils.login.
                if (isLogin()) {
                    toast("已登录");
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View loginContentView = getLayoutInflater().inflate(R.layout.alert_login, null, false);
                final EditText etAccount = (EditText) loginContentView.findViewById(R.id.etAccount);
                final EditText etPwd = (EditText) loginContentView.findViewById(R.id.etPwd);
                View btConfirm = loginContentView.findViewById(R.id.btConfirm);
                builder.setView(loginContentView);
                final AlertDialog loginDialog = builder.show();
                btConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String account = etAccount.getText().toString();
                        String pwd = etPwd.getText().toString();
                        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                            toast("账号/密码 为空");
                            return;
                        }
                        NimUtils.login(account, pwd, new DefaultNimLoginCallback(mContext){
                            @Override
                            public void onSuccess(LoginInfo param) {
                                super.onSuccess(param);
                                toast("登录成功");
                                updateLoginInfo();
                            }
                        });
                        // The dialog closes as soon as the login call is made, before its result
                        // arrives. The info text is refreshed only in onSuccess, and failures are
                        // left to DefaultNimLoginCallback.
                        loginDialog.dismiss();
                    }
                });
                
                break;
            case R.id.btLogout:
                NimUtils.logout();
                toast("logout");
                updateLoginInfo();
                break;
            case R.id.btMyTeamList:
                TeamListActivity.start(mContext, 131074);
                break;
            case R.id.btRecentContacts:
                startActivity(new Intent(mContext, RecentContactsActivity.class));
                break;
            case R.id.btCreateTeam:
                if (!checkIsLogin()) return;
                // Creates an advanced team whose member list holds only the current account.
                TeamCreateHelper.createAdvancedTeam(this, Arrays.asList(Preferences.getUserAccount()));
                break;
            case R.id.btAddFriend:
                if (!checkIsLogin()) return;
                AddFriendActivity.start(mContext);
                break;
            case R.id.btSend:
                sendEvent(v);
                break;
            case R.id.btDownloadVideo:
                downloadVideo(v);
                break;
            case R.id.btDownloadVideo2:
                downloadVideo2(v);
                break;
        }
    }
    
    /**
     * Hands the download to the system DownloadManager with no existence or progress check, so
     * each tap enqueues a new request for the same target file.
     */
    private void downloadVideo2(View v) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        String videoUrl = "http://media.example/8fa15fafee6b5e8788d0cf6d7457015e.mp4";
        Uri uri = Uri.parse(videoUrl);
        // The extension runs from the last dot to the end and includes the dot, so a URL ending in
        // .mp4 gives ".mp4". With no dot it stays empty.
        int index = videoUrl.lastIndexOf(".");
        String type = "";
        if (index!=-1) {
            type = videoUrl.substring(videoUrl.lastIndexOf("."), videoUrl.length());
        }
        // Naming the file by PMCryptor.md5 of the URL maps the same URL to the same local path
        // every time.
        String videoName = PMCryptor.md5(videoUrl)+type;
        File file = new File(FileManager.getDownloadVideoPath(), videoName );
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDescription(mContext.getString(R.string.video_downloading));
        request.setDestinationUri(Uri.fromFile(file));
        downloadManager.enqueue(request);
    }
    
    private void downloadVideo(View v) {
        String videoUrl = "http://media.example/b42ea81e49e21db70b6c62d54eb738ba.mp4";
        int index = videoUrl.lastIndexOf(".");
        String type = "";
        if (index!=-1) {
            type = videoUrl.substring(videoUrl.lastIndexOf("."), videoUrl.length());
        }
        // Because the name is derived from the URL, a repeat tap checks the same file that an
        // earlier download wrote.
        String videoName = PMCryptor.md5(videoUrl)+type;
        File file = new File(FileManager.getDownloadVideoPath(), videoName );
        // An existing file counts as finished only if MediaStore also lists it as a video at that
        // exact path. A file on disk without such a row falls through to the download branch.
        if (file.exists()) {// 已经下载完成
            Uri contentUri = MediaStore.Files.getContentUri("external");
            String whereClause = MediaStore.Files.FileColumns.MEDIA_TYPE+"="+MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO+" and "+ MediaStore.Video.Media.DATA+"=?";
            Cursor cursor = getContentResolver().query(contentUri, null, whereClause, new String[]{file.getAbsolutePath()}, null);
            if (cursor!=null && cursor.moveToFirst()) {
                ToastPm.showShortToast(mContext.getString(R.string.video_download_complete) + "\n/DCIM/Camera/");
                return;
            }
        }
        
        // 正在下载
        if (AppUtils.isServiceRunning(mContext, DownloaderService.class)) {
            // A running DownloaderService is taken as a download in progress, so no second one
            // starts.
            ToastPm.showShortToast(R.string.video_download_unfinished);
        } else {// 去下载/下载失败
            // Otherwise the service is started with the URL and target path; this also retries a
            // download whose file is missing or not yet indexed.
            ToastPm.showShortToast(R.string.video_download_start);
            DownloaderService.downloadVideo(videoUrl, file.getAbsolutePath(), mContext);
        }
    }
    
    private boolean isLogin() {
        return NimUtils.isLogin();
    }
    
    /**
     * Shows a toast and returns false, so callers can return straight from onClick.
     */
    private boolean checkIsLogin() {
        if(!isLogin()){
            toast("未登录");
            return false;
        }
        return true;
    }
    
    private void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Called from onClick for btSend; the View parameter is not used.
     */
    public void sendEvent(View view) {
        EventUtilsPm.send();
    }
    
    /**
     * Moves the stored install time back 172800000 ms, which is 2 × 24 × 3600 × 1000, that is, two
     * days.
     */
    public void setTime2DaysAgo(View view) {
        SpManager.setInstallTime(System.currentTimeMillis() - 172800000);
    }
}
