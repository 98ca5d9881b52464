/*
 * Parses the decrypted reply into AttentionObj; subclasses implement onResponse and onFailure.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.AttentionObj;

public abstract class AttentionListCallback extends BaseJsonCallback<AttentionObj> {

    public AttentionListCallback() {
        super(AttentionObj.class);
    }
}
