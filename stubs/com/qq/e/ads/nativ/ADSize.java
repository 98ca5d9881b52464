// Stand-in for the GDT (Tencent Ads) SDK's ADSize: the size asked for an express ad (-1: full
// width). The stand-in serves no ads, so the size is not kept.
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
