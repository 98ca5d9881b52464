/*
 * Parses the decrypted reply into CommentObj; subclasses implement both callbacks.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.CommentObj;

public abstract class CommentsCallback extends BaseJsonCallback<CommentObj> {

    public CommentsCallback() {
        super(CommentObj.class);
    }
}
