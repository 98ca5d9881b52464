package com.app.ixmezo.bean.news;

import java.io.Serializable;
import java.util.List;

/**
 * A page of feed items as the server sends it; on a person page it also carries that person's profile.
 */
public class NewsObj {
    private String result;
    private List<Item> item;
    private int itemCount;
    private int updateCount;
    private List<Ad> ads;
    private List<OtherAd> otherAds;
    private String authorId;
    private String nickname;
    private String icon;
    private int sex;
    private int age;
    private String location;
    private String constellation;
    private String intro;
    private int role;
    private int fansCount;
    private int attentionCount;
    private int receivePraiseCount;

    public String getResult() {
        return result;
    }

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public List<OtherAd> getOtherAds() {
        return otherAds;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getIntro() {
        return intro;
    }

    public int getRole() {
        return role;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public int getReceivePraiseCount() {
        return receivePraiseCount;
    }

    public static class Item implements Serializable {
        private String itemId;
        private String id;
        private String itemType;
        private int type;
        private String title;
        private String subtitle;
        private String summary;
        private String topic;
        private String url;
        private String href;
        private String downloadUrl;
        private String shareUrl;
        private String share;
        private String origin;
        private String source_detail;
        private List<String> picture;
        private List<ImageInfo> image;
        private int imageNum;
        private int width;
        private int height;
        private String duration;
        private String videoLong;
        private int watchNum;
        private int praiseNum;
        private int treadNum;
        private int commentNum;
        private int forwardNum;
        private int isPraise;
        private int isTread;
        private int isCollection;
        private int isMyUpload;
        private int allowComment;
        private long releaseTime;
        private long createdAt;
        private String originalTime;
        private String original_time;
        private int index;
        private String authorId;
        private String nickname;
        private String icon;
        private int sex;
        private int age;
        private String location;
        private String constellation;
        private String intro;
        private int role;
        private int fansCount;
        private int attentionCount;
        private int receivePraiseCount;
        private int attentionStatus;
        private List<CommentObj.Comment> bestComment;
        private DetailAdObj detailAd;
        public int maxLines;
        public boolean showMoreText;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getId() {
            return id;
        }

        public String getItemType() {
            return itemType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getTopic() {
            return topic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getHref() {
            return href;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShare() {
            return share;
        }

        public String getOrigin() {
            return origin;
        }

        public String getSource_detail() {
            return source_detail;
        }

        public void setSource_detail(String source_detail) {
            this.source_detail = source_detail;
        }

        public List<String> getPicture() {
            return picture;
        }

        public void setPicture(List<String> picture) {
            this.picture = picture;
        }

        public List<ImageInfo> getImage() {
            return image;
        }

        public void setImage(List<ImageInfo> image) {
            this.image = image;
        }

        public int getImageNum() {
            return imageNum;
        }

        public void setImageNum(int imageNum) {
            this.imageNum = imageNum;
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

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getVideoLong() {
            return videoLong;
        }

        public int getWatchNum() {
            return watchNum;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(int praiseNum) {
            this.praiseNum = praiseNum;
        }

        public int getTreadNum() {
            return treadNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getForwardNum() {
            return forwardNum;
        }

        public void setForwardNum(int forwardNum) {
            this.forwardNum = forwardNum;
        }

        public int getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(int isPraise) {
            this.isPraise = isPraise;
        }

        public int getIsTread() {
            return isTread;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public int getIsMyUpload() {
            return isMyUpload;
        }

        public int getAllowComment() {
            return allowComment;
        }

        public long getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(long releaseTime) {
            this.releaseTime = releaseTime;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public String getOriginalTime() {
            return originalTime;
        }

        public void setOriginalTime(String originalTime) {
            this.originalTime = originalTime;
        }

        public String getOriginal_time() {
            return original_time;
        }

        public void setOriginal_time(String original_time) {
            this.original_time = original_time;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public int getReceivePraiseCount() {
            return receivePraiseCount;
        }

        public void setReceivePraiseCount(int receivePraiseCount) {
            this.receivePraiseCount = receivePraiseCount;
        }

        public int getAttentionStatus() {
            return attentionStatus;
        }

        public void setAttentionStatus(int attentionStatus) {
            this.attentionStatus = attentionStatus;
        }

        public List<CommentObj.Comment> getBestComment() {
            return bestComment;
        }

        public DetailAdObj getDetailAd() {
            return detailAd;
        }

        public static class ImageInfo implements Serializable {
            private String image;
            private String preview;
            private String longPreview;
            private int width;
            private int height;

            public String getImage() {
                return image;
            }

            public String getPreview() {
                return preview;
            }

            public String getLongPreview() {
                return longPreview;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }

    public static class Ad {
        private String id;
        private String action;
        private String title;
        private String image;
        private String url;
        private int type;
        private int position;
        private int width;
        private int height;

        public String getId() {
            return id;
        }

        public String getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class OtherAd {
        private int source;
        private int type;
        private int position;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }
    }
}
