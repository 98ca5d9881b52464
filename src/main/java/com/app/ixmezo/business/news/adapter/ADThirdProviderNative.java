/*
 * Shows a third-party feed ad by putting the ad's own view into the row's flContainer, then
 * renders it and hands it a weak reference to the hosting activity.
 */
package com.app.ixmezo.business.news.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.third.ad.ThirdFeedAd;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.lang.ref.WeakReference;

public class ADThirdProviderNative extends BaseItemProvider<ThirdFeedAd, BaseNewsViewHolder> {

    @Override
    public int viewType() {
        return 100;
    }

    @Override
    public int layout() {
        return R.layout.news_item_third_ad;
    }

    @Override
    public void convert(BaseNewsViewHolder helper, final ThirdFeedAd data, int position) {
        ViewGroup flContainer = (ViewGroup) helper.getView(R.id.flContainer);
        View currentLayout = flContainer.getChildAt(0);
        // Re-parenting is skipped when the container already shows this ad view, so rebinding the
        // same ad does not detach it.
        if (currentLayout != data.getAdObj()) {
            flContainer.removeAllViews();
            //需要先把视图从上一个parent中移除
            if (data.getAdObj().getParent() != null) {
                ((ViewGroup) data.getAdObj().getParent()).removeView(data.getAdObj());
            }
            flContainer.addView(data.getAdObj());
        }
        //调用render方法渲染广告视图
        data.getAdObj().render();
        // mContext must be a FragmentActivity or this cast throws; the weak reference is replaced
        // on every bind.
        data.getAdObj().setWeakActivity(new WeakReference<>((FragmentActivity) mContext));
    }

}
