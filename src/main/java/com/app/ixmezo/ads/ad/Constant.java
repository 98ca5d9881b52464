/*
 * Shared host and endpoint addresses, plus a feed timing value.
 */
package com.app.ixmezo.ads.ad;

public class Constant {


    //Real product
    public final static String HOST = "http://ad-api.adserver.example/";


    /**
     * Expressed in milliseconds: 3 * 1000 is three seconds.
     */
    public static final long MIN_FEED_PROGRESS_CHANGE_TIME = 3 * 1000;


    public final static String MXB_FLOAT_AD_ADRESS = "http://2b.materials.example/adMaterialApi/getAdMaterial";

}
