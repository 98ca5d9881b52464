package com.app.ixmezo.bean.im;

import com.app.ixmezo.bean.im.ad.DetailPageAdConfigObj;
import com.app.ixmezo.bean.im.ad.FeedPageAdConfigObj;
import com.app.ixmezo.bean.im.ad.FixPageAdConfigObj;
import com.app.ixmezo.bean.im.ad.SplashPageAdConfigObj;
import java.io.Serializable;
import java.util.List;

public class UserInfoObjIm implements Serializable {
    private String result;
    private String avatar;
    private int autoPlay;
    private SplashPageAdConfigObj screenPageAd;
    private DetailPageAdConfigObj detailPageAd;
    private List<FeedPageAdConfigObj> feedPageAd;
    private List<FixPageAdConfigObj> fixPageAd;
    private RewardedVideoAd rewardedVideoAd;
    private String authorId;
    private int screenAdMaxIntervalTime;
    private String taskUrl;
    private AppWall appWall;

    public String getResult() {
        return result;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAutoPlay() {
        return autoPlay;
    }

    public SplashPageAdConfigObj getScreenPageAd() {
        return screenPageAd;
    }

    public DetailPageAdConfigObj getDetailPageAd() {
        return detailPageAd;
    }

    public List<FeedPageAdConfigObj> getFeedPageAd() {
        return feedPageAd;
    }

    public List<FixPageAdConfigObj> getFixPageAd() {
        return fixPageAd;
    }

    public String getAuthorId() {
        return authorId;
    }

    /** Seconds away after which the splash ad shows again; 0 keeps the app's default. */
    public int getScreenAdMaxIntervalTime() {
        return screenAdMaxIntervalTime;
    }

    public String getTaskUrl() {
        return taskUrl;
    }

    public AppWall getAppWall() {
        return appWall;
    }

    public static class AppWall implements Serializable {
        private String rewardType;

        public String getRewardType() {
            return rewardType;
        }
    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    public static class RewardedVideoAd implements Serializable {
        private int source;
        private String appId;
        private String adId;
        private TimedAd timedAd;

        public int getSource() {
            return source;
        }

        public String getAppId() {
            return appId;
        }

        public String getAdId() {
            return adId;
        }

        public TimedAd getTimedAd() {
            return timedAd;
        }
    }

    public static class TimedAd implements Serializable {
        private int show;
        private int type;
        private int godCoin;
        private List<Integer> waitTime;

        public int getShow() {
            return show;
        }

        public int getType() {
            return type;
        }

        public int getGodCoin() {
            return godCoin;
        }

        public List<Integer> getWaitTime() {
            return waitTime;
        }
    }
}
