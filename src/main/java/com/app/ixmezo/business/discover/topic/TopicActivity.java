/*
 * Shows one topic's page: a header picture, a description and a "recommended accounts" heading
 * above a three-column grid of accounts, under a title bar whose blurred background and title text
 * appear once the picture scrolls behind it. onCreate reads the TopicModel from the intent, then
 * builds the RecyclerView with three header views ahead of the account items. The scroll listener
 * feeds checkViewStatus, which compares how much of the picture is left with titleBottom (measured
 * in onWindowFocusChanged) and moves the picture at half the scroll rate. loadImage downloads the
 * picture, keeps a sharp copy for the header and blurs a second copy on a worker thread for the
 * title bar. Follow-state events from EventBus adjust the fan count of the matching account.
 */
package com.app.ixmezo.business.discover.topic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.ixmezo.R;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.business.discover.EventBus.UserAttention;
import com.app.ixmezo.business.discover.model.AttentionModel;
import com.app.ixmezo.business.discover.model.TopicModel;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnFileResponseListener;
import com.ixmezo.utils.android.ViewUtils;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ConstantConditions")
public class TopicActivity extends BaseActivity {

    private TextView descriptionText;
    private ImageView header_imageview;
    /**
     * Static, so it holds the model of the most recently created instance; initData sets it before
     * initView and loadImage read it.
     */
    private static TopicModel topicModel;
    @BindView(R.id.textview_topic_title)
    public TextView textview_topic_title;
    @BindView(R.id.viewTitleCover)
    View viewTitleCover;
    @BindView(R.id.relative_topic_title)
    public RelativeLayout relative_topic_title;
    @BindView(R.id.recyclerView_topic)
    public RecyclerView recyclerView_topic;
    /**
     * Same list object as topicModel.attentionModelList and the one handed to the adapter, so
     * edits made in the event handler are drawn after notifyItemChanged.
     */
    private List<AttentionModel> attentionModelList;
    @BindView(R.id.imageview_topic_title)
    public ImageView imageview_topic_title;
    @BindView(R.id.loading_topic)
    public RelativeLayout loading_topic;
    @BindView(R.id.networkfailure_topic)
    public RelativeLayout networkfailure_topic;


