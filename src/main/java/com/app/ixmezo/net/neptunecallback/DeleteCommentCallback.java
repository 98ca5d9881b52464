/*
 * Parses the decrypted reply into BaseDataObj; subclasses implement both callbacks.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.BaseDataObj;

public abstract class DeleteCommentCallback extends BaseJsonCallback<BaseDataObj> {

    public DeleteCommentCallback() {
        super(BaseDataObj.class);
    }
}
