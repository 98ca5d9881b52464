package com.drabevia.sdk.mdsdk.common;

/**
 * One CPL game from the server's cpl list (its "data"."rows").
 */
public class CplBean {

    private int id;
    private String name;
    private String package_name;
    private String brief;
    private String img;
    private String download;
    private String imgsize;
    private String total;
    private String detail;
    private String detailui;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setImgsize(String imgsize) {
        this.imgsize = imgsize;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDetailui(String detailui) {
        this.detailui = detailui;
    }
}
