/*
 * Keeps a FIFO queue of ready feed ad views and refills it through an IAdLoader that the factory
 * builds with the pool itself as listener. obtainAd takes the oldest ad and asks for a refill once
 * the queue falls to a third of capacity or less. loadAds requests a full batch through
 * PmADs.loadMultiADs, and the mLoading flag blocks further requests until onLoadSuccess or
 * onLoadFailure clears it. Every loader callback is forwarded to the registered ADStatusListeners,
 * tagged with the pool id.
 */
package com.app.ixmezo.ads.ad.feed;

import com.app.ixmezo.ads.PmADs;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.IAdLoader;
import com.app.ixmezo.ads.ad.feed.data.FeedData;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ADPool implements FeedAdListener {

  private List<ADStatusListener> mListeners = new ArrayList<>();

  private Queue<FeedAdView> mQueue;

  private final String mPoolId;

  /**
   * Used when the config gives a capacity of zero or less; with 9 the refill threshold is 9 / 3 =
   * 3.
   */
  private static final int DEFAULT_CAPACITY = 9;

  private int mCapacity = DEFAULT_CAPACITY;

  private boolean mLoading = false;

  private IAdLoader mAdLoader;

  public ADPool(ADFactory factory, PoolConfig config) {
    mAdLoader = factory.create(this);
    mPoolId = config.poolId;
    if (config.capacity > 0) {
      mCapacity = config.capacity;
    }
    mQueue = new LinkedList<>();
  }

  public static ADPool newInstance(ADFactory factory, PoolConfig config) {
    return new ADPool(factory, config);
  }

  /**
   * Requests mCapacity ads, not the shortfall: with capacity 9 and 2 ads queued it asks for 9
   * more, so after the batch lands the queue can hold more than its capacity.
   */
  public synchronized void loadAds() {
    if (lowAds() && !mLoading) {
      mLoading = true;
      PmADs.loadMultiADs(mAdLoader, mCapacity);
    }
  }

  /**
   * 动态调整池中的广告数量，阈值为 容量/3；每次拉取的广告数量为池容量。
   * 每次获取时，池中无广告或广告数量不高于阈值则进行拉取操作。
   */
  public FeedAdView obtainAd() {
    final FeedAdView adView;
    // An empty queue returns null to the caller but still starts a load, so a later call can
    // succeed.
    if (hasAds()) {
      adView = mQueue.poll();
      if (lowAds()) {
        loadAds();
      }
    } else {
      loadAds();
      adView = null;
    }
    return adView;
  }

  public int getCurrentAdCount() {
    return mQueue.size();
  }

  private boolean hasAds() {
    return !mQueue.isEmpty();
  }

  private boolean lowAds() {
    // Integer division: capacity 9 gives a threshold of 3, while a capacity of 1 or 2 gives 0, so
    // in that case a refill starts only when the queue is empty.
    return mQueue.size() <= mCapacity / 3;
  }

  public void addListener(ADStatusListener listener) {
    // Skips a listener that is already registered, so each one is notified once per event.
    if (!mListeners.contains(listener)) {
      mListeners.add(listener);
    }
  }

  public void removeListener(ADStatusListener listener) {
    if (mListeners.contains(listener)) {
      mListeners.remove(listener);
    }
  }

  public void removeAllListeners() {
    mListeners.clear();
  }

  @Override
  public void onADExposure(FeedAdView adView) {
    for (ADStatusListener listener : mListeners) {
      listener.onADExposure(mPoolId, adView);
    }
  }

  @Override
  public void onADClicked(FeedAdView adView) {
    for (ADStatusListener listener : mListeners) {
      listener.onADClicked(mPoolId, adView);
    }
  }

  @Override
  public void onADClosed(FeedAdView adView) {
    for (ADStatusListener listener : mListeners) {
      listener.onAdClosed(mPoolId, adView);
    }
  }

  @Override
  public void onLoadSuccess(int request, List<FeedAdView> adList) {
    // Clearing the flag lets the next obtainAd or loadAds call start another batch; while it stays
    // true, loadAds requests nothing.
    mLoading = false;
    mQueue.addAll(adList);
    for (ADStatusListener listener : mListeners) {
      listener.onLoadSuccess(mPoolId, request, adList);
    }
  }

  @Override
  public void onLoadFailure(int request, ADError error, FeedData feedData) {
    mLoading = false;
    for (ADStatusListener listener : mListeners) {
      listener.onLoadFailure(mPoolId, request, error, feedData);
    }
  }

  public interface ADStatusListener {

    void onADExposure(String poolId, FeedAdView adView);

    void onADClicked(String poolId, FeedAdView adView);

    void onAdClosed(String poolId, FeedAdView adView);

    void onLoadSuccess(String poolId, int request, List<FeedAdView> adList);

    void onLoadFailure(String poolId, int request, ADError error, FeedData feedData);
  }

  public static class PoolConfig {
    public String poolId;
    public int capacity;

    public PoolConfig(String poolId, int capacity) {
      this.poolId = poolId;
      this.capacity = capacity;
    }
  }
}
