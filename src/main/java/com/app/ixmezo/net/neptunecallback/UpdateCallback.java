package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.red.UpdateEntity;

public abstract class UpdateCallback extends BaseJsonCallback<UpdateEntity> {

    public UpdateCallback() {
        super(UpdateEntity.class);
    }
}
