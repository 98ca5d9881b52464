package com.drabevia.sdk.mdsdk.common;

/**
 * One app-wall task as AdApi reads it from the server's lists (field names as in the JSON).
 */
public class AdData {

    private String id;
    private String appId;
    private String name;
    private String description;
    private String logo;
    private String package_name;
    private String size;
    private String download_link;
    private String from;
    private String type;
    private String price;
    private String price_all_exdw;
    private String sign_price;
    private String exdw;
    private double uprice;
    private double uprice_all;
    private double usign_price_total;
    private double exchange;
    private int duration;
    private int sign_duration;
    private String activities;
    private String sign_activities;
    private String sign_description;
    private int downloaded;
    private String date;
    private String todayTask;
    private long validTimestamp;
    private String deepLink;
    private String guide;
    private int jumptype;
    private String jumpurl;
    private String miniProgramId;
    private String mycode;
    private String targetid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_all_exdw() {
        return price_all_exdw;
    }

    public void setPrice_all_exdw(String price_all_exdw) {
        this.price_all_exdw = price_all_exdw;
    }

    public void setSign_price(String sign_price) {
        this.sign_price = sign_price;
    }

    public String getExdw() {
        return exdw;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    public double getUprice() {
        return uprice;
    }

    public void setUprice(double uprice) {
        this.uprice = uprice;
    }

    public double getUprice_all() {
        return uprice_all;
    }

    public void setUprice_all(double uprice_all) {
        this.uprice_all = uprice_all;
    }

    public void setUsign_price_total(double usign_price_total) {
        this.usign_price_total = usign_price_total;
    }

    public void setExchange(double exchange) {
        this.exchange = exchange;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSign_duration() {
        return sign_duration;
    }

    public void setSign_duration(int sign_duration) {
        this.sign_duration = sign_duration;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public void setSign_activities(String sign_activities) {
        this.sign_activities = sign_activities;
    }

    public String getSign_description() {
        return sign_description;
    }

    public void setSign_description(String sign_description) {
        this.sign_description = sign_description;
    }

    public void setDownloaded(int downloaded) {
        this.downloaded = downloaded;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTodayTask(String todayTask) {
        this.todayTask = todayTask;
    }

    public void setValidTimestamp(long validTimestamp) {
        this.validTimestamp = validTimestamp;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setJumptype(int jumptype) {
        this.jumptype = jumptype;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public void setMycode(String mycode) {
        this.mycode = mycode;
    }

    public void setTargetid(String targetid) {
        this.targetid = targetid;
    }
}
