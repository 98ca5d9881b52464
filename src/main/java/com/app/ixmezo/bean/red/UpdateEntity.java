package com.app.ixmezo.bean.red;

public class UpdateEntity {
    private String result;
    private String needUpdate;
    private String updateType;
    private String updateUrl;
    private String changeLog;

    public String getResult() {
        return result;
    }

    public String getNeedUpdate() {
        return needUpdate;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getChangeLog() {
        return changeLog;
    }
}
