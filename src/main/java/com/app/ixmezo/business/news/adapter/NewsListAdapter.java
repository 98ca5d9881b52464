/*
 * Feeds a RecyclerView with a mixed list of news items, invite ads and third-party feed ads. Each
 * entry maps to a view type that is served by a registered item provider. Callers pass news items
 * plus optional ad lists, and insertAds places each ad just before the item whose index matches
 * the ad's position. The result then replaces, appends to or prepends to the adapter data. One
 * shared ItemProperty instance is handed to the feed providers and changed through the setters.
 * Video holders send play and pause to the presenter's auto-play helper; attaching a row logs a
 * look event and detaching it notifies a listener.
 */
package com.app.ixmezo.business.news.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.supplier.Source;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.autoplay.PlayableView;
import com.app.ixmezo.business.news.autoplay.image.holder.ImageHolderFeed;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeed;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeedAd;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeedNormal;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.constant.AdConstant;
import com.app.ixmezo.module.news.callback.OnAutoPlayViewDetachedListener;
import com.app.ixmezo.third.ad.ThirdFeedAd;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.EventUtils;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends MultipleItemRvAdapter<Object, BaseNewsViewHolder> {

    /**
     * These ids are the keys the providers register under, and onCreateDefViewHolder looks up the
     * provider by them, so each must match some provider's viewType().
     */
    public static final int TYPE_AVATAR_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_DELETE = 3;
    public static final int TYPE_TEXT = 4;

    public static final int TYPE_AD_INVITE_FRIEND = 11;
    public static final int TYPE_AD_NATIVE = 100;// 三方广告 原生
    public static final int TYPE_AD_VIDEO_PM = 101;// pm视频
    /**
     * A single instance is given to several providers at registration, and the setters below
     * change it in place rather than replacing it.
     */
    private ItemProperty mItemProperty = new ItemProperty();
    private String mPageName;
    private OnAutoPlayViewDetachedListener mListener;
    private boolean mMakeLookEvent;
    private NewsListContract.Presenter mPresenter;

    public static class ItemProperty {
        public boolean showAttention = true;
        public int attentionBackgroundResId = R.color.transparent;
        public boolean showCreateTime = false;
        public boolean showTime = true;
        public boolean showNegative = false;
        public boolean showRightTime = false;
    }

    /**
     * Each entry's class decides its type: NewsObj.Ad gives the invite row, a NewsObj.Item gives a
     * type by its numeric code, and a ThirdFeedAd gives a type by source and show type. Any other
     * object gives 0. For example, an item of type 1050 gives TYPE_DELETE, 7 or 8 gives the avatar
     * video row, 6 gives image, 9 gives text, and an unknown code such as 5 gives 0.
     */
    @Override
    protected int getViewType(Object item) {
        int type = TYPE_IMAGE;
        if (item instanceof NewsObj.Ad) {
            type = TYPE_AD_INVITE_FRIEND;
        } else if (item instanceof NewsObj.Item) {
            int targetType = ((NewsObj.Item) item).getType();
            // item types 1000..1100 are deleted entries
            if (targetType >= 1000 && targetType <= 1100) {
                return TYPE_DELETE;
            }
            switch (targetType) {
                case 7:
                case 8:
                    return TYPE_AVATAR_VIDEO;
                case 6:
                    return TYPE_IMAGE;
                case 9:
                    return TYPE_TEXT;
                default:
                    return 0;
            }
        } else if (item instanceof ThirdFeedAd) {
            ThirdFeedAd feedAd = (ThirdFeedAd) item;
            FeedAdView adView = feedAd.getAdObj();
            // Only a PM-sourced ad with show type 2 gets the PM video holder; every other
            // third-party ad, PM included, uses the native ad layout.
            if (adView.getFeedData().getSource() == Source.PM
                    && adView.getFeedData().getShowType() == 2) {
                return TYPE_AD_VIDEO_PM;
            } else {
                return TYPE_AD_NATIVE;
            }
        } else {
            type = 0;
        }
        return type;

    }

    public NewsListAdapter(@Nullable List<Object> data, String pageName) {
        super(data);
        mPageName = pageName;
        // The library's finishInitialize sets up mProviderDelegate and calls registerItemProvider.
        // The field initializer has already built mItemProperty by then, so the providers receive
        // a non-null property object.
        finishInitialize();
    }


    public void setData(List<NewsObj.Item> data) {
        setData(data, null, null);
    }

    public void setData(List<NewsObj.Item> data, List<NewsObj.Ad> adData, List<ThirdFeedAd> thirdFeedAd) {
        // Replaces the whole list. Ad positions are therefore indexes into this batch, which here
        // is also the full list.
        super.replaceData(insertAds(data, adData, thirdFeedAd));
    }

    public void addData(List<NewsObj.Item> data, List<NewsObj.Ad> adData, List<ThirdFeedAd> thirdFeedAd) {
        // Appends after the existing rows, but ad positions are still counted within the new batch
        // only. An ad at position 0 therefore lands before the first new item, not at the top of
        // the list.
        super.addData(insertAds(data, adData, thirdFeedAd));
    }

    public void addDataTop(List<NewsObj.Item> data) {
        addDataTop(data, null, null);
    }

    public void addDataTop(List<NewsObj.Item> data, List<NewsObj.Ad> adData, List<ThirdFeedAd> thirdFeedAd) {
        // Inserts the merged batch at data index 0, ahead of all existing rows.
        super.addData(0, insertAds(data, adData, thirdFeedAd));
    }

    /**
     * For each index i it adds, in order, any web-action invite ads with position i, then any
     * third-party ads with relative position i, and then the news item itself. For data [A,B], an
     * invite ad at 1 and a third-party ad at 0, the result is [third, A, invite, B]. Ads whose
     * position is not an index of data are never added, and two ads with the same position are
     * both kept. The single-list overloads pass null ad lists, which are screened by
     * CheckUtils.isEmpty before iteration.
     */
    private List<Object> insertAds(List<NewsObj.Item> data, List<NewsObj.Ad> adData, List<ThirdFeedAd> thirdFeedAd) {
        List<Object> objs = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!CheckUtils.isEmpty(adData)) {
                for (NewsObj.Ad ad : adData) {
                    if (AdConstant.AD_ACTION_WEB.equals(ad.getAction()) && ad.getPosition() == i) {
                        objs.add(ad);
                    }
                }
            }
            if (!CheckUtils.isEmpty(thirdFeedAd)) {
                for (ThirdFeedAd ad : thirdFeedAd) {
                    if (ad.getRelativePosition() == i) {
                        objs.add(ad);

                    }
                }
            }
            objs.add(data.get(i));
        }
        return objs;
    }

    /**
     * The position is a data index with no header offset. The method returns null when the entry
     * there is an ad.
     */
    public NewsObj.Item getNewsItem(int position) {
        Object data = getItem(position);
        data = data instanceof NewsObj.Item ? (NewsObj.Item) data : null;
        return (NewsObj.Item) data;
    }

    public void setShowAttention(boolean showAttention) {
        mItemProperty.showAttention = showAttention;
        notifyItemPropertyChanged();
    }

    public void setAttentionBackground(int attentionBackgroundResId) {
        mItemProperty.attentionBackgroundResId = attentionBackgroundResId;
        notifyItemPropertyChanged();
    }

    public void setShowCreateTime(boolean showCreateTime) {
        mItemProperty.showCreateTime = showCreateTime;
        notifyItemPropertyChanged();
    }

    public void setShowNegative(boolean showNegative) {
        mItemProperty.showNegative = showNegative;
        notifyItemPropertyChanged();
    }

    public void setShowTime(boolean showTime) {
        mItemProperty.showTime = showTime;
        notifyItemPropertyChanged();
    }

    /**
     * Turning right time on also turns off the normal time and the attention control. Turning it
     * off restores neither, so callers must set them back explicitly.
     */
    public void setShowRightTime(boolean showRightTime) {
        mItemProperty.showRightTime = showRightTime;
        if (showRightTime) {
            setShowTime(false);
            setShowAttention(false);
        }
        notifyItemPropertyChanged();
    }

    /**
     * Pushes the shared property object to every provider that is a BaseFeedProvider. This step
     * does not itself call any notify method on the adapter.
     */
    private void notifyItemPropertyChanged() {
        for (int i = 0; i < mProviderDelegate.getItemProviders().size(); ++i) {
            // The providers are held in a sparse array keyed by view type, so the loop walks it by
            // slot with valueAt.
            BaseItemProvider provider = mProviderDelegate.getItemProviders().valueAt(i);
            if (provider instanceof BaseFeedProvider) {
                ((BaseFeedProvider) provider).setItemProperty(mItemProperty);
            }
        }
    }


    @Override
    public void registerItemProvider() {
        // Registration order does not matter, because each provider is stored under its own
        // viewType(). NewsOtherItemProvider, for example, handles TYPE_DELETE rows.
        mProviderDelegate.registerProvider(new FeedProviderVideo(mItemProperty));
        mProviderDelegate.registerProvider(new FeedProviderImage(mItemProperty));
        mProviderDelegate.registerProvider(new NewsOtherItemProvider(mItemProperty));
        mProviderDelegate.registerProvider(new ADInviteFriendItemProvider());
        mProviderDelegate.registerProvider(new ADThirdProviderNative());
        mProviderDelegate.registerProvider(new ADThirdProviderPmVideo());
        mProviderDelegate.registerProvider(new FeedProviderText(mItemProperty));

    }

    @Override
    protected BaseNewsViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider itemProvider = mProviderDelegate.getItemProviders().get(viewType);
        // If no provider is registered for the type, such as the 0 returned for unknown items, the
        // library's default holder is created.
        if (itemProvider == null) {
            return super.onCreateDefViewHolder(parent, viewType);
        }

        int layout = itemProvider.layout();
        BaseNewsViewHolder holder;
        if (viewType == TYPE_AVATAR_VIDEO) {
            // The callbacks forward to the presenter's auto-play helper. They do nothing until
            // setPresenter has supplied a presenter, so calls made before that are dropped.
            holder = new VideoHolderFeedNormal(getItemView(layout, parent), mContext, new ControllerBase.SharedPlayerManager<VideoHolderFeed>() {
                @Override
                public void stopCurrentVideo() {
                    if (mPresenter != null) {
                        mPresenter.getAutoPlayHelper().pause();
                    }
                }

                @Override
                public void playVideo(VideoHolderFeed holder, boolean resumeLastPos, boolean forceReplay) {
                    if (mPresenter != null) {
                        mPresenter.getAutoPlayHelper().startAutoPlay(holder, -1, resumeLastPos, forceReplay);
                    }
                }
            });
        } else if (viewType == TYPE_IMAGE) {
            holder = new ImageHolderFeed(getItemView(layout, parent));
        } else if (viewType == TYPE_AD_VIDEO_PM) {
            // The PM video ad holder gets the same presenter-forwarding player callbacks as the
            // avatar video row.
            holder = new VideoHolderFeedAd(getItemView(layout, parent), mContext, new ControllerBase.SharedPlayerManager<VideoHolderFeed>() {
                @Override
                public void stopCurrentVideo() {
                    if (mPresenter != null) {
                        mPresenter.getAutoPlayHelper().pause();
                    }
                }

                @Override
                public void playVideo(VideoHolderFeed holder, boolean resumeLastPos, boolean forceReplay) {
                    if (mPresenter != null) {
                        mPresenter.getAutoPlayHelper().startAutoPlay(holder, -1, resumeLastPos, forceReplay);
                    }
                }
            });
        } else {
            // The other registered types, such as text, delete and native ad rows, use the
            // library's default holder.
            holder = super.onCreateDefViewHolder(parent, viewType);
        }
        return holder;
    }

    public void setOnAutoPlayViewDetachedListener(OnAutoPlayViewDetachedListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAttachedToWindow(BaseNewsViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Logs a look event each time a row becomes visible, subject to the mMakeLookEvent switch.
        onLookEvent(holder);
    }

    /**
     * Public so callers can fire it again for rows already on screen. The adapter position is
     * reduced by the header count to reach the data index. Invite ads log on every call, while
     * news items log once per item id and page name. Because that key set lives in MyApplication,
     * the same item shown on another page logs again. Third-party ad rows log nothing here.
     */
    public void onLookEvent(BaseNewsViewHolder holder) {
        if (mMakeLookEvent && holder != null) {
            if (holder.getItemViewType() == TYPE_AD_INVITE_FRIEND) {
                final NewsObj.Ad ad = (NewsObj.Ad) getItem(holder.getAdapterPosition() - getHeaderLayoutCount());
                EventUtils.onEvent("NEWS_AD_INVITE_SHOW");
                EventManagerPm.onEvent(mContext, "FEED_AD_LOOK", "channel", "youkan", "itemId", ad.getId(), "type", "0");
            } else {
                Object data = getItem(holder.getAdapterPosition() - getHeaderLayoutCount());
                if (data instanceof NewsObj.Item) {
                    NewsObj.Item item = (NewsObj.Item) data;
                    if (MyApplication.glanceNewsSet.add(item.getItemId() + mPageName)) {
                        EventManagerPm.onEvent(mContext, item, ApplicationUtils.getTypeAction(item, "LOOK"));
                    }
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseNewsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Playable holders first report their auto-play detach, and then every holder is passed to
        // onViewDetached.
        if (mListener != null && holder instanceof PlayableView) {
            mListener.onAutoPlayViewDetached((PlayableView) holder);

        }

        if (mListener != null) {
            mListener.onViewDetached(holder);
        }
    }

    /**
     * The flag defaults to false, so no look events fire until this method enables them.
     */
    public void setMakeLookEvent(boolean makeLookEvent) {
        mMakeLookEvent = makeLookEvent;
    }

    public void setPresenter(NewsListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