    /**
     * gaussianBlur overwrites this bitmap's pixels, so it becomes the blurred title-bar
     * background.
     */
    private Bitmap topicBitmap;
    /**
     * A second decode of the same file that is never blurred, so the header picture stays sharp.
     */
    private Bitmap baseBitmap = null;
    private Bitmap gossTopicBitmap = null;
    private RecycleTopicAdapter recycleTopicAdapter;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private RelativeLayout.LayoutParams headImageviewLayoutParams;
    /**
     * -9999 means "not measured yet"; the first checkViewStatus call stores the description's
     * starting window y here as the parallax base.
     */
    private int textBasePositionY = -9999;
    /**
     * Set in onWindowFocusChanged; until then any passedHeight, even 0, exceeds -9999, so the
     * title stays hidden.
     */
    private int titleBottom = -9999;
    /**
     * At most one of each runs at a time; their listeners set the field back to null on end or
     * cancel, so null means idle.
     */
    private ObjectAnimator textHideAnimator;
    private ObjectAnimator textShowAnimator;
    private RelativeLayout descriptionRelativeLayout;
    /**
     * 33dp in pixels: how far below its resting place the title text sits while hidden.
     */
    private int headerTextAnimatorTranslation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);
        // initData must come first because initView reads topicModel and
        // headerTextAnimatorTranslation.
        initData();
        initView();
    }

    @Override
    protected void configStatusBar() {
        super.configStatusBar();
        showStatusBar(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showStatusBar(false);
        // Registered only while started, after initView, so attentionModelList exists and a page
        // hidden under another topic page does not receive its events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row, headers included, each time the page comes to the front.
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //关注状态变化时更新粉丝数
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void EventBus_UserAttention(UserAttention e) {
        // Only events tagged "user_attention_topic" apply; e.position indexes attentionModelList,
        // not the wrapper with its headers.
        if (e.tabName.equals("user_attention_topic")) {
            AttentionModel attentionModel = attentionModelList.get(e.position);
            boolean newAttention = e.inAttention;
            boolean oldAttention = attentionModel.inAttention;
            int position = e.position;

            // The count changes only when the state flips, so a repeated event with the same state
            // leaves it alone; for example "12" with a follow-to-unfollow event becomes "11".
            // fansCount must parse as an integer, or Integer.valueOf throws NumberFormatException.
            if (oldAttention && !newAttention) {
                attentionModelList.get(e.position).fansCount = String.valueOf(Integer.valueOf(attentionModelList.get(e.position).fansCount) - 1);
            } else if (!oldAttention && newAttention) {
                attentionModelList.get(e.position).fansCount = String.valueOf(Integer.valueOf(attentionModelList.get(e.position).fansCount) + 1);
            }
            attentionModelList.get(e.position).inAttention = e.inAttention;
            // +3 skips the three header views, so list item 0 is wrapper position 3.
            headerAndFooterWrapper.notifyItemChanged(position + 3);
        }
    }

    private void initView() {
        attentionModelList = topicModel.attentionModelList;
        recyclerView_topic.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) recyclerView_topic.getItemAnimator()).setSupportsChangeAnimations(false);
        recycleTopicAdapter = new RecycleTopicAdapter(attentionModelList, this, topicModel.title);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(recycleTopicAdapter);
        // The order fixes positions 0, 1 and 2: checkViewStatus assumes position 0 is the picture,
        // and the event handler's +3 assumes exactly three headers.
        headerAndFooterWrapper.addHeaderView(initHeaderViewImage());
        headerAndFooterWrapper.addHeaderView(initDescription());
        headerAndFooterWrapper.addHeaderView(initRecomendText());
        recyclerView_topic.setAdapter(headerAndFooterWrapper);
        recyclerView_topic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                checkViewStatus(dy);
            }
        });
        textview_topic_title.setText(topicModel.title);
        // The title starts hidden and pushed down by headerTextAnimatorTranslation;
        // makeTitleTranslationAnimator(true) slides it up to 0.
        textview_topic_title.setVisibility(View.GONE);
        textview_topic_title.setTranslationY(headerTextAnimatorTranslation);
    }

    private void checkViewStatus(int y) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView_topic.getLayoutManager();
        int passedHeight = 0;
        // passedHeight is the picture height minus the scroll offset, i.e. how much of the picture
        // still lies below the list top; for a 600px picture scrolled 250px it is 350. Once the
        // picture is off screen it stays 0.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            int[] descriptionLocation = new int[2];
            descriptionRelativeLayout.getLocationInWindow(descriptionLocation);
            int index = recyclerView_topic.computeVerticalScrollOffset();
            View view = layoutManager.findViewByPosition(0);
            int position = view.getHeight();
            passedHeight = position - index;
        }

        // With titleBottom 200, 350 means the picture still reaches below the bar, so the blurred
        // bar and title are hidden; a 450px offset gives 150 and shows them. This runs on every
        // scroll event, so the callees must tolerate repeated calls.
        if (passedHeight > titleBottom) {
            setBlurImageVisibility(false);
            makeTitleTranslationAnimator(false);
        } else {
            setBlurImageVisibility(true);
            makeTitleTranslationAnimator(true);
        }

        int[] descriptionLocation = new int[2];
        descriptionRelativeLayout.getLocationInWindow(descriptionLocation);
        int descriptiony = descriptionLocation[1];
        if (textBasePositionY == -9999) {
            textBasePositionY = descriptiony;
        }

        // Parallax applies only while the description's top is on screen and below the title bar.
        // With base 600 and a current y of 400, the translation is -(400-600)/2 = 100, so the
        // picture moves down 100 while the content moves up 200 and appears to scroll at half
        // speed; integer division truncates.
        if (descriptiony > 0) {
            if (descriptiony > titleBottom) {
                header_imageview.setTranslationY(-(descriptiony - textBasePositionY) / 2);
            }
        }
    }

    /**
     * Show slides the title from its current offset to 0, hide slides it to
     * headerTextAnimatorTranslation. The opposite animator is cancelled first, and its cancel
     * listener clears its field. A new animator starts only when none of the same kind is running
     * and the text is not already at the target, so the calls made on every scroll do nothing
     * extra. Starting from the current offset lets a reversed slide continue from where the
     * cancelled one stopped.
     */
    private void makeTitleTranslationAnimator(final boolean show) {
        if (show) {
            if (textHideAnimator != null) {
                textHideAnimator.cancel();
            }

            if (textShowAnimator == null && textview_topic_title.getTranslationY() != 0) {
                textview_topic_title.setVisibility(View.VISIBLE);
                textShowAnimator = ObjectAnimator.ofFloat(textview_topic_title, "translationY", textview_topic_title.getTranslationY(), 0);
                textShowAnimator.setDuration(300);
                textShowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        textShowAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        textShowAnimator = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                textShowAnimator.start();
            }
        } else {
            if (textShowAnimator != null) {
                textShowAnimator.cancel();
            }
            if (textHideAnimator == null && textview_topic_title.getTranslationY() != headerTextAnimatorTranslation) {
                textview_topic_title.setVisibility(View.VISIBLE);
                textHideAnimator = ObjectAnimator.ofFloat(textview_topic_title, "translationY", textview_topic_title.getTranslationY(), headerTextAnimatorTranslation);
                textHideAnimator.setDuration(300);
                textHideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        textHideAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        textHideAnimator = null;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                textHideAnimator.start();
            }
        }
    }


    private void setBlurImageVisibility(boolean visible) {
        // The blurred picture and its cover always switch together.
        imageview_topic_title.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewTitleCover.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private boolean showTitleImageview = false;

    private void changeTitle(boolean show) {
        if (showTitleImageview != show) {
            ObjectAnimator objectAnimator;
            if (show) {
                textview_topic_title.setVisibility(View.VISIBLE);
                if (gossTopicBitmap == null) {
                    gossTopicBitmap = gaussianBlur(20, topicBitmap);
                }
                imageview_topic_title.setImageBitmap(topicBitmap);
                objectAnimator = ObjectAnimator.ofFloat(textview_topic_title, "translationY", 100, 0);
            } else {
                objectAnimator = ObjectAnimator.ofFloat(textview_topic_title, "translationY", 0, 100);
                imageview_topic_title.setImageBitmap(null);
                header_imageview.setImageBitmap(baseBitmap);
            }
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
        showTitleImageview = show;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap gaussianBlur(int radius, Bitmap bitmap) {
        Bitmap mInBitmap = bitmap;
        //开始高斯模糊,创建RenderScript内核对象
        RenderScript rs = RenderScript.create(this);
        Allocation overlayAlloc = Allocation.createFromBitmap(rs, mInBitmap);
        Allocation outAlloc = Allocation.createTyped(rs, overlayAlloc.getType());

        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //设置渲染的模糊程度, 25f是最大模糊度
        blur.setRadius(radius);
        //设置blurScript对象的输入内存
        blur.setInput(overlayAlloc);
        //将输出数据保存到输出内存中
        blur.forEach(outAlloc);
        //将数据填充到Bitmap中
        outAlloc.copyTo(mInBitmap);
        return mInBitmap;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // titleBottom is the title bar's window y plus its height; for example y 0 and height 150
        // give 150. It is measured again on each focus change, when layout has run and the sizes
        // are no longer 0.
        int height = relative_topic_title.getHeight();

        int[] imagePointer = new int[2];
        relative_topic_title.getLocationInWindow(imagePointer);
        int x = imagePointer[0];
        int y = imagePointer[1];

        titleBottom = height + y;
    }

    private View initRecomendText() {
        TextView text = new TextView(this);
        // Header at position 2, directly above the first account.
        text.setText("推荐账号");
        text.setTextColor(Color.parseColor("#3B424C"));
        text.setTextSize(15);
        text.setPadding(ViewUtils.dip2px(this, 24), ViewUtils.dip2px(this, 22), 0, 0);
        text.getPaint().setFakeBoldText(true);
        return text;
    }

    private View initDescription() {
        descriptionRelativeLayout = new RelativeLayout(this);
        descriptionText = new TextView(this);
        descriptionRelativeLayout.addView(descriptionText);
        descriptionText.setText(topicModel.description);
        descriptionText.setTextColor(Color.parseColor("#808080"));
        descriptionText.setTextSize(14);
        // getLayoutParams is non-null here only because addView already gave the child default
        // RelativeLayout params, so addView must come before this cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descriptionText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(ViewUtils.dip2px(this, 25), ViewUtils.dip2px(this, 18), ViewUtils.dip2px(this, 25), 0);
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        descriptionText.setLayoutParams(layoutParams);
        return descriptionRelativeLayout;
    }

    private View initHeaderViewImage() {
        RelativeLayout relativeLayout = new RelativeLayout(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //屏幕宽度
        int width = wm.getDefaultDisplay().getWidth();
        header_imageview = new ImageView(this);
        relativeLayout.addView(header_imageview);
        // The cast depends on the addView above, as in initDescription.
        headImageviewLayoutParams = (RelativeLayout.LayoutParams) header_imageview.getLayoutParams();
        headImageviewLayoutParams.width = width;
        // 360:187 aspect ratio from the screen width; for example a 1080px screen gives (int)(1080
        // / 360f * 187) = 561.
        headImageviewLayoutParams.height = (int) (width / 360f * 187);
        header_imageview.setLayoutParams(headImageviewLayoutParams);
        header_imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadImage();
        return relativeLayout;
    }

    private void loadImage() {
        // On failure the loading view is hidden and the network-failure panel is shown; its retry
        // button calls loadImage again.
        ImageUtil.loadImageFile(topicModel.imageUrl, new OnFileResponseListener() {
            @Override
            public void onException(Exception e, String model) {
                loading_topic.setVisibility(View.GONE);
                networkfailure_topic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(String model, File resource) {
                loading_topic.setVisibility(View.GONE);
                networkfailure_topic.setVisibility(View.GONE);
                // Decoded twice so that blurring topicBitmap in place leaves baseBitmap sharp for
                // the header.
                topicBitmap = BitmapFactory.decodeFile(resource.getPath());
                baseBitmap = BitmapFactory.decodeFile(resource.getPath());
                // The blur runs off the main thread, and only while gossTopicBitmap is null. The
                // title image is set through runOnUiThread because views are touched only on the
                // UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (gossTopicBitmap == null) {
                            gossTopicBitmap = gaussianBlur(20, topicBitmap);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageview_topic_title.setImageBitmap(topicBitmap);
                            }
                        });
                    }
                }).start();
                header_imageview.setImageBitmap(baseBitmap);
            }
        });
    }

    private void initData() {
        // The key must match the one actionShow writes.
        topicModel = (TopicModel) getIntent().getSerializableExtra("topicModel");
        // Converted once here because makeTitleTranslationAnimator and initView both use the pixel
        // value.
        headerTextAnimatorTranslation = ViewUtils.dip2px(mContext, 33);
    }

    /**
     * @param context
     * @param model   话题
     */
    public static void actionShow(Context context, TopicModel model) {
        Intent intent = new Intent(context, TopicActivity.class);
        // TopicModel travels as a Serializable extra under "topicModel", the key initData reads
        // back.
        intent.putExtra("topicModel", model);
        context.startActivity(intent);
    }

    @OnClick(R.id.imageview_topic_back)
    public void imageview_topic_back_OnClick() {
        finish();
    }

    @OnClick(R.id.repeat_request_btn)
    public void repeat_request_btn_OnClick() {
        // Downloads the picture again after a failure; the same listener updates the loading and
        // failure views.
        loadImage();
    }

    //event统计
    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // Names this page for event statistics.
        config.event.pageName = "VIEW_PUBLISHER_COLLECTION";
    }
}
