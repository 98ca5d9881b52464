/*
 * A team-related message attachment with type code 202. It carries a team id, content, a type
 * string, a tip and an icon, all parsed from and packed into JSON under matching keys.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.demo.session.extension.CustomAttachment;

/**
 * 群相关的自定义消息  类定义
 */
public class TeamLinkAttachment extends CustomAttachment {

    private static final String DATA_TID = "tid";
    private static final String DATA_CONTENT = "content";
    private static final String DATA_TEAM_TYPE = "type";
    private static final String DATA_TIP = "tip";
    private static final String DATA_ICON = "icon";

    private String mTid;
    private String mContent;
    private String mTeamType;
    private String mTip;
    private String mIcon;

    public TeamLinkAttachment() {
        super(202);
    }

    @Override
    protected void parseData(JSONObject data) {
        mTid = data.getString(DATA_TID);
        mContent = data.getString(DATA_CONTENT);
        mTeamType = data.getString(DATA_TEAM_TYPE);
        mTip = data.getString(DATA_TIP);
        mIcon = data.getString(DATA_ICON);
    }

    @Override
    protected JSONObject packData() {
        // Writes the same five keys that parseData reads, so packing and then parsing again
        // returns the same values.
        JSONObject obj = new JSONObject();
        obj.put(DATA_TID, mTid);
        obj.put(DATA_CONTENT, mContent);
        obj.put(DATA_TEAM_TYPE, mTeamType);
        obj.put(DATA_TIP, mTip);
        obj.put(DATA_ICON, mIcon);
        return obj;
    }

    public String getContent() {
        return mContent;
    }

    public String getTeamType() {
        return mTeamType;
    }

    public String getTip() {
        return mTip;
    }

    public String getIcon() {
        return mIcon;
    }

    @Override
    public String getMsgDigest() {
        return mTip;
    }

}
