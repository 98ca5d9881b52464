package com.app.ixmezo.ads.ad.feed;

import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.feed.data.FeedData;

import java.util.List;

/**
 * Callbacks from an IAdLoader. request is the number of ads asked for, which can differ from
 * adList.size().
 */
public interface FeedAdListener {

  /**
   * @param request 请求数量
   * @param adList 装载一次性返回用于填充的广告 View 列表
   */
  void onLoadSuccess(int request, List<FeedAdView> adList);

  /**
   * @param request 请求数量
   * @param error 错误信息
   */
  void onLoadFailure(int request, ADError error, FeedData info);

  void onADExposure(FeedAdView view);

  void onADClicked(FeedAdView view);

  void onADClosed(FeedAdView feedAdView);
}
