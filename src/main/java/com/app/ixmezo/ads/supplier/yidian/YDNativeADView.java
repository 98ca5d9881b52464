/*
 * Wraps one ad response as a NativeADView. It builds a layout that matches the response's ad type
 * and creative type, binds its images, text and HTML, and sends tracking GETs to URLs taken from
 * the response. The constructor fires the first pre-impression URL. exposure() fires the first
 * impression URL and notifies the listener on 200 or 204. A click fires the first click-notice URL
 * and then, depending on ac_type, opens or downloads the app or opens the click URL. A touch
 * listener records the raw down and up coordinates, which downloadApp may append to the click URL.
 */
package com.app.ixmezo.ads.supplier.yidian;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.ApkInfo;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.tool.entity.YDMobResponseEntity;
import com.app.ixmezo.ads.tool.net.NetClient;
import com.app.ixmezo.ads.tool.utils.ADUtils;
import com.app.ixmezo.ads.tool.utils.Query;
import com.bumptech.glide.Glide;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class YDNativeADView extends NativeADView {

    private static final String TAG = "PmADs." + YDNativeADView.class.getSimpleName();
    private YDMobResponseEntity mResponseEntity;
    private Context mContext;
    private ADListener mListener;
    /**
     * -999 marks a coordinate with no touch recorded yet. A click URL built before any matching
     * touch event carries -999 for that value.
     */
    private int mDownX = -999;
    private int mDownY = -999;
    private int mUpX = -999;
    private int mUpY = -999;

    public YDNativeADView(@NonNull Context context, YDMobResponseEntity responseEntity, ADListener listener) {
        super(context);
        mContext = context;
        mResponseEntity = responseEntity;
        // Only the first URL of each notice list is ever requested, here and in every other
        // tracking call in this class. This result is only logged.
        if (mResponseEntity.getAdInfo().getBefore_impress_notice_urls() != null
                && mResponseEntity.getAdInfo().getBefore_impress_notice_urls().size() > 0) {
            NetClient.get(mContext, mResponseEntity.getAdInfo().getBefore_impress_notice_urls().get(0),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d(TAG,"Before_impress onFailure : " + e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d(TAG,"Before_impress onResponse : " + response.code());
                        }
                    });
        }

        // The listener is stored after the pre-impression request is sent. That request's callback
        // only logs, so it never needs the listener.
        mListener = listener;
    }

    @Override
    public View populateView(LayoutInflater inflater) {
        View view = null;
        // ad_type 1 gives a banner and 2 gives an interstitial. Any other value, or an unsupported
        // creative type, returns null, so callers must cope with a null view.
        switch (mResponseEntity.getAdInfo().getAd_type()) {
            case 1:
                view = populateBannerView(inflater);
                break;
            case 2:
                view = populateInterstitialView(inflater);
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void exposure() {
        // With no impression URLs, exposure is only logged and the listener never gets
        // onADExposure.
        if (mResponseEntity.getAdInfo().getImpress_notice_urls() != null
                && mResponseEntity.getAdInfo().getImpress_notice_urls().size() != 0) {
            NetClient.get(mContext, mResponseEntity.getAdInfo().getImpress_notice_urls().get(0),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d(TAG,"exposure onFailure : " + e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d(TAG,"exposure onResponse : " + response.code());
                            // The listener hears about exposure only once the tracking server
                            // answers 200 or 204. Any other status, or a network failure, produces
                            // no event.
                            if (response.code() == 200 || response.code() == 204) {
                                mListener.onADExposure(YDNativeADView.this);
                            }
                        }
                    });
        } else {
            Log.d(TAG,"exposure onFailure : no exposure url");
        }
    }

    private View populateBannerView(LayoutInflater inflater) {
        View view = null;
        int id = -1;
        // creative_type 1 is image, 2 image with text, 3 text only and 4 HTML. Any other value
        // leaves id at -1, so no view is inflated.
        switch (mResponseEntity.getAdInfo().getCreative_type()) {
            case 1:
                id = R.layout.ad_view_banner_image;
                break;
            case 2:
                id = R.layout.ad_view_banner_image_text;
                break;
            case 3:
                id = R.layout.ad_view_banner_text;
                break;
            case 4:
                id = R.layout.ad_view_banner_html;
                break;
            default:
                break;
        }
        if (-1 != id) {
            // The view is inflated with this as parent so it gets layout params, but attachToRoot
            // is false, so the caller decides where to add it.
            view = inflater.inflate(id, this, false);
            bindView(view);
        }
        return view;
    }

    private View populateInterstitialView(LayoutInflater inflater) {
        View view = null;
        int id = -1;
        // Interstitials have no text-only layout, so creative_type 3 falls through and yields null
        // here.
        switch (mResponseEntity.getAdInfo().getCreative_type()) {
            case 1:
                id = R.layout.ad_view_interstitial_image;
                break;
            case 2:
                id = R.layout.ad_view_interstitial_small_image_text;
                break;
            case 4:
                id = R.layout.ad_view_interstitial_html;
                break;
            default:
                break;
        }
        if (-1 != id) {
            view = inflater.inflate(id, this, false);
            bindView(view);
        }
        return view;
    }

    private void bindView(View view) {
        // Each binding step checks that its field is present and, for images and the WebView, that
        // the layout has that id, because the layouts contain different subsets of views.
        Query $ = new Query(mContext, view);
        if (mResponseEntity.getAdInfo().getImg_url() != null && $.id(R.id.image).view() != null) {
            Glide.with(mContext).load(mResponseEntity.getAdInfo().getImg_url()).into((ImageView) $.id(R.id.image).view());
        }
        if (mResponseEntity.getAdInfo().getLogo_icon() != null && $.id(R.id.logo_icon).view() != null) {
            Glide.with(mContext).load(mResponseEntity.getAdInfo().getLogo_icon()).into((ImageView) $.id(R.id.logo_icon).view());
        }
        if (mResponseEntity.getAdInfo().getTitle() != null) {
            $.id(R.id.description).text(mResponseEntity.getAdInfo().getTitle());
        }
        if (mResponseEntity.getAdInfo().getDescription() != null) {
            $.id(R.id.title).text(mResponseEntity.getAdInfo().getDescription());
        }
        if (mResponseEntity.getAdInfo().getHtmlStr() != null && $.id(R.id.webView).view() != null) {
            WebView mWebView = (WebView) $.id(R.id.webView).view();
            // JavaScript is turned on before the HTML is loaded, so scripts in the creative run.
            mWebView.getSettings().setJavaScriptEnabled(true);

            // The HTML string is loaded directly as data with a UTF-8 charset, so no URL is
            // fetched for the creative.
            mWebView.loadData(mResponseEntity.getAdInfo().getHtmlStr(), "text/html; charset=utf-8", "UTF-8");
        }
        $.id(R.id.content).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click notice is sent before any navigation, whatever the ac_type. ac_type 1
                // goes to the app path and 2 opens click_url. Any other value sends only the
                // notice.
                clickNotice();
                switch (mResponseEntity.getAdInfo().getAc_type()) {
                    case 1:
                        downloadApp();
                        break;
                    case 2:
                        openWebPage(mResponseEntity.getAdInfo().getClick_url());
                        break;
                    default:
                        break;
                }
            }
        });

        $.id(R.id.content).touched(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = (int) event.getRawX();
                    mDownY = (int) event.getRawY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mUpX = (int) event.getRawX();
                    mUpY = (int) event.getRawY();
                }
                // Returning false leaves the touch unconsumed, so the click listener on the same
                // view still fires after the coordinates are recorded.
                return false;
            }
        });

        $.id(R.id.close).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClosed();
            }
        });
    }

    private void downloadApp() {
        String click_url;
        // When click_position is 1, a JSON object of the touch coordinates is appended to the
        // click URL as is. Example: down (100,200) and up (102,203) give click_url +
        // {"down_x":"100","down_y":"200","up_x":"102","up_y":"203"}.
        if (mResponseEntity.getAdInfo().getClick_position() == 1) {
            click_url = mResponseEntity.getAdInfo().getClick_url()
                    + "{\"down_x\":\"" + mDownX + "\",\"down_y\":\"" + mDownY
                    + "\",\"up_x\":\"" + mUpX + "\",\"up_y\":\"" + mUpY + "\"}";
        } else {
            click_url = mResponseEntity.getAdInfo().getClick_url();
        }
        YDMobResponseEntity.AdInfo adInfo = mResponseEntity.getAdInfo();

        String downloadNotice = null;
        if (adInfo.getDownload_notice_urls() != null && adInfo.getDownload_notice_urls().size() != 0) {
            downloadNotice = adInfo.getDownload_notice_urls().get(0);
        }
        String installNotice = null;
        if (adInfo.getInstall_notice_urls() != null && adInfo.getInstall_notice_urls().size() != 0) {
            installNotice = adInfo.getInstall_notice_urls().get(0);
        }
        // If the package is already installed, it is opened and no download or install tracking
        // starts.
        if (ADUtils.installedApp(mContext, mResponseEntity.getAdInfo().getApp_package())) {
            openApp(mContext, mResponseEntity.getAdInfo().getApp_package());
        } else {
            String downloadNotice2 = null;
            String installNootice2 = null;
            if (adInfo.getDownload_notice_urls() != null && adInfo.getDownload_notice_urls().size() != 0) {
                downloadNotice2 = adInfo.getDownload_notice_urls().get(0);
            }
            if (adInfo.getInstall_notice_urls() != null && adInfo.getInstall_notice_urls().size() != 0) {
                installNootice2 = adInfo.getInstall_notice_urls().get(0);
            }
            // The ApkInfo uses the ad title as the name, with the package and the possibly
            // coordinate-extended click URL.
            ApkInfo info = getApkInfo(adInfo.getTitle(), mResponseEntity.getAdInfo().getApp_package()
                    , click_url, null);
            // The first download-notice URL goes along with the download. The install event is
            // registered with a copy of the ApkInfo and the first install-notice URL, each of
            // which is null when its list is empty.
            downloadAPP(info, downloadNotice2);
            registerInstallEvent(new ApkInfo(info), installNootice2);
        }
    }

    /**
     * 点击上报
     */
    private void clickNotice() {
        if (mResponseEntity.getAdInfo().getClick_notice_urls() != null && mResponseEntity.getAdInfo().getClick_notice_urls().size() != 0) {
            NetClient.get(mContext, mResponseEntity.getAdInfo().getClick_notice_urls().get(0),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d(TAG,"click notice onFailure : " + e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d(TAG,"click notice onResponse : " + response.code());
                            // The listener's click event depends on the tracking server answering
                            // exactly 200 and is reported with position -1.
                            if (response.code() == 200) {
                                mListener.onADClicked(YDNativeADView.this, -1);
                            }
                        }
                    });
        } else {
            Log.d(TAG,"click notice onFailure : no exposure url");
        }
    }

    @Override
    public void destroyView() {
        // After this call the context and response are null, so populateView, exposure() and the
        // click handlers must no longer be called on this view.
        mContext = null;
        mResponseEntity = null;
    }

    @Override
    public void destroy() {
        // The superclass cleanup runs first, and then the listener is released.
        super.destroy();
        mListener = null;
    }
}
