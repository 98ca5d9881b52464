// Stand-in for the NetEase IM SDK (NIM) interface com.netease.nimlib.sdk.team.model.Team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

public interface Team {
    String getId();

    String getName();

    TeamTypeEnum getType();

    int getMemberCount();
}
