/*
 * Parses the decrypted reply into CommentResultObj; subclasses implement both callbacks.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.CommentResultObj;

public abstract class CommentResultCallback extends BaseJsonCallback<CommentResultObj> {

    public CommentResultCallback() {
        super(CommentResultObj.class);
    }
}
