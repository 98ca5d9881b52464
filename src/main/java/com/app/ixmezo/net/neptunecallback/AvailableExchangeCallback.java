/*
 * Parses the decrypted reply into AvailableExchangeObj; subclasses implement onResponse and
 * onFailure.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.AvailableExchangeObj;

public abstract class AvailableExchangeCallback extends BaseJsonCallback<AvailableExchangeObj> {

    public AvailableExchangeCallback() {
        super(AvailableExchangeObj.class);
    }
}
