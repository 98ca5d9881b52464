/*
 * Parses the decrypted reply into BaseDataObj; subclasses implement both callbacks.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.BaseDataObj;

public abstract class CommentPraiseCallback extends BaseJsonCallback<BaseDataObj> {

    public CommentPraiseCallback() {
        super(BaseDataObj.class);
    }
}
