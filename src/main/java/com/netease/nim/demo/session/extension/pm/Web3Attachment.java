/*
 * A message attachment with type code 206, carrying a tip and a list of image links. parseData
 * turns each element of the "list" array into a WebActionObj with title, image, url and imageType.
 * packData puts the tip and the list object back into JSON.
 */
package com.netease.nim.demo.session.extension.pm;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.ixmezo.bean.im.v2.WebActionObj;
import com.netease.nim.demo.session.extension.CustomAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息连接图片列表  类型3
 */
public class Web3Attachment extends CustomAttachment {

    private static final String DATA_LIST = "list";
    private static final String DATA_TIP = "tip";

    private String mTip;
    private List<WebActionObj> mList;

    public Web3Attachment() {
        super(206);
    }

    @Override
    protected void parseData(JSONObject data) {
        mTip = data.getString(DATA_TIP);
        JSONArray list = data.getJSONArray(DATA_LIST);
        // The result list is created lazily inside the loop, so a missing or empty "list" array
        // leaves mList null rather than empty. Callers of getList must handle null.
        List<WebActionObj> resultlists = null;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JSONObject obj = list.getJSONObject(i);
                WebActionObj webObj = new WebActionObj();
                webObj.setTitle(obj.getString("title"));
                webObj.setImage(obj.getString("image"));
                webObj.setUrl(obj.getString("url"));
                webObj.setImageType(obj.getString("imageType"));
                if (resultlists == null) {
                    resultlists = new ArrayList<>();
                }
                resultlists.add(webObj);
            }
        }
        this.mList = resultlists;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(DATA_TIP, mTip);
        // The list goes in as WebActionObj objects, not as JSONObjects, so its element layout
        // comes from how fastjson serializes that class.
        data.put(DATA_LIST, mList);
        return data;
    }

    @Override
    public String getMsgDigest() {
        return mTip;
    }

    public String getTip() {
        return mTip;
    }

    public List<WebActionObj> getList() {
        return mList;
    }

    public void setTip(String tip) {
        this.mTip = tip;
    }

    public void setList(List<WebActionObj> list) {
        this.mList = list;
    }


}
