package com.app.ixmezo.business.player.search;

import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.utils.HtmlParse;
import com.app.ixmezo.widget.alert.AlertCenter;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * 搜索单个结果详情页
 */
public class SearchItemDetailActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Chooses the parse routine and the visible actions: 1 and 2 select the two share-page
     * parsers, and 3 selects the magnet parser and the analyze layout. It defaults to 1 when the
     * extra is absent.
     */
    private int requestCode;
    /**
     * Inserted after "action." in the intent URI that startBdApp builds.
     */
    private final String ACTION_SAVE = "SAVE";
    private final String ACTION_DOWNLOAD = "DOWNLOAD";
    /**
     * Query string for the cloud-disk intent. The background parse fills it only for request codes
     * 1 and 2, and leaves it empty on failure, so save and download keep asking the user to wait.
     */
    private String params = "";
    private String skipUrl = "";
    /**
     * Parsed link used by share, browser and analyze. It stays empty until the parse thread sets
     * it.
     */
    private String link ="";
    /**
     * Set when the user clicks before parsing has finished. The parse thread then shows a
     * completion toast so the user knows to tap again.
     */
    private boolean flag = false;

    /**
     * The caller's request code decides which parser runs; SearchResultFragment passes its own
     * index here.
     */
    public static void startSelf(Context context, String fileName, String skipUrl, int requestCode){
        Intent intent = new Intent(context, SearchItemDetailActivity.class);
        intent.putExtra("fileName", fileName);
        intent.putExtra("skipUrl", skipUrl);
        intent.putExtra("requestCode", requestCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_item_detail);
        //获取intent传值
        Intent intent = getIntent();
        String fileName = intent.getStringExtra("fileName");
        skipUrl = intent.getStringExtra("skipUrl");
        requestCode = intent.getIntExtra("requestCode",1);

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_backTb);
        TextView tvGuide = findViewById(R.id.tv_guide);
        ivBack.setOnClickListener(this);
        tvGuide.setOnClickListener(this);

        TextView tvFileName = findViewById(R.id.tv_name);
        ImageView ivType = findViewById(R.id.type_iv);
        tvFileName.setText(fileName);
        initImgIcon(ivType, fileName);

        tvTitle.setText("文件详情");

        // 百度云下载操作
        LinearLayout downWithBdYunLL = findViewById(R.id.ll_download);
        downWithBdYunLL.setOnClickListener(this);
        // 保存到百度云操作
        LinearLayout saveToBdYunLL = findViewById(R.id.ll_save);
        saveToBdYunLL.setOnClickListener(this);

        //分享操作
        LinearLayout shareLL = findViewById(R.id.ll_share);
        shareLL.setOnClickListener(this);

        //浏览器操作
        LinearLayout browserLL = findViewById(R.id.ll_browser);
        browserLL.setOnClickListener(this);

        // 视频解析操作
        LinearLayout analyzeLL = findViewById(R.id.ll_analyze);
        analyzeLL.setOnClickListener(this);
        // Magnet results have no share parameters, so save, download and browser are hidden. Only
        // analyze, share and the underlined guide link remain.
        if(requestCode ==3){
            downWithBdYunLL.setVisibility(View.GONE);
            saveToBdYunLL.setVisibility(View.GONE);
            browserLL.setVisibility(View.GONE);
            analyzeLL.setVisibility(View.VISIBLE);
            tvGuide.setVisibility(View.VISIBLE);
            tvGuide.getPaint().setFlags(tvGuide.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        // Parsing can throw IOException and runs off the UI thread. Its results land in params and
        // link, which the click handlers read later.
        new Thread(new Runnable() {
            @Override
            public void run() {
              try{
                  if(requestCode == 1){
                      //解析出来的url参数
                      params = HtmlParse.parseFirstBdYunParm(skipUrl);
                      link = HtmlParse.parseFirstBdYunLink(skipUrl);
                  }else if (requestCode == 2){
                      params = HtmlParse.parseSecondBdYunParm(skipUrl);
                      link = HtmlParse.parseSecondBdYunLink(skipUrl);
                  }else if (requestCode == 3){
                      link = HtmlParse.parseMagnet(skipUrl);
                  }
                  // Toasts only if a click already found the fields empty; otherwise parsing
                  // finishes silently.
                  if(flag){
                      runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              ToastPm.showShortToast("链接解析完成");
                          }
                      });}
              }catch (IOException e){
                  // On failure the fields stay empty, so every action keeps showing the wait
                  // toast.
                  e.printStackTrace();
              }
            }
        }).start();
    }


    /**
     * Uses the first matching rule in the order below, so order decides overlaps: notes.txt.rar
     * gets the rar icon because rar is tested before txt. Matching is by substring anywhere in the
     * name, in all-lower or all-upper case only, so movie.Mp4 falls through to the default icon.
     * Names containing Magnet are tested first.
     */
    private void initImgIcon(ImageView ivType, String fileName) {

        if (fileName.contains("Magnet")) {
            //如果文件名包含Magnet，则说明是磁力链接
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_link));
            return;
        }
        if (fileName.contains(".zip") || fileName.contains(".ZIP")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_zip));
            return;
        }
        if (fileName.contains(".rar") || fileName.contains(".RAR")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_rar));
            return;
        }
        if (fileName.contains(".mpg") || fileName.contains(".MPG")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_mpg));
            return;
        }
        if (fileName.contains(".wmv") || fileName.contains(".WMV")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_wmv));
            return;
        }
        if (fileName.contains(".wav") || fileName.contains(".WAV")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_wav));
            return;
        }
        if (fileName.contains(".mov") || fileName.contains(".MOV")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_mov));
            return;
        }
        if (fileName.contains(".apk") || fileName.contains(".APK")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_apk));
            return;
        }
        if (fileName.contains(".avi") || fileName.contains(".AVI")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_avi));
            return;
        }
        // Also matches txt without a dot, anywhere in the name.
        if (fileName.contains(".txt") || fileName.contains(".TXT") || fileName.contains("txt") || fileName.contains("TXT")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_txt));
            return;
        }
        if (fileName.contains(".exe") || fileName.contains(".EXE")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_exe));
            return;
        }
        if (fileName.contains(".psd") || fileName.contains(".PSD")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_psd));
            return;
        }
        if (fileName.contains(".rmvb") || fileName.contains(".RMVB")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_rmvb));
            return;
        }
        if (fileName.contains(".mp4") || fileName.contains(".MP4")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_mp4));
            return;
        }
        if (fileName.contains(".MP3") || fileName.contains(".mp3")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_music));
            return;
        }
        // wma and mkv names share the music icon with mp3.
        if (fileName.contains(".wma") || fileName.contains(".MKV") || fileName.contains(".mkv")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_music));
            return;
        }
        // Presentations, pdf and documents get the word icon. pptx and pdf match in lower case
        // only, and doc also catches docx.
        if (fileName.contains(".ppt") || fileName.contains(".PPT") || fileName.contains("pptx") ||
                fileName.contains("pdf") || fileName.contains("doc") || fileName.contains("DOC")) {
            ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_word));
            return;
        }
        // Any name not matched by a rule above.
        ivType.setImageDrawable(getResources().getDrawable(R.drawable.resource_default));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onClick(View v) {
        // Share, browser and analyze depend on link, while save and download depend on params. An
        // empty value sets flag instead of acting.
        switch (v.getId()) {
            case R.id.iv_backTb:
                finish();
                break;
            case R.id.ll_save:
                //保存到自己的百度云中
                startBdApp(ACTION_SAVE);
                break;
            case R.id.ll_download:
                //下载到自己的手机上
                startBdApp(ACTION_DOWNLOAD);
                break;
            case R.id.ll_share:
                if(link.equals("")){
                    flag = true;
                    ToastPm.showShortToast("稍等片刻，正在解析～");
                }else{
                    // Copies the trimmed link so the user can paste it into the cloud-disk app.
                    copy(link,this);
                    ToastPm.showShortToast("已复制,打开云盘下载即可。");
                }

                break;
            case R.id.ll_analyze:
                jumpToBaiDuDisk();
                break;
            case R.id.ll_browser:
                if(link.equals("")){
                    flag = true;
                    ToastPm.showShortToast("稍等片刻，正在解析～");
                }else{
                    // Hands the link to whatever app handles ACTION_VIEW for its scheme, for
                    // example a browser for an http link.
                    Uri uri = Uri.parse(link);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
               break;

            case R.id.tv_guide:
                jumpToGuide();
                break;
            default:
                break;
        }
    }

    private void jumpToGuide(){
        EventUtils.onEvent(mContext,"GUIDE_CLICK");
        GuideActivity.jumpToGuide(mContext);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public void startBdApp(String action) {
        // Checks params before checking the install, so an unparsed page asks the user to wait
        // even when the app is missing. jumpToBaiDuDisk checks in the opposite order.
        if("".equals(params)){
            flag = true;
            ToastPm.showShortToast("稍等片刻，正在解析～");
            return;
        }
        if (!AppUtils.isInstallApp(mContext, "com.baidu.netdisk")) {
            AlertCenter.showInstallBaiduCloudDialog(this);
            return;
        }
        // With action SAVE and params a=1, the URI ends in /action.SAVE?a=1.
        String uriString = "baiduyun://127.0.0.1/action." + action + "?" + params;
        try {
            Intent intent = Intent.parseUri(uriString, Intent.URI_ANDROID_APP_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component leaves the system to resolve the intent by its data and
            // categories.
            intent.setComponent(null);
            startActivity(intent);
        } catch (URISyntaxException e) { // 格式错误
            e.printStackTrace();
        } catch (ActivityNotFoundException e) { // 没有可处理该链接的应用

        }
    }

    /**
     * For magnet results. It copies the link to the clipboard first, then opens the cloud-disk
     * app's save screen with no parameters, so the user pastes the link there.
     */
    public void jumpToBaiDuDisk(){
        if (!AppUtils.isInstallApp(mContext, "com.baidu.netdisk")) {
            AlertCenter.showInstallBaiduCloudDialog(this);
            return;
        }
        if(link.equals("")){
            flag = true;
            ToastPm.showShortToast("稍等片刻，正在获取链接～");
            return;
        }else {
            copy(link, this);
            try {
                Intent intent = Intent.parseUri("baiduyun://127.0.0.1/action.SAVE", Intent.URI_ANDROID_APP_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                startActivity(intent);
            } catch (URISyntaxException e) { // 格式错误
                e.printStackTrace();
            } catch (ActivityNotFoundException e) { // 没有可处理该链接的应用

            }
        }
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Trims surrounding whitespace before writing, using the text-only setText setter.
        cmb.setText(content.trim());
    }
}
