/*
 * Holds eight share strings, one per platform key, with plain getters and setters. It implements
 * Serializable, which lets a ShareContentEntity's link pass through Java serialization on its own
 * even though the enclosing entity cannot. The keys match ShareContentEntity.ReferenceBean field
 * for field, but the two types are unrelated, so one cannot be assigned to the other.
 */
package com.app.ixmezo.bean.red;

import java.io.Serializable;

public class ShareLink implements Serializable {

    /**
     * Field names are uppercase and map directly to accessor names such as getQZONE, so a rename
     * here also changes every caller.
     */
    private String QZONE;
    private String QQ;
    private String WECHAT_MOMENT;
    private String WECHAT_SESSION;
    /**
     * The four _PIC fields are separate Strings from their plain counterparts, and setting one
     * does not touch the other.
     */
    private String QQ_PIC;
    private String WECHAT_MOMENT_PIC;
    private String WECHAT_SESSION_PIC;
    /**
     * The only key with LOTTERY in its name; it too is null until set.
     */
    private String WECHAT_MOMENT_LOTTERY_PIC;

    public String getQZONE() {
        return QZONE;
    }

    public void setQZONE(String QZONE) {
        this.QZONE = QZONE;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWECHAT_MOMENT() {
        return WECHAT_MOMENT;
    }

    public void setWECHAT_MOMENT(String WECHAT_MOMENT) {
        this.WECHAT_MOMENT = WECHAT_MOMENT;
    }

    public String getWECHAT_SESSION() {
        return WECHAT_SESSION;
    }

    public void setWECHAT_SESSION(String WECHAT_SESSION) {
        this.WECHAT_SESSION = WECHAT_SESSION;
    }

    public String getWECHAT_SESSION_PIC() {
        return WECHAT_SESSION_PIC;
    }

    public void setWECHAT_SESSION_PIC(String WECHAT_SESSION_PIC) {
        this.WECHAT_SESSION_PIC = WECHAT_SESSION_PIC;
    }

    public String getQQ_PIC() {
        return QQ_PIC;
    }

    public void setQQ_PIC(String QQ_PIC) {
        this.QQ_PIC = QQ_PIC;
    }

    public String getWECHAT_MOMENT_PIC() {
        return WECHAT_MOMENT_PIC;
    }

    public void setWECHAT_MOMENT_PIC(String WECHAT_MOMENT_PIC) {
        this.WECHAT_MOMENT_PIC = WECHAT_MOMENT_PIC;
    }

    public String getWECHAT_MOMENT_LOTTERY_PIC() {
        return WECHAT_MOMENT_LOTTERY_PIC;
    }

    public void setWECHAT_MOMENT_LOTTERY_PIC(String WECHAT_MOMENT_LOTTERY_PIC) {
        this.WECHAT_MOMENT_LOTTERY_PIC = WECHAT_MOMENT_LOTTERY_PIC;
    }
}
