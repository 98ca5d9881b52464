/*
 * Parses the decrypted reply into NewsObj; subclasses implement both callbacks.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.NewsObj;

public abstract class AttentionPageCallback extends BaseJsonCallback<NewsObj> {

    public AttentionPageCallback() {
        super(NewsObj.class);
    }
}
