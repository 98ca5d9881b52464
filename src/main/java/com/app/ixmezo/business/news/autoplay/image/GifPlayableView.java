package com.app.ixmezo.business.news.autoplay.image;

import com.app.ixmezo.business.news.autoplay.PlayableView;

/**
 * @Description gif player interface
 */
public interface GifPlayableView extends PlayableView<GifState> {
}
