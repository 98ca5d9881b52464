/*
 * Holds a result string, an int p, two author lists and banners, where each banner can embed one
 * author and an author list.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;
import java.util.List;

public class DiscoverPageIm implements Serializable {
    public String result;
    public int p;
    public List<AuthorInfo> list;
    public List<AuthorInfo> card;
    public List<Banner> banner;

    /**
     * AuthorInfo and Banner are non-static inner classes, so each instance keeps a hidden
     * reference to a DiscoverPageIm, and that outer object is serialized along with them.
     */
    public class AuthorInfo implements Serializable {
        public String icon;
        public String authorId;
        public String nickname;
        public int role;
        public int age;
        public int sex;
        public String constellation;
        public String location;
        public String intro;
        public int attentionCount;
        public int attentionStatus;
        public int fansCount;
    }

    public class Banner implements Serializable {
        public String type;
        public String imageUrl;
        public String h5Url;

        public String authorId;
        public AuthorInfo authorInfo;
        public String title;
        public String intro;
        public List<AuthorInfo> authorList;
    }
}
