package com.app.ixmezo.business.news.autoplay.image;

import com.app.ixmezo.business.news.autoplay.ViewState;

/**
 * @Description gif play state
 */
public class GifState implements ViewState {

    // currently playing index
    public int playIndex;

    /**
     * playIndex indexes all feed image views, not only GIFs, and is -1 when nothing plays.
     */
    public GifState(int playIndex) {
        this.playIndex = playIndex;
    }
}
