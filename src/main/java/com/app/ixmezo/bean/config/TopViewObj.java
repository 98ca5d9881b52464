package com.app.ixmezo.bean.config;

import com.app.ixmezo.bean.im.ShareObject;
import java.io.Serializable;
import java.util.List;

public class TopViewObj implements Serializable {
    private String pageName;
    private String type;
    private String action;
    private String text;
    private String image;
    private String url;
    private int needLogin;
    private List<ShareObject> shareConfig;

    public String getPageName() {
        return pageName;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public int getNeedLogin() {
        return needLogin;
    }

    public List<ShareObject> getShareConfig() {
        return shareConfig;
    }
}
