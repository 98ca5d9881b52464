package com.netease.nim.demo.event;

import com.app.ixmezo.R;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

/**
 * The online line under a contact's name. Only the own account's state is known here: it shows
 * online while logged in; other accounts show none.
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {

    @Override
    public String getSimpleDisplay(String account) {
        if (account != null && account.equalsIgnoreCase(DemoCache.getAccount())
                && NIMClient.getStatus() == StatusCode.LOGINED) {
            return DemoCache.getContext().getString(R.string.im_online);
        }
        return null;
    }

    @Override
    public String getDetailDisplay(String account) {
        return getSimpleDisplay(account);
    }
}
