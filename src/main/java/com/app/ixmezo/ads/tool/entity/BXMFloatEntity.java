package com.app.ixmezo.ads.tool.entity;

/**
 * One floating ad from the BXM material API: the image to show and the page a tap opens.
 */
public class BXMFloatEntity {

    private String imgUrl;
    private String redirectUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
