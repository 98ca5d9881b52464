package com.app.ixmezo.module.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.business.newsdetail.NewsDetailActivityBase;

/**
 * The detail page's bottom bar: a comment box, a pick-image button (both open the comment box,
 * the second with the picker), like and forward. changeStyle(true) turns it light-on-dark.
 */
public class NewsBottomView extends LinearLayout implements NewsDetailActivityBase.SyncLikeView {

    public interface OnCommentClickListener {
        void onCommentClick(boolean startPicker);
    }

    private View mDivider;
    private TextView mTvComment;
    private View mIvPickImage;
    private View mVgLikeForward;
    private TextView mTvLike;
    private TextView mTvForward;
    private OnCommentClickListener mOnCommentClickListener;
    private boolean mLike;
    private boolean mDark;

    public NewsBottomView(Context context) {
        super(context);
        init();
    }

    public NewsBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.news_bottom_view, this);
        mDivider = findViewById(R.id.newsBottomDivider);
        mTvComment = (TextView) findViewById(R.id.newsBottomComment);
        mIvPickImage = findViewById(R.id.newsBottomPickImage);
        mVgLikeForward = findViewById(R.id.newsBottomLikeForward);
        mTvLike = (TextView) findViewById(R.id.newsBottomLike);
        mTvForward = (TextView) findViewById(R.id.newsBottomForward);
        mTvComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onCommentClick(false);
                }
            }
        });
        mIvPickImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCommentClickListener != null) {
                    mOnCommentClickListener.onCommentClick(true);
                }
            }
        });
        setPickImageVisibility(false);
        updateColors();
    }

    public View getDivider() {
        return mDivider;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        mOnCommentClickListener = listener;
    }

    public void setOnForwardClickListener(View.OnClickListener listener) {
        mTvForward.setOnClickListener(listener);
    }

    public void setForwardText(String text) {
        mTvForward.setText(text);
    }

    public void setLikeForwardVisibility(boolean visible) {
        mVgLikeForward.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPickImageVisibility(boolean visible) {
        mIvPickImage.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * dark: light text and icons for the dark gradient background.
     */
    public void changeStyle(boolean dark) {
        mDark = dark;
        updateColors();
    }

    @Override
    public void updateLikeText(String likeCountText, boolean isLike) {
        mTvLike.setText(likeCountText);
        mLike = isLike;
        updateColors();
    }

    @Override
    public void updateLikeImage(boolean isLike, boolean withAnimation) {
        mLike = isLike;
        mTvLike.setSelected(isLike);
        updateColors();
    }

    @Override
    public void setLikeClickListener(View.OnClickListener listener) {
        mTvLike.setOnClickListener(listener);
    }

    private void updateColors() {
        int text = getResources().getColor(mDark ? R.color.news_bottom_view_text_dark : R.color.news_bottom_view_text);
        mTvComment.setTextColor(text);
        mTvForward.setTextColor(text);
        mTvLike.setTextColor(mLike ? getResources().getColor(R.color.news_bottom_view_liked) : text);
    }
}
