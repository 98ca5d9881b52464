/*
 * Serializable topic data that BannerAdapter hands to TopicActivity. The author list starts empty,
 * and BannerAdapter replaces it with its own list.
 */
package com.app.ixmezo.business.discover.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicModel implements Serializable {
    public String title;
    public String description;
    public String imageUrl;
    public String authoId;
    public List<AttentionModel> attentionModelList=new ArrayList<AttentionModel>();
}
