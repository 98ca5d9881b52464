/*
 * Serializable set of six strings: share mode, content, connector, url, image and content type.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class ShareConfig implements Serializable {
    public String shareMode;
    public String content;
    public String connector;
    public String url;
    public String img;
    public String contentType;
}
