package com.app.ixmezo.bean.news;

public class PublisherObj {
    private String authorId;
    private String name;
    private String icon;

    public String getAuthorId() {
        return authorId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
