/*
 * Decides which configured floating panels a named parent screen shows, limits how often each
 * appears, and shows each one after its delay. The flow runs checkConfig, then onFloatConfigReady,
 * then inFloatList, then sendShowFloatMessage, which updates stored counts and posts on
 * mPauseHandler, then showFloatView. showFloatView uses FloatingService for all-page items when
 * the parent is an Activity. Otherwise it uses a FloatingMaskView, filled at once with a picture
 * (source 0) or, after an ad loader succeeds, with that ad view (sources 1 to 3). The shared
 * listener opens the item's web page on click, and on dismiss it unbinds and stops the service for
 * all-page items.
 */
package com.app.ixmezo.widget.floating;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.view.WindowManager;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.floatad.FloatAdCallback;
import com.app.ixmezo.ads.ad.floatad.OnFloatAdClickListener;
import com.app.ixmezo.ads.ad.floatad.OnFloatCloseClickListener;
import com.app.ixmezo.ads.supplier.bianxianmao.floatad.BXMFloatAdLoader;
import com.app.ixmezo.ads.supplier.bianxianmao.floatad.BXMNativeADView;
import com.app.ixmezo.ads.supplier.pm.PMMobADLoader;
import com.app.ixmezo.ads.supplier.pm.PMNativeADView;
import com.app.ixmezo.ads.supplier.tuia.TuiAFloatAdLoader;
import com.app.ixmezo.ads.supplier.tuia.TuiANativeADView;
import com.app.ixmezo.ads.tool.entity.BXMFloatEntity;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.PauseHandler;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.FloatViewConfig;
import com.app.ixmezo.bean.config.FloatingViewInfo;
import com.app.ixmezo.bean.custom.FloatViewObj;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.ixmezo.utils.CheckUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FloatingViewHelper {
    /**
     * Supplies the context, the screen name used as the config key, and the attach step for
     * floating views.
     */
    private FloatingViewParent mParent;

    /**
     * One connection per helper, created on first use and shared by all all-page shows. onDismiss
     * unbinds this same object.
     */
    private ServiceConnection mConn;
    protected PauseHandler mPauseHandler;

    public interface FloatingViewParent {
        Context getContext();
        String getFloatingParentName();
        void onAttachFloatingView(FloatingView floatingView, WindowManager.LayoutParams params);

    }

    public FloatingViewHelper(FloatingViewParent parent) {
        mParent = parent;
        // storeMessage returns true for every message, and the handler is paused right after it is
        // built. Delayed shows are posted here.
        mPauseHandler = new PauseHandler() {
            @Override
            protected boolean storeMessage(Message message) {
                return true;
            }
        };
        mPauseHandler.pause();
    }

    /**
     * Fetches the floating config. When it is ready, the shows for this screen are scheduled. A
     * failure is ignored and nothing is shown.
     */
    public void checkConfig() {
        FloatViewConfig.instance.getConfigSafely(MyApplication.getContext(), new BaseNetConfig.ConfigCallback() {
            @Override
            public void getConfigReady() {
                onFloatConfigReady();
            }

            @Override
            public void getConfigFail() {

            }
        });

    }

    public Context getContext() {
        return mParent.getContext();
    }

    /**
     * Forwards to the parent, which owns the window and its layout params.
     */
    public void attachViewToParent(FloatingView floatingView, WindowManager.LayoutParams params) {
        mParent.onAttachFloatingView(floatingView, params);
    }

    private void onFloatConfigReady() {
        if (inFloatList()) {
            sendShowFloatMessage();
        }
    }

    /**
     * True only when the config, its map and a non-empty list for this screen name all exist.
     */
    private boolean inFloatList() {
        if (FloatViewConfig.instance.getConfig() != null) {
            Map<String, List<FloatingViewInfo>> floatViews = FloatViewConfig.instance.getConfig().getFloatViews();
            if (floatViews != null) {
                List<FloatingViewInfo> floatingViewInfos = floatViews.get(mParent.getFloatingParentName());
                return !CheckUtils.isEmpty(floatingViewInfos);
            }
        }
        return false;
    }

    /**
     * Stored count rules: -2 means not stored yet and is seeded from getShowCount plus one. -1 means
     * unlimited and is never decremented. 1 skips the entry; later entries in the list keep
     * their own counts. For example, showCount 3 gives three shows: seeded 4
     * becomes 3, then 2, then 1, then 1 stops. A showCount of 0 is seeded as 1 and never shown; a
     * showCount of -1 is seeded as 0, decremented to -1 and from then on counts as unlimited.
     */
    private void sendShowFloatMessage() {
        String name = mParent.getFloatingParentName();
        // Reached only after inFloatList found the config and map, so neither lookup returns null
        // here.
        List<FloatingViewInfo> floatingInfoList = FloatViewConfig.instance.getConfig().getFloatViews().get
                (name);
        if (floatingInfoList != null) {
            for (final FloatingViewInfo floatingInfo : floatingInfoList) {
                // The count is stored per item id in SpManager, so limits persist across screens
                // and restarts. It is spent when the show is scheduled, not when the panel
                // appears.
                int count = SpManager.getPopFloatingCount(floatingInfo.getId());
                if (count == -2) {
                    count = floatingInfo.getShowCount() + 1;
                    SpManager.setPopFloatingCount(floatingInfo.getId(), count);
                }
                if (count == 1) {

                    continue;
                }
                if (count != -1) {
                    count--;
                    SpManager.setPopFloatingCount(floatingInfo.getId(), count);
                }
                // Each entry gets its own delayed post. A positive appear value is the delay in
                // milliseconds; zero or less posts with no delay.
                mPauseHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showFloatView(floatingInfo);
                    }
                }, floatingInfo.getAppear() > 0 ? floatingInfo.getAppear() : 0);
            }
        }
    }

    private void showFloatView(final FloatingViewInfo floatingInfo) {
        // Sent to the service as the runtime class name of this helper.
        String page = this.getClass().getName();
        final FloatingListener listener = newFloatingListener();
        //判断全局悬浮窗，添加全局悬浮窗
        if (floatingInfo.isAllPage() && mParent instanceof Activity) {
            Activity activity = (Activity) mParent;
            Intent intent = new Intent(activity, FloatingService.class);
            intent.putExtra("action", "show");
            intent.putExtra("info", floatingInfo);
            intent.putExtra("page", page);
            // The bind delivers the listener through the connection. startService keeps the
            // service running until onDismiss stops it.
            activity.bindService(intent, newServiceConnection(listener), Context.BIND_AUTO_CREATE);
            activity.startService(intent);
        } else {
            // Created for every non-service show. A source other than 0 to 3 leaves it created but
            // never shown.
            final FloatingView floatingView = new FloatingMaskView(FloatingViewHelper.this);
            floatingView.setFloatingListener(listener);
            if (floatingInfo.getSource() == 0) {
                // Source 0 is picture mode: "youkan" is the channel, there is no ad position, and
                // clicks are handled.
                floatingView.show(floatingInfo, "youkan", null);
            } else if (floatingInfo.getSource() == 1) {
                //cc广告
                PMMobADLoader pmMobADLoader = PMMobADLoader.newLoader(getContext(), floatingInfo.getAdId(), new ADListener() {
                    @Override
                    public void onADExposure(NativeADView ADView) {

                    }

                    @Override
                    public void onADClicked(NativeADView ADView, int accept_type) {
                        EventManagerPm.onFloatAdClick(getContext(),floatingInfo.getId(), "cc",floatingInfo.getAdId());
                    }

                    @Override
                    public void onADClosed(NativeADView ADView) {
                        EventManagerPm.onFloatAdClose(getContext(),floatingInfo.getId(), "cc",floatingInfo.getAdId());
                    }

                    @Override
                    public void onLoadSuccess(int request, List<NativeADView> ADViews) {
                        // The response is the number of ad views returned; a failure reports 0.
                        onAdRequestResponse(request,ADViews.size());
                        if (!CheckUtils.isEmpty(ADViews)) {
                            PMNativeADView pmNativeADView = (PMNativeADView) ADViews.get(0);
                            pmNativeADView.render();
                            // Only the first returned view is shown, with panel clicks turned off,
                            // because the ad view handles its own clicks.
                            floatingView.show(floatingInfo, pmNativeADView,false,"cc",floatingInfo.getAdId());
                            // Cached on the config item, so the next show of the same item object
                            // loads from this data without a new request.
                            floatingInfo.setAdData(pmNativeADView.getData());
                        }
                    }

                    @Override
                    public void onLoadFailure(int request, ADError error) {
                        onAdRequestResponse(request,0);
                    }

                    private void onAdRequestResponse(int request,int response) {
                        EventManagerPm.onFloatAdRequest(getContext(),request,response,floatingInfo.getId(), "cc",floatingInfo.getAdId());
                    }

                });
                // The cached data is cast to the type this source stored, so an item's data must
                // come from the same source.
                if (floatingInfo.getAdData() == null) {
                    pmMobADLoader.loadAD();
                } else {
                    PMMobResponseEntity.AdInfo adInfo = (PMMobResponseEntity.AdInfo) floatingInfo.getAdData();
                    pmMobADLoader.loadFromData(Arrays.asList(adInfo));
                }
            } else if (floatingInfo.getSource() == 2) {
                FloatAdCallback floatAdCallback = new FloatAdCallback() {
                    @Override
                    public void onSuccess(NativeADView nativeADView) {
                        nativeADView.render();
                        if (floatingView != null) {
                            floatingView.show(floatingInfo, nativeADView,false, "bianxianmao",floatingInfo.getAdId());
                        }
                        ((BXMNativeADView)nativeADView).setOnFloatAdClickListener(new OnFloatAdClickListener() {
                            @Override
                            public void onFloatAdClick() {
                                EventManagerPm.onFloatAdClick(getContext(),floatingInfo.getId(), "bianxianmao",floatingInfo.getAdId());
                            }
                        });
                        // Cached like source 1, so a later show reuses it through loadFromData.
                        floatingInfo.setAdData(((BXMNativeADView)nativeADView).getData());
                    }

                    @Override
                    public void onFailure(ADError adError) {

                    }

                    @Override
                    public void onNoAD(ADError adError) {

                    }

                    @Override
                    public void onAdRequestResponse(int request, int response) {
                        EventManagerPm.onFloatAdRequest(getContext(),request,response,floatingInfo.getId(), "bianxianmao",floatingInfo.getAdId());

                    }
                };
                BXMFloatAdLoader bxmFloatAdLoader = new BXMFloatAdLoader(getContext(), floatingInfo.getAdId());
                if (floatingInfo.getAdData() == null) {
                    bxmFloatAdLoader.load(floatAdCallback);
                } else {
                    BXMFloatEntity bxmFloatEntity = (BXMFloatEntity) floatingInfo.getAdData();
                    bxmFloatAdLoader.loadFromData(bxmFloatEntity, floatAdCallback);
                }

            } else if (floatingInfo.getSource() == 3) {
                // Source 3 keeps no cached data and requests a fresh ad on every show. Close
                // clicks on the ad are logged here as well.
                TuiAFloatAdLoader tuiAFloatAdLoader = new TuiAFloatAdLoader(getContext(), floatingInfo.getAdId());
                tuiAFloatAdLoader.load(new FloatAdCallback() {
                    @Override
                    public void onSuccess(NativeADView nativeADView) {
                        nativeADView.render();
                        if (floatingView != null) {
                            floatingView.show(floatingInfo, nativeADView,false, "tuia",floatingInfo.getAdId());
                        }
                        ((TuiANativeADView)nativeADView).setOnFloatAdClickListener(new OnFloatAdClickListener() {
                            @Override
                            public void onFloatAdClick() {
                                EventManagerPm.onFloatAdClick(getContext(),floatingInfo.getId(), "tuia",floatingInfo.getAdId());
                            }
                        });
                        ((TuiANativeADView)nativeADView).setOnFloatCloseClickListener(new OnFloatCloseClickListener() {
                            @Override
                            public void onFloatAdCloseClick() {
                                EventManagerPm.onFloatAdClose(getContext(),floatingInfo.getId(), "tuia",floatingInfo.getAdId());
                            }
                        });
                    }

                    @Override
                    public void onFailure(ADError adError) {

                    }

                    @Override
                    public void onNoAD(ADError adError) {

                    }

                    @Override
                    public void onAdRequestResponse(int request, int response) {
                        EventManagerPm.onFloatAdRequest(getContext(),request,response,floatingInfo.getId(), "tuia",floatingInfo.getAdId());
                    }
                });
            }
        }
    }

    /**
     * One listener per show. A click opens the item's URL in the dark or normal web theme,
     * according to the item's setting.
     */
    private FloatingListener newFloatingListener() {
        return new FloatingListener() {
            @Override
            public void onClicked(FloatingView view, FloatingViewInfo floatingInfo) {
                if (floatingInfo.isWebDarkTheme()) {
                    NormalWebViewActivity.actionShowDarkTheme(getContext(), null, floatingInfo.getUrl(), false);
                } else {
                    NormalWebViewActivity.actionShow(getContext(), null, floatingInfo.getUrl(), false);
                }
            }

            @Override
            public void onDismiss(FloatingView view, FloatingViewInfo info) {
                // Same test as in showFloatView, so the unbind runs only when a bind was made for
                // this item.
                if (info.isAllPage() && mParent instanceof Activity) {
                    Activity activity = (Activity) mParent;
                    activity.unbindService(mConn);
                    Intent intent = new Intent(getContext(), FloatingService.class);
                    activity.stopService(intent);
                }
            }
        };
    }

    /**
     * Once created, the connection keeps the listener from its first call, and listeners passed in
     * later calls go unused.
     */
    private ServiceConnection newServiceConnection(final FloatingListener listener) {
        if (mConn == null) {
            mConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast relies on FloatingService returning its FloatingBinder from onBind.
                    FloatingService floatingService = ((FloatingService.FloatingBinder) service).getService();
                    floatingService.setFloatingListener(listener);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
        }
        return mConn;
    }
}
