/*
 * Wraps one BXMFloatEntity payload together with a success flag; both are plain fields with
 * getters and setters, so successed defaults to false and returnValue to null until set.
 */
package com.app.ixmezo.ads.tool.entity;

public class BXMFloatRequestEntity {

    private BXMFloatEntity returnValue;

    private boolean successed;

    public BXMFloatEntity getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(BXMFloatEntity returnValue) {
        this.returnValue = returnValue;
    }

    public boolean isSuccessed() {
        return successed;
    }

    public void setSuccessed(boolean successed) {
        this.successed = successed;
    }
}
