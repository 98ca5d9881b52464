// Stand-in for the GDT (Tencent Ads) SDK's AdData: what an express ad view shows.
package com.qq.e.comm.pi;

public interface AdData {
    int getAdPatternType();
}
