/*
 * Parses the decrypted reply into CheckTeamLuckyMoneyObjIm; subclasses implement onResponse and
 * onFailure.
 */
package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.im.v2.CheckTeamLuckyMoneyObjIm;

public abstract class CheckTeamLuckyMoneyCallback extends BaseJsonCallback<CheckTeamLuckyMoneyObjIm> {

    public CheckTeamLuckyMoneyCallback() {
        super(CheckTeamLuckyMoneyObjIm.class);
    }
}
