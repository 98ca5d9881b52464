// Stand-in for the NetEase IM UI kit interface
// com.netease.nim.uikit.api.model.main.OnlineStateContentProvider: the online-state line shown for a
// contact.
package com.netease.nim.uikit.api.model.main;

public interface OnlineStateContentProvider {
    String getSimpleDisplay(String account);

    String getDetailDisplay(String account);
}
