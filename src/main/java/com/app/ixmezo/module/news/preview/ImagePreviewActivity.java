/*
 * Shows a full-screen, swipeable list of images with slide-to-close, started for a result through
 * the static actionShow methods. Launch arguments travel as intent extras that getDatas reads
 * before initView builds the pager. Pager callbacks keep the counter label, the slide-close lock
 * and the static currentIndex in step, and finish returns currentIndex. pageTimer runs from each
 * onResume to onPause, where visible seconds are reported when timing is enabled.
 */
package com.app.ixmezo.module.news.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.module.news.helper.StatisticTimer;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.SlideCloseLayout;
import com.ixmezo.utils.CheckUtils;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 自定义Activity实现大图浏览、下滑关闭
 */
public class ImagePreviewActivity extends BaseActivity {

    //初始展示的图片索引
    private int index;
    private MyImagePreviewPagerAdapter mAdapter;
    private List<ImageObj> imgList;
    private SlideCloseLayout mSlideCloseLayout;
    private ViewPager mPager;
    private Context mContext;
    private TextView tvIntroduction;
    /*阴影层*/
    private View vShade;
    /**
     * Every launcher starts this screen for a result with this code and casts the passed Context
     * to Activity, so it must be an Activity.
     */
    public static final int REQUEST_CODE_IMAGE_PREVIEW = 100;
    private NewsObj.Item newsObjItem;
    /**
     * Static, so it is shared by all instances; it is set from the start index in initView and on
     * each page selection, and read by finish.
     */
    private static int currentIndex = 0;
    public static final String EXTRA_CURRENT_INDEX = "currentIndex";
    private String mTimeAction;
    /**
     * Defaults to true when the extra is absent; only actionShowFromNoWhere passes false.
     */
    private boolean mStatisticTime;
    /**
     * Measures one visible stretch per resume: it is cleared and started in onResume, then read
     * and paused in onPause.
     */
    private StatisticTimer pageTimer = new StatisticTimer();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        mContext = this;
        // The black background must be set before initView, which hands this drawable to the
        // slide-close layout for its fading backdrop.
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);
        getDatas();
        initView();
    }

    private void getDatas() {
        Intent intent = getIntent();
        imgList = (List<ImageObj>) intent.getSerializableExtra("imgList");
        // The extra is unboxed from Integer, so a launch without position would throw; getIntent
        // always sets it.
        index = (Integer) intent.getSerializableExtra("position");
        newsObjItem = (NewsObj.Item) intent.getSerializableExtra("newsItem");
        mStatisticTime = intent.getBooleanExtra("statisticTime", true);
        mTimeAction = intent.getStringExtra("timeAction");
    }

    public static void actionShow(Context context, List<ImageObj> imgList, int index, NewsObj.Item newsObjItem) {
        actionShow(context, imgList, index, newsObjItem, true, "IMAGE_SCAN_LONG");
    }
    public static void actionShowForCommentImage(Context context, List<ImageObj> imgList, int index, NewsObj.Item newsObjItem, String commentId) {
        // onPause adds this commentId to the event only when the action ends with
        // COMMENT_SCAN_IMAGE_LONG.
        Intent intent = getIntent(context, (Serializable) imgList, index, newsObjItem, true, ApplicationUtils.getTypeAction(newsObjItem, "COMMENT_SCAN_IMAGE_LONG"));
        intent.putExtra("commentId", commentId);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, 0);
    }
    public static void actionShowFromNoWhere(Context context, List<ImageObj> imgList, int index) {
        // No news item and no action; timing is switched off, so onPause never reports.
        Intent intent = getIntent(context, (Serializable) imgList, index, null, false, null);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, 0);
    }

    private static void actionShow(Context context, List<ImageObj> imgList, int index, NewsObj.Item newsObjItem, boolean statisticTime, String timeAction) {
        Intent intent = getIntent(context, (Serializable) imgList, index, newsObjItem, statisticTime, timeAction);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_IMAGE_PREVIEW);
        ((Activity) context).overridePendingTransition(R.anim.slide_in, 0);
    }

    @NonNull
    private static Intent getIntent(Context context, Serializable imgList, int index, NewsObj.Item newsObjItem, boolean statisticTime, String timeAction) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("imgList", imgList);
        intent.putExtra("position", index);
        intent.putExtra("newsItem", newsObjItem);
        intent.putExtra("statisticTime", statisticTime);
        intent.putExtra("timeAction", timeAction);
        return intent;
    }

    private void initView() {
        tvIntroduction = (TextView) findViewById(R.id.introduction);
        vShade = findViewById(R.id.tv_shade);
        mSlideCloseLayout = (SlideCloseLayout) findViewById(R.id.slide_close_layout);
        mPager = (ViewPager) findViewById(R.id.pager);
        mSlideCloseLayout.setGradualBackground(getWindow().getDecorView().getBackground());
        mSlideCloseLayout.setLayoutScrollListener(new SlideCloseLayout.LayoutScrollListener() {
            @Override
            public void onLayoutClosed() {
                // Closing by slide goes through finish, so the current index is still returned.
                finish();
            }
        });
        mAdapter = new MyImagePreviewPagerAdapter(mContext, imgList, index, newsObjItem);
        mAdapter.setOnScaleChangeListener(new MyImagePreviewPagerAdapter.OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scaleFactor, int position) {
                // Scale changes from pages other than the shown one are ignored.
                if (mPager.getCurrentItem() == position) {
                    if (scaleFactor > 1) {
                        // When zoomed in beyond 1, slide-close is locked so panning the image
                        // cannot close the screen.
                        mSlideCloseLayout.lock();
                    } else {
                        // Back at scale 1 or less, it unlocks only for images not marked
                        // scrollable, which stay locked as set on selection.
                        if (!(imgList.get(position).getIsCanScroll())) {
                            mSlideCloseLayout.unLock();
                        }
                    }
                }
            }
        });
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(index, false);

        if (imgList.size() == 1) {
            vShade.setVisibility(View.GONE);
            tvIntroduction.setVisibility(View.GONE);
        }
        // The label is 1-based: index 0 of 3 images shows 1/3.
        tvIntroduction.setText((index + 1) + "/" + imgList.size());
        if (imgList.get(index).getIsCanScroll()) {
            mSlideCloseLayout.lock();
        }

        currentIndex = index;
        ViewPagerUtil.bind(mPager, new OnPageScrollListener() {
            @Override
            public void onPageScroll(int enterPosition, int leavePosition, float positionOffset) {
                // Moving forward shows the entering page's number; moving back shows leavePosition
                // as is, which for adjacent pages equals the entering page's 1-based number, e.g.
                // leaving 3 for 2 shows 3/n.
                if (enterPosition > leavePosition) {
                    if (imgList.size() == 1) {
                        vShade.setVisibility(View.GONE);
                        tvIntroduction.setVisibility(View.GONE);
                    } else {
                        tvIntroduction.setText((enterPosition + 1) + "/" + imgList.size());
                    }
                } else {
                    if (imgList.size() == 1) {
                        vShade.setVisibility(View.GONE);
                        tvIntroduction.setVisibility(View.GONE);
                    } else {
                        tvIntroduction.setText(leavePosition + "/" + imgList.size());
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (imgList.size() == 1) {
                    vShade.setVisibility(View.GONE);
                    tvIntroduction.setVisibility(View.GONE);
                }
                // Each selected page resets the lock from its scroll flag, unlike onScaleChange,
                // which only unlocks unflagged images.
                if (imgList.get(position).getIsCanScroll()) {
                    mSlideCloseLayout.lock();
                } else {
                    mSlideCloseLayout.unLock();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The result must be set before super.finish so the caller receives the last viewed index.
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        setResult(RESULT_OK, intent);

        super.finish();
        // Applied after finish to play the slide-out exit animation.
        overridePendingTransition(0, R.anim.slide_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        config.slideEnable = false;
        config.event.pageName = "VIEW_IMAGE_BROWSER";
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Time is read before pause so the open stretch counts up to now; whole seconds truncate,
        // so a view under one second sends nothing.
        long time = pageTimer.getTime(TimeUnit.SECONDS);
        pageTimer.pause();
        if (mStatisticTime) {
            if (time > 0) {
                // Only comment-image actions carry the comment_id read from the launching intent.
                if (!CheckUtils.isEmpty(mTimeAction) && mTimeAction.endsWith("COMMENT_SCAN_IMAGE_LONG")) {
                    String commentId = getIntent().getStringExtra("commentId");
                    EventManagerPm.onEvent(mContext, newsObjItem, mTimeAction, "time", "" + time, "comment_id", commentId);
                } else {
                    EventManagerPm.onEvent(mContext, newsObjItem, mTimeAction, "time", "" + time);
                }
            }
        }
    }

    @Override
    protected void configStatusBar() {
        showStatusBar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first drops time from earlier visits and is required for start, which is
        // ignored while the last recorded event is already a start.
        pageTimer.clear();
        pageTimer.start();
    }

}
