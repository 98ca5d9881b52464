/*
 * Groups ADPool instances by pool id and hands out feed ads from them. The constructor pairs each
 * ADFactory with the PoolConfig at the same index and keeps a pool only when its capacity is
 * positive. init then asks every kept pool to load, and listener calls fan out to all pools.
 * obtainAd looks up a pool by id and returns null when there is none.
 */
package com.app.ixmezo.ads.ad;

import android.content.Context;

import com.app.ixmezo.ads.ad.feed.ADFactory;
import com.app.ixmezo.ads.ad.feed.ADPool;
import com.app.ixmezo.ads.ad.feed.FeedAdView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ADScheduler {

    public static final String AD_STRATEGY_URL = "http://ad-api.adserver.example/P4/adUnite/getShowStrategy";

    private Map<String, ADPool> mADPools = new HashMap<>();


    /**
     * poolConfigList must have at least as many entries as adFactories, because it is read by the
     * same index. A null adFactories yields a scheduler with no pools.
     */
    private ADScheduler(Context context, List<ADFactory> adFactories, List<ADPool.PoolConfig> poolConfigList) {
        if (adFactories != null) {
            final int size = adFactories.size();
            for (int idx = 0; idx < size; idx++) {
                ADFactory adFactory = adFactories.get(idx);
                ADPool.PoolConfig poolConfig = poolConfigList.get(idx);
                //capacity大于０的才创建ADPool
                if (poolConfig.capacity > 0) {
                    ADPool adPool = ADPool.newInstance(adFactory, poolConfig);
                    // Two configs sharing a poolId leave only the later pool in the map.
                    mADPools.put(poolConfig.poolId, adPool);
                }
            }
        }


    }

    public static ADScheduler newInstance(Context context, List<ADFactory> adFactories, List<ADPool.PoolConfig> poolConfigList) {
        ADScheduler scheduler = new ADScheduler(context, adFactories, poolConfigList);
        return scheduler;
    }


    /**
     * Call after newInstance. Pools with zero or negative capacity were never created, so nothing
     * loads for their ids.
     */
    public void init() {
        for (ADPool adPool : mADPools.values()) {
            adPool.loadAds();
        }
    }

    public void addListener(ADPool.ADStatusListener listener) {
        for (ADPool adPool : mADPools.values()) {
            adPool.addListener(listener);
        }
    }

    public void removeListener(ADPool.ADStatusListener listener) {
        for (ADPool adPool : mADPools.values()) {
            adPool.removeListener(listener);
        }
    }

    public void removeAllListeners() {
        for (ADPool adPool : mADPools.values()) {
            adPool.removeAllListeners();
        }
    }

    /**
     * Synchronized on the scheduler, so concurrent callers take ads one at a time. An unknown id,
     * for example one whose config had capacity 0, returns null.
     */
    public synchronized FeedAdView obtainAd(String poolId) {
        ADPool adPool = mADPools.get(poolId);
        if (adPool != null) {
            FeedAdView ad = adPool.obtainAd();
            return ad;
        }
        return null;
    }

    /**
     * Returns null for the same ids that make obtainAd return null.
     */
    public ADPool getAdPool(String poolId) {
        return mADPools.get(poolId);
    }


}
