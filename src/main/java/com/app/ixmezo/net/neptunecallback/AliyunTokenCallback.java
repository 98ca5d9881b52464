/*
 * Parses the decrypted reply into AliyunTokenObj; subclasses implement onResponse and onFailure.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.AliyunTokenObj;

public abstract class AliyunTokenCallback extends BaseJsonCallback<AliyunTokenObj> {

    public AliyunTokenCallback() {
        super(AliyunTokenObj.class);
    }
}
