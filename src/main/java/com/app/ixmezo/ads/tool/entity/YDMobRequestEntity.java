package com.app.ixmezo.ads.tool.entity;

/**
 * The JSON body of a request to the YD ad server (built by YDMobADLoader); Gson writes the fields
 * under these names.
 */
public class YDMobRequestEntity {

    private String version;
    private int c_type;
    private String mid;
    private String uid;
    private String os;
    private String osv;
    private String mac;
    private int networktype;
    private String ua;
    private String make;
    private String brand;
    private String model;
    private String devicetype;
    private String imei;
    private String imsi;
    private String androidid;
    private int width;
    private int height;
    private int orientation;
    private String appid;
    private String appname;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setC_type(int c_type) {
        this.c_type = c_type;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNetworktype(int networktype) {
        this.networktype = networktype;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
}
