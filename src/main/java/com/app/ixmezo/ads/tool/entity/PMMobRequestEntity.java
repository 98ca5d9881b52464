package com.app.ixmezo.ads.tool.entity;

/**
 * The JSON body of a request to the ad server (built by Params.newADJsonRequest); Gson writes the
 * fields under these names.
 */
public class PMMobRequestEntity {

    private String version;
    private String mid;
    private String nonce;
    private String timestamp;
    private String signature;
    private String os;
    private String os_version;
    private String mac;
    private int network;
    private String ua;
    private String manufacturer;
    private String brand;
    private String model;
    private String device_type;
    private String imei;
    private String imsi;
    private String android_id;
    private int width;
    private int height;
    private int orientation;
    private String appid;
    private String appname;
    private String app_version;
    private String appuser;
    private String app_user_id;
    private String location;
    private int ad_count;

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAppuser(String appuser) {
        this.appuser = appuser;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setAd_count(int ad_count) {
        this.ad_count = ad_count;
    }
}
