/*
 * Builds one ViewPager page per DiscoverPageIm.Banner: a RelativeLayout holding a rounded image
 * that Glide loads from imageUrl, plus an empty vertical LinearLayout padded 19dp left and 17dp
 * top. A click on a page logs a FIND_BANNER_CLICK event with the title and then branches on the
 * banner type. For author_list it builds a TopicModel from converted authors and opens
 * TopicActivity. For author it copies authorInfo into a NewsObj.Item for PersonActivity, and for
 * h5 it opens NormalWebViewActivity with the title and h5Url. Any other type only logs the event.
 */
package com.app.ixmezo.business.discover.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.im.DiscoverPageIm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.discover.model.AttentionModel;
import com.app.ixmezo.business.discover.model.TopicModel;
import com.app.ixmezo.business.discover.topic.TopicActivity;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.FilletImageView;
import com.bumptech.glide.Glide;
import com.ixmezo.utils.android.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Read by getCount and instantiateItem, so it must be non-null.
     */
    private List<DiscoverPageIm.Banner> list;

    public BannerAdapter(Context context, List<DiscoverPageIm.Banner> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough because instantiateItem returns the same layout it adds to
        // the container, and destroyItem removes that same object.
        return view==object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final DiscoverPageIm.Banner data = list.get(position);

        FilletImageView bannerImageView = new FilletImageView(context,10);
        bannerImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(data.imageUrl).into(bannerImageView);

        // 容器
        RelativeLayout relativeLayout=new RelativeLayout(context);
        relativeLayout.addView(bannerImageView);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            // Per-page cache of converted authors, built on the first author_list click and reused
            // on later clicks, so follow state is read only once for each page instance. Inside
            // onClick it shadows the adapter's banner list.
            private List<AttentionModel> list;

            @Override
            public void onClick(View v) {
                EventManagerPm.onEvent(context, "FIND_BANNER_CLICK","title", data.title);
                // type must be non-null, because equals is called on it.
                if (data.type.equals("author_list")){
                    TopicModel topicModel =new TopicModel();
                    topicModel.title=data.title;
                    topicModel.imageUrl=data.imageUrl;
                    topicModel.description=data.intro;
                    if (list==null) {
                        list = new ArrayList<>();
                        for (DiscoverPageIm.AuthorInfo info : data.authorList) {
                            AttentionModel model = new AttentionModel();
                            model.nickname=info.nickname;
                            Integer integer = CommentConfig.getFollowStatus(info.authorId);
                            // When CommentConfig holds a stored status, it decides the follow flag
                            // instead of the banner's attentionStatus. The raw attentionStatus is
                            // still copied on the next line.
                            model.inAttention = ApplicationUtils.isMeFollowing(integer == null ? info.attentionStatus : integer);
                            model.attentionStatus=info.attentionStatus;
                            model.icon=info.icon;
                            model.authorId=info.authorId;
                            model.location=info.location;
                            model.constellation=info.constellation;
                            model.intro=info.intro;
                            model.sex=info.sex;
                            model.age=info.age;
                            model.attentionCount=info.attentionCount;
                            // AttentionModel stores this as a String, and RecycleTopicAdapter
                            // parses it back to an int.
                            model.fansCount=String.valueOf(info.fansCount);
                            model.role=info.role;
                            list.add(model);
                        }
                    }
                    topicModel.attentionModelList=list;
                    TopicActivity.actionShow(context,topicModel);
                }else if (data.type.equals("author")){
                    NewsObj.Item author=new NewsObj.Item();
                    author.setAuthorId(data.authorId);
                    author.setNickname(data.authorInfo.nickname);
                    author.setIcon(data.authorInfo.icon);
                    author.setLocation(data.authorInfo.location);
                    author.setConstellation(data.authorInfo.constellation);
                    author.setIntro(data.authorInfo.intro);
                    author.setSex(data.authorInfo.sex);
                    author.setAge(data.authorInfo.age);
                    author.setFansCount(data.authorInfo.fansCount);
                    author.setAttentionCount(data.authorInfo.attentionCount);
                    PersonActivity.actionShowAndMakeEvent(context,author);
                }else if (data.type.equals("h5")){
                    NormalWebViewActivity.actionShow(context,data.title,data.h5Url,false);
                }
            }
        });

        // Added after the image, so it is drawn above it. Nothing is added to it here.
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setPadding(ViewUtils.dip2px(context, 19), ViewUtils.dip2px(context, 17), 0, 0);
        relativeLayout.addView(textLayout);

        // The container is cast to ViewPager and the cast throws otherwise. The returned layout is
        // the key object later passed to isViewFromObject and destroyItem.
        ViewPager viewPager = (ViewPager) container;
        viewPager.addView(relativeLayout);
        return relativeLayout;

    }
}
