/*
 * Builds the JSON body for an ad request. It gathers device, network, screen, app and user fields
 * from ADUtils, IntenetUtils and the static values in PmADs into a PMMobRequestEntity. It then
 * derives a nonce and a signature with MD5 and serializes the entity through JSonConvert. The
 * timestamp is read once and shared by the nonce, the entity and the signature, so all three
 * agree.
 */
package com.app.ixmezo.ads.tool.utils;

import android.content.Context;

import com.app.ixmezo.ads.PmADs;
import com.app.ixmezo.ads.tool.entity.PMMobRequestEntity;

public class Params {

    public static String newADJsonRequest(Context context, String adId, int adCount) {

        String imei = ADUtils.getImei(context);
        // Seconds since the epoch, not milliseconds; the integer division drops the fractional
        // second.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The nonce hashes the ad id, IMEI and timestamp joined by underscores, so it changes
        // every second for the same ad and device.
        String nonce = Cryptor.md5(adId + "_" + imei + "_" + timestamp);

        PMMobRequestEntity entity = new PMMobRequestEntity();

        entity.setVersion("1.0.3");
        entity.setMid(adId);
        entity.setNonce(nonce);
        entity.setOs("ANDROID");

        entity.setMac(ADUtils.getMacAddr());
        entity.setOs_version(ADUtils.getAndroidVersion());

        entity.setNetwork(IntenetUtils.getNetworkState(context));

        entity.setUa(ADUtils.getUserAgent(context));

        entity.setManufacturer(ADUtils.getManufacturer());
        entity.setBrand(ADUtils.getDeviceBrand());
        entity.setModel(ADUtils.getModel());
        // Tablets report device type "2", and every other device reports "1".
        entity.setDevice_type(ADUtils.isTabletDevice(context) ? "2" : "1");
        entity.setAppuser(PmADs.sAppuser);
        entity.setApp_user_id(PmADs.sAppUserId);
        entity.setLocation(PmADs.sLocation);

        entity.setImei(imei);
        entity.setImsi(ADUtils.getImsi(context));
        entity.setAndroid_id(ADUtils.getAndroidId(context));

        entity.setWidth(ADUtils.getDisplayWidth(context));
        entity.setHeight(ADUtils.getDisplayHeight(context));
        // Orientation is always sent as 1, whatever the current screen orientation is.
        entity.setOrientation(1);

        entity.setAppid(context.getPackageName());
        entity.setAppname(ADUtils.getApplicationName(context));
        entity.setApp_version(String.valueOf(ADUtils.getApplicationVersionCode(context)));
        entity.setAd_count(adCount);
        entity.setTimestamp(timestamp);

        // Fields are placed in alphabetical key order with the key appended last, and the whole
        // string is then hashed. The receiving side must rebuild the same string from the same
        // values for the signature to match, so any signed field must be set before this line.
        String signature = String.format("appid=%s&brand=%s&height=%d&mid=%s&model=%s&nonce=%s&timestamp=%s&width=%d&key=YOUR_SIGN_KEY",
                entity.getAppid(),
                entity.getBrand(),
                entity.getHeight(),
                entity.getMid(),
                entity.getModel(),
                entity.getNonce(),
                entity.getTimestamp(),
                entity.getWidth());

        signature = Cryptor.md5(signature);
        entity.setSignature(signature);

        return JSonConvert.toJson(entity);
    }
}
