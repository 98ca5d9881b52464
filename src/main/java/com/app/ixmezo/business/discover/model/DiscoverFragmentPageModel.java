/*
 * Holds one discover page's data: the author list, the card authors, the banners, the noMore flag,
 * and the int fields p, bannerIndex and firstIndex.
 */
package com.app.ixmezo.business.discover.model;

import com.app.ixmezo.bean.im.DiscoverPageIm;

import java.util.List;

public class DiscoverFragmentPageModel {
    public String name;
    public List<DiscoverPageIm.AuthorInfo> list;
    public List<DiscoverPageIm.AuthorInfo> card;
    public List<DiscoverPageIm.Banner> banner;
    public boolean noMore;
    public int p;
    public int bannerIndex;
    public int firstIndex;

}
