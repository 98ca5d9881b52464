package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.config.H5EntranceObj;

public abstract class FloatingViewConfigCallback extends BaseJsonCallback<H5EntranceObj> {

    public FloatingViewConfigCallback() {
        super(H5EntranceObj.class);
    }
}
