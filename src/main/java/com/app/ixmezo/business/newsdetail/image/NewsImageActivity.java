package com.app.ixmezo.business.newsdetail.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.ixmezo.R;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterFooter;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterImage;
import com.app.ixmezo.business.newsdetail.CommentSmoothScroller;
import com.app.ixmezo.business.newsdetail.NewsDetailActivityBase;
import com.app.ixmezo.business.newsdetail.eventBus.UserComment;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.news.callback.OnViewAttachListener;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.widget.alert.CommentDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * An image post's detail page: its title and images above the comment list, which
 * NewsImagePresenter loads. Tapping an image opens the full-screen viewer.
 */
@Route(path = "/activity/NewsImage")
public class NewsImageActivity extends NewsDetailActivityBase implements NewsImageContract.View, OnViewAttachListener {

    @Autowired
    public NewsObj.Item item;

    public static final String PARAMS_ITEM = "item";
    public static final String PARAMS_SHOW_COMMENT = "showComment";
    public static final String PARAMS_PLAYING_INDEX = "playingIndex";
    public static final String PARAMS_COMMENT_ID = "commentId";

    private NewsImageContract.Presenter mPresenter;
    private TextView mTvHotComments;

    public static void start(Context context, NewsObj.Item item, boolean showComment, int playingIndex) {
        start(context, item, showComment, playingIndex, null);
    }

    public static void start(Context context, NewsObj.Item item, boolean showComment, int playingIndex, String commentId) {
        context.startActivity(getIntent(context, item, showComment, playingIndex, commentId));
    }

    @NonNull
    public static Intent getIntent(Context context, NewsObj.Item item, boolean showComment, int playingIndex, String commentId) {
        Intent intent = new Intent(context, NewsImageActivity.class);
        intent.putExtra(PARAMS_ITEM, item);
        intent.putExtra(PARAMS_SHOW_COMMENT, showComment);
        intent.putExtra(PARAMS_PLAYING_INDEX, playingIndex);
        intent.putExtra(PARAMS_COMMENT_ID, commentId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // A routed start carries the item as a field; the presenter reads it from the extras.
        if (item != null) {
            getIntent().putExtra(PARAMS_ITEM, item);
        }
        mPresenter = new NewsImagePresenter(this, this);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(NewsImageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected NewsObj.Item getHostItem() {
        return mPresenter.getHostItem();
    }

    @Override
    protected RViewHolder getHeader2Holder() {
        RViewHolder holder = new RViewHolder(getLayoutInflater().inflate(R.layout.news_text_header, mRecyclerView, false), mContext, 2);
        mTvHotComments = (TextView) holder.getView(R.id.tvHotComments);
        return holder;
    }

    @Override
    protected FeedCommentAdapterFooter getAdapter(RViewHolder header2Holder) {
        View content = getLayoutInflater().inflate(R.layout.activity_news_image_content, mRecyclerView, false);
        RViewHolder contentHolder = new RViewHolder(content, mContext, 1);
        ((TextView) content.findViewById(R.id.tvDesc)).setText(mHostItem.getTitle());
        showImages((LinearLayout) content.findViewById(R.id.ll_news_images));
        FeedCommentAdapterImage adapter = new FeedCommentAdapterImage(mContext, mHostItem, contentHolder, header2Holder, this, this, mTvHotComments);
        adapter.setShowHeader1(true);
        adapter.setShowHeader2(true);
        adapter.setShowFooter1(true);
        adapter.setShowFooter2(true);
        adapter.setFooterStyle(4);
        adapter.formatList();
        return adapter;
    }

    private void showImages(LinearLayout container) {
        List<NewsObj.Item.ImageInfo> infos = mHostItem.getImage();
        if (infos == null) {
            return;
        }
        final ArrayList<ImageObj> images = new ArrayList<>();
        for (NewsObj.Item.ImageInfo info : infos) {
            images.add(new ImageObj(info.getImage(), info.getPreview(), info.getLongPreview(),
                    info.getWidth(), info.getHeight(), infos.size() == 1));
        }
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setContentDescription("Image " + (i + 1));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageUtil.setImage(mContext, infos.get(i).getImage(), imageView);
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreviewActivity.actionShow(mContext, images, index, mHostItem);
                }
            });
            container.addView(imageView);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public FeedCommentAdapterFooter getViewAdapter() {
        return mAdapter;
    }

    @Override
    public TextView getTopBandTextView() {
        return mTvHotComments;
    }

    @Override
    protected boolean shouldShowPickImageIcon(int firstVisibleItemPosition, int firstChildAccurateOffset) {
        return firstVisibleItemPosition > 0;
    }

    @Override
    protected void onRecyclerScroll(int firstVisibleItemPosition, int firstChildAccurateOffset) {
    }

    @Override
    protected void onFooterRetryClick() {
        mPresenter.onFooterRetryClick();
    }

    @Override
    protected void onScrollPreload() {
        mPresenter.onScrollPreload();
    }

    @Override
    protected boolean preloadEnable() {
        return mPresenter.preloadEnable();
    }

    @Override
    protected int getCommentItemStartIndex() {
        // Rows 0 and 1 are the content and the comment band.
        return 2;
    }

    @Override
    protected boolean allowComment() {
        return mPresenter.allowComment();
    }

    @Override
    public void scrollToComment(boolean smoothScroll) {
        int offset = (int) getResources().getDimension(R.dimen.news_header2_bottom_size);
        int position = 0;
        if (mAdapter.isShowHeader1()) {
            position++;
        }
        if (mAdapter.isShowHeader2()) {
            position++;
        }
        scrollTo(position, offset, smoothScroll);
    }

    @Override
    public void scrollTo(int childPosition, boolean smoothScroll) {
        scrollTo(childPosition, 0, smoothScroll);
    }

    private void scrollTo(int position, int offset, boolean smooth) {
        if (smooth) {
            CommentSmoothScroller scroller = new CommentSmoothScroller(mContext, offset);
            scroller.setTargetPosition(position);
            mLayoutManager.startSmoothScroll(scroller);
        } else {
            mLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }

    @Subscribe
    public void userCommentPost(UserComment e) {
        if (e.itemId.equals(mHostItem.getItemId())) {
            int index = mAdapter.getBandIndex();
            if (index != -1) {
                scrollTo(index, (int) -getResources().getDimension(R.dimen.band_margin_top), false);
            } else {
                scrollToComment(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommentDialog.receivePickImageResult(requestCode, resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        config.event.pageName = "VIEW_IMAGE_DETAIL";
    }
}
