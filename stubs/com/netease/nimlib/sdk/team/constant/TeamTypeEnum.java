// Stand-in for the NetEase IM SDK (NIM) enum com.netease.nimlib.sdk.team.constant.TeamTypeEnum.
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal, Advanced
}
