package com.app.ixmezo.business.news.autoplay.video;

import com.app.ixmezo.business.news.autoplay.PlayableView;

/**
 * @Description Video player interface
 */
public interface VideoPlayableView extends PlayableView<VideoState> {

}
