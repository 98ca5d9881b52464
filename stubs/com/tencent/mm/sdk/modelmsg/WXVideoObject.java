// Stand-in for the old WeChat SDK's WXVideoObject: a video link in a shared message.
package com.tencent.mm.sdk.modelmsg;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
    public String videoLowBandUrl;

    @Override
    public int type() {
        return 4;
    }
}
