/*
 * Mutable holder for one banner: type, title, image, description, web link, a single author's info
 * and an AttentionModel author list.
 */
package com.app.ixmezo.business.discover.model;

import com.app.ixmezo.bean.im.DiscoverPageIm;

import java.util.List;

public class BannerModel {
    public String authorId;
    public String type;
    public String h5Url;
    public DiscoverPageIm.AuthorInfo authorInfo;
    public String title;
    public String imageUrl;
    public String description;
    public List<AttentionModel> authorList;
}
