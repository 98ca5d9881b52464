/*
 * Shows a text news item as the top of a RecyclerView, followed by pages of hot and new comments
 * fetched from the network. onCreate reads an optional target comment id and a show-comment flag
 * from the launching Intent. updateList then requests the page that follows the last comment
 * already held, sets the adapter's footer style, and on the first response may scroll to the
 * target comment. Scrolling and resuming call refreshContentAndCommentState, which switches timing
 * between a content timer and a comment timer; pausing reports all three timers as events and
 * clears them. mIsRefreshing keeps retry and preload from starting a second request while one is
 * pending.
 */
package com.app.ixmezo.business.newsdetail.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterFooter;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterText;
import com.app.ixmezo.business.newsdetail.CommentSmoothScroller;
import com.app.ixmezo.business.newsdetail.NewsDetailActivityBase;
import com.app.ixmezo.business.newsdetail.eventBus.UserComment;
import com.app.ixmezo.module.news.helper.StatisticTimer;
import com.app.ixmezo.net.neptunecallback.CommentsCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.callback.UserProvider;
import com.app.ixmezo.widget.alert.CommentDialog;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as through
 * the start and getIntent helpers.
 */
@Route(path = "/activity/NewsDuanzi")
public class NewsTextActivity extends NewsDetailActivityBase {

    /**
     * Set from the header layout in getHeader2Holder, then handed to the adapter and to each
     * updateTopBandText call.
     */
    private TextView mTvHotComments;
    /**
     * Its window Y decides whether the pick-image icon shows while the list is still at position
     * 0.
     */
    private View mHeader2Divider;

    /**
     * Passes showComment as false; onCreate ignores that flag anyway whenever a comment id is
     * given.
     */
    public static void start(Context context, NewsObj.Item item, String scrollCommentId) {
        start(context, item, scrollCommentId, false);
    }

    /**
     * Has no target comment, so a true showComment makes onCreate jump straight to the comment
     * section.
     */
    public static void start(Context context, NewsObj.Item item, boolean showComment) {
        start(context, item, null, showComment);
    }

    /**
     * The extra keys must match the ones read back in onCreate ("commentId", "showComment") and
     * getHostItem ("item").
     */
    public static Intent getIntent(Context context, NewsObj.Item item, String scrollCommentId, boolean showComment) {
        Intent intent = new Intent(context, NewsTextActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("commentId", scrollCommentId);
        intent.putExtra("showComment", showComment);
        return intent;
    }

    /**
     * Carries only the item id under "itemId" instead of the serialized item; the other two extras
     * are the same as in the first overload.
     */
    public static Intent getIntent(Context context, String itemId, String scrollCommentId, boolean showComment) {//意图
        Intent intent = new Intent(context, NewsTextActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("commentId", scrollCommentId);
        intent.putExtra("showComment", showComment);
        return intent;
    }

    private static void start(Context context, NewsObj.Item item, String scrollCommentId, boolean showComment) {
        context.startActivity(getIntent(context, item, scrollCommentId, showComment));//意图
    }

    /**
     * True only when a non-empty comment id arrived; cleared after the first response or failure,
     * so later pages never scroll again.
     */
    private boolean mDoScrollSpecificComment;
    private String mScrollCommentId;//被滚动到的评论id

    @Override//活动第一次被创建时
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also sent with every fetch request, as an empty string when null.
        mScrollCommentId = mContext.getIntent().getStringExtra("commentId");
        mDoScrollSpecificComment = !CheckUtils.isEmpty(mScrollCommentId);//是否要滚动到有评论的位置？

        // Animations stay off for the first load; updateList's success path installs a
        // DefaultItemAnimator 500 ms after the response.
        mRecyclerView.setItemAnimator(null);//recyclerview的条目动画

        if (allowComment()) {
            updateList();//更新列表
        } else {
            // With comments disallowed, no request is made; footer style 5 is set and the item at
            // getItemCount() - 2 is redrawn, the same position onFailure refreshes.
            mAdapter.setFooterStyle(5);
            mAdapter.notifyItemChanged(mAdapter.getItemCount() - 2);
        }
        // A target comment takes priority: the plain jump runs only without one, because the
        // targeted scroll waits for data.
        if (!mDoScrollSpecificComment && mContext.getIntent().getBooleanExtra("showComment", false)) {
            scrollToComment(false);//滚动到评论区
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-evaluates on every scroll which of the content and comment timers should be
                // running.
                refreshContentAndCommentState();//刷新内容和评论部分的状态
            }
        });

        // Paired with the unregister call in onDestroy; it is needed for userCommentPost to
        // receive events.
        EventBus.getDefault().register(this);
    }

    /**
     * Reused buffer for getLocationInWindow, where index 1 holds the window Y; it avoids
     * allocating on every scroll.
     */
    private int[] mViewPosition = new int[2];

    /**
     * Filled in initData; together with mBottomHeight it marks the lowest visible Y above the
     * bottom bar.
     */
    private int screenHeight;
    private float mBottomHeight;

    @Override
    protected boolean shouldShowPickImageIcon(int firstVisibleItemPosition, int verticalScrollWhenFirstPositionIs0) {//是否显示选择图片图标
        boolean show = false;
        if (firstVisibleItemPosition == -1) {
            show = false;
        } else if (firstVisibleItemPosition == 0) {
            mHeader2Divider.getLocationInWindow(mViewPosition);
            int dividerY = mViewPosition[1];
            if (dividerY != 0 && dividerY < screenHeight - mBottomHeight) {
                show = true;
            }
        } else {
            show = true;
        }
        return show;
    }

    @Override
    protected NewsObj.Item getHostItem() {
        // Reads the serialized item from the "item" extra written by the first getIntent overload.
        return (NewsObj.Item) getIntent().getSerializableExtra("item");//返回序列化对象
    }

    @Override
    protected void initData() {
        super.initData();
        screenHeight = AppUtils.getScreenHeight(mContext);
        mBottomHeight = mContext.getResources().getDimension(R.dimen.news_detail_bottom_height);
    }

    private NewsTextViewHolder mTextHolder;

    @Override
    protected FeedCommentAdapterFooter getAdapter(RViewHolder header2Holder) {
        // The content holder shows the item title in tvDesc and is passed to the adapter together
        // with the header holder.
        mTextHolder = new NewsTextViewHolder(getLayoutInflater().inflate(R.layout.news_text_content, mRecyclerView, false), mContext, 1);
        TextView tv = (TextView) mTextHolder.getView(R.id.tvDesc);
        tv.setText(mHostItem.getTitle());
        // Both headers and both footers are enabled, and footer style 4 matches the style later
        // set while the server reports more data. formatList runs before the adapter is returned.
        FeedCommentAdapterText adapter = new FeedCommentAdapterText(mContext, mHostItem, mTextHolder, header2Holder, this, mTvHotComments);
        adapter.setShowHeader1(true);
        adapter.setShowHeader2(true);
        adapter.setShowFooter1(true);
        adapter.setShowFooter2(true);
        adapter.setFooterStyle(4);
        adapter.formatList();
        return adapter;//返回适配器
    }

    @Override
    protected RViewHolder getHeader2Holder() {//获得headr2的支架
        RViewHolder rViewHolder = new RViewHolder(getLayoutInflater().inflate(R.layout.news_text_header, mRecyclerView, false), mContext, 2);
        // Stores the divider and hot-comments label that are used later for icon visibility and
        // band text.
        mHeader2Divider = rViewHolder.getView(R.id.divider);
        mTvHotComments = (TextView) rViewHolder.getView(R.id.tvHotComments);
        return rViewHolder;
    }

    @Override
    protected void onRecyclerScroll(int firstVisibleItemPosition, int firstItemVerticalScrolled) {//滚动RecycalView
    }

    @Override
    protected void onFooterRetryClick() {
        // Skipped while a request is pending, so repeated taps cannot start parallel fetches.
        if (!mIsRefreshing) {
            updateList();//判断刷新,如果没刷新就更新列表
        }
    }

    @Override
    protected void onScrollPreload() {
        if (!mIsRefreshing) {

            updateList();//判断刷新,如果没刷新就更新列表
        }
    }

    @Override
    protected int getCommentItemStartIndex() {//获取评论条目的开始位置
        // Comments start after the two headers; this matches the position scrollToComment computes
        // when both are shown, and refreshContentAndCommentState looks up the item at this index.
        return 2;
    }

    @Override
    protected boolean allowComment() {//是否允许评论
        // Only a value of exactly 1 allows comments.
        return mHostItem.getAllowComment() == 1;
    }

    private boolean mNoMoreData;

    @Override
    protected boolean preloadEnable() {//判断是否预加载
        // Preloading stops once a response has reported isBottom 1, and resumes if a later
        // response does not.
        return mNoMoreData ? false : true;
    }


    @Override
    protected void scrollToComment(boolean smooth) {//让RecyclerView 滚动到评论的位置
        // The position counts the visible headers, so with both shown it is 2, the first comment
        // row. The offset is the header2 bottom dimension, because getCoverOffset adds 0.
        int offset = getCoverOffset()
                + (int) mContext.getResources().getDimension(R.dimen.news_header2_bottom_size);
        int position = 0;
        if (mAdapter.isShowHeader1()) {//如果header1 可见
            position++;
        }
        if (mAdapter.isShowHeader2()) {//如果header2 可见
            position++;
        }


        scrollTo(position, offset, smooth);

    }

    /**
     * Returns 0, so every offset in this class comes only from the dimension terms added by
     * callers.
     */
    private int getCoverOffset() {
        return 0;
    }

    public void scrollTo(int targetPosition, boolean smooth) {
        int offset = getCoverOffset();
        scrollTo(targetPosition, offset, smooth);
    }

    /**
     * A smooth scroll passes the offset to CommentSmoothScroller; otherwise
     * scrollToPositionWithOffset places the target's top offset pixels from the list top.
     */
    private void scrollTo(int targetPosition, int offset, boolean smooth) {
        if (smooth) {
            CommentSmoothScroller scroller = new CommentSmoothScroller(mContext, offset);
            scroller.setTargetPosition(targetPosition);//设置目标位置
            mLayoutManager.startSmoothScroll(scroller);//开始平滑滚动
        } else {
            mLayoutManager.scrollToPositionWithOffset(targetPosition, offset);
        }
    }

    /**
     * Set true at the start of updateList and false at the end of both callbacks.
     */
    private boolean mIsRefreshing;//是否刷新中

    private void updateList() {
        mIsRefreshing = true;//是否刷新标志

        // The paging cursor comes from the last held comment. With none, it sends id "0", upNum
        // "0" and "new" for the first page; for example, a last comment with id "88" and 12 ups
        // sends "88", "12" and "old".
        CommentObj.Comment comment = getLastCommentItem();   //获取最后的一条评论的item
        String id = comment == null ? "0" : comment.getId(); //获取评论的id
        String upNum = comment == null ? "0" : "" + comment.getUpNum();//获取评论的点赞数
        String upDown = comment == null ? "new" : "old";//获取是新的还是老的


        NetManager.getFetchComments(mContext, mHostItem.getItemId(), "" + mHostItem.getType(), id, upNum, mScrollCommentId == null ? ""
                : mScrollCommentId, upDown, new CommentsCallback() {//网络访问回调

            @Override
            public void onResponse(String requestUrl, CommentObj result, int statusCode) {
                // The special comment indices refer to the lists as received, before filtering.
                final List<CommentObj.Comment> receivedHot = result.getHotComment() == null ? null : new ArrayList<CommentObj.Comment>(result.getHotComment());
                // Copies are taken before filtering, because filterBlockUser receives those same
                // result lists further down.
                final List<CommentObj.Comment> receivedNew = result.getNewComment() == null ? null : new ArrayList<CommentObj.Comment>(result.getNewComment());
                // A result of "0" means success; any other value gets footer style 2, as onFailure
                // does.
                if ("0".equals(result.getResult())) {
                    // Blocked users' comments are removed only when getIsMyUpload() is 1.
                    if (mHostItem.getIsMyUpload() == 1) {
                        UserProvider<CommentObj.Comment> userProvider = new UserProvider<CommentObj.Comment>() {
                            @Override
                            public String getAuthorId(CommentObj.Comment object) {
                                return object.getFromAuthorId();
                            }
                        };//提供评论作者的id

                        ApplicationUtils.filterBlockUser(result.getHotComment(), userProvider);//过滤被屏蔽用户的评论
                        ApplicationUtils.filterBlockUser(result.getNewComment(), userProvider);//过滤被屏蔽用户的评论
                    }

                    //获取服务器返回的热点评论
                    List<CommentObj.Comment> serverCommentsHot = result.getHotComment();
                    List<CommentObj.Comment> serverCommentsNew = result.getNewComment();

                    // At the bottom, style 3 is used when nothing is held and nothing was
                    // received, and style 1 otherwise. When not at the bottom, style 4 is used and
                    // preloading stays enabled.
                    if (result.getIsBottom() == 1) {//评论到头啦

                        mNoMoreData = true;
                        //原来的新的热的评论
                        List<CommentObj.Comment> originHotComment = mAdapter.getHotList();
                        List<CommentObj.Comment> originNewComment = mAdapter.getNewList();
                        if (CheckUtils.isEmpty(originHotComment) && CheckUtils.isEmpty(originNewComment)) {
                            //原来的热评论和新评论为空

                            if (CheckUtils.isEmpty(serverCommentsHot) && CheckUtils.isEmpty(serverCommentsNew)) {

                                //服务器上热和新的评论都是空
                                mAdapter.setFooterStyle(3);//显示空白样式
                            } else {
                                mAdapter.setFooterStyle(1);//服务器到头啦
                            }
                        } else {
                            mAdapter.setFooterStyle(1);//设置已经到头啦
                        }
                    } else {
                        mNoMoreData = false;//服务器没到头，还是有数据的
                        mAdapter.setFooterStyle(4);//显示有数据的样式
                    }

                    // When hot comments arrived, both lists are added and everything below the
                    // header is refreshed; otherwise only the new comments are inserted.
                    if (!CheckUtils.isEmpty(serverCommentsHot)) {//如果热点评论不为空
                        mAdapter.addToList(serverCommentsHot, serverCommentsNew);
                        mAdapter.notifyAllExceptHeader();
                        mAdapter.updateTopBandText(mTvHotComments);
                    } else {
                        mAdapter.insertToNewListAndNotify(serverCommentsNew, true);//热点评论为空就更新显示新的评论
                        mAdapter.updateTopBandText(mTvHotComments);
                    }
                    Handler handler = new Handler();
                    // After 500 ms the item animator returns, so later inserts animate while the
                    // initial fill does not.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                            mRecyclerView.setItemAnimator(itemAnimator);
                        }
                    }, 500);


                } else {
                    mAdapter.setFooterStyle(2);
                    mAdapter.notifyItemChanged(mAdapter.getFooter1Index());//刷新footer1
                }

                // The targeted scroll runs only on a successful first response that was opened
                // with a comment id.
                if ("0".equals(result.getResult()) && mDoScrollSpecificComment) {

                    // A missing specialComment, or both of its indices at -1, means the comment
                    // was not found; the user sees the deleted toast and the list scrolls to the
                    // comment section instead.
                    if (result.getSpecialComment() == null
                            || (result.getSpecialComment().getHotComment() == -1
                            && result.getSpecialComment().getNewComment() == -1)) {
                        ToastPm.showShortToast(R.string.comment_deleted);
                        Handler h = new Handler();
                        // Posted rather than run here, so the scroll happens after this callback
                        // returns.
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToComment(true);//平滑地滚动到评论区
                            }
                        });

                    } else {

                        // The hot index wins over the new index. A null list or an out-of-range
                        // index leaves the comment null.
                        CommentObj.Comment comment = null;
                        if (result.getSpecialComment().getHotComment() != -1) {
                            List<CommentObj.Comment> commentList = receivedHot;
                            int index = result.getSpecialComment().getHotComment();
                            comment = commentList != null && index >= 0 && index < commentList.size() ? commentList.get(index) : null;
                        } else if (result.getSpecialComment().getNewComment() != -1) {
                            List<CommentObj.Comment> commentList = receivedNew;
                            int index = result.getSpecialComment().getNewComment();
                            comment = commentList != null && index >= 0 && index < commentList.size() ? commentList.get(index) : null;
                        }
                        final CommentObj.Comment finalComment = comment;
                        Handler h = new Handler();
                        h.post(new Runnable() {
                            @Override
                            public void run() {
                                List<Object> curList = mAdapter.getListReal();
                                // A comment missing from the adapter's list (for example, one
                                // removed by filtering) gives -1, and the list falls back to the
                                // section scroll.
                                int position = curList.indexOf(finalComment);
                                if (position == -1) {
                                    scrollToComment(true);//平滑地滚动到评论区
                                } else {
                                    scrollTo(position, true);//平滑地滚动到指定评论的位置
                                }
                            }
                        });
                    }
                }

                // Both flags are cleared however the response ended, so paging can continue and
                // targeting happens once.
                mIsRefreshing = false;//更新列表之后无刷新
                mDoScrollSpecificComment = false;//不再特指某条评论
            }

            @Override
            public void onFailure(String requestUrl, int statusCode) {
                mAdapter.setFooterStyle(2);
                // Same footer error style as a non-zero result, but refreshed at getItemCount() -
                // 2 rather than getFooter1Index().
                mAdapter.notifyItemChanged(mAdapter.getItemCount() - 2);
                mIsRefreshing = false;
                mDoScrollSpecificComment = false;
            }
        });
    }

    /**
     * Returns the last new comment, else the last hot comment, else null; updateList turns null
     * into the first-page cursor.
     */
    private CommentObj.Comment getLastCommentItem() {
        List<CommentObj.Comment> newCommentList = mAdapter.getNewList();//新评论
        List<CommentObj.Comment> hotCommentList = mAdapter.getHotList();//热点评论
        return !CheckUtils.isEmpty(newCommentList) ? newCommentList.get(newCommentList.size() - 1)
                : !CheckUtils.isEmpty(hotCommentList) ? hotCommentList.get(hotCommentList.size() - 1)
                : null;//这条评论不为空最后返回新的评论，新的为空就返回热点，热点为空就返回null
    }


    @Override
    protected void businessAfterOnPause() {
        // Reports the timers first and then clears them, so time is not reported twice and a
        // resume starts from zero.
        super.businessAfterOnPause();
        makeAllTimeEvent();//上报计时统计
        mContentTimer.clear();//清空内容计时器
        mCommentTimer.clear();//清空评论计时器
        mNewsPageTimer.clear();//清空页面计时器
    }

    @Override
    protected void businessAfterOnResume() {
        // Restarts only the page timer; refreshContentAndCommentState then starts whichever of the
        // content or comment timer fits the current scroll.
        super.businessAfterOnResume();
        mContentTimer.clear();
        mCommentTimer.clear();
        mNewsPageTimer.clear();
        mNewsPageTimer.start();
        refreshContentAndCommentState();
    }

    private StatisticTimer mContentTimer = new StatisticTimer();//内容计时器
    private StatisticTimer mCommentTimer = new StatisticTimer();//评论计时器
    private StatisticTimer mNewsPageTimer = new StatisticTimer();//页面计时器

    /**
     * While the first visible item is before the comments, the view crosses the line once the
     * first comment row's top is above mid-screen: percent = 100 - 100 * Y / screenHeight. For
     * example, Y 800 on a 1920 screen gives 58.3, which counts as over. If that row is not laid
     * out, the view counts as not over; once a comment is first visible, it always counts as over.
     */
    private void refreshContentAndCommentState() {
        boolean overTheLine;
        int first = mLayoutManager.findFirstVisibleItemPosition();//获取第一个可见条目的位置
        if (first < getCommentItemStartIndex()) {
            //第一个可见条目在评论部分之前

            View commentView = mLayoutManager.findViewByPosition(getCommentItemStartIndex());
            //根据索引号2，获取子view
            if (commentView != null) {//子view不为null啊
                commentView.getLocationInWindow(mViewPosition);
                int position = mViewPosition[1];//获取y点的代表值
                float percent = 100f - 100f * position / screenHeight;
                if (percent > 50) {
                    overTheLine = true;
                    //百分比大于50，就是在界线之外
                } else {
                    overTheLine = false;
                }
                L.d("textDetail", "onRecyclerScroll: " + position + " " + percent + "percent of screen");
            } else {
                overTheLine = false;
                L.d("textDetail", "onRecyclerScroll: above the line");
            }

        } else {
            overTheLine = true;
            //内容部分滑动到了评论部分
            L.d("textDetail", "onRecyclerScroll: over the line");
        }
        // The isOnPause checks keep exactly one of the two timers running and avoid restarting one
        // that already runs.
        if (overTheLine) {//滚动到评论部分
            if (mCommentTimer.isOnPause()) {
                mCommentTimer.start();//评论计时器
            }
            if (!mContentTimer.isOnPause()) {
                mContentTimer.pause();//停止内容计时器
            }
        } else {
            if (!mCommentTimer.isOnPause()) {
                mCommentTimer.pause();//停止评论
            }
            if (mContentTimer.isOnPause()) {
                mContentTimer.start();//开始计时
            }
        }
    }

    private void makeAllTimeEvent() {
        //统计时间
        makeTimeEvent(mContext, mHostItem, mNewsPageTimer, "DUANZI_DETAIL_LONG");//统计页面停留时间
        makeTimeEvent(mContext, mHostItem, mContentTimer, "DUANZI_READ_LONG");//统计阅读时间
        makeTimeEvent(mContext, mHostItem, mCommentTimer, "DUANZI_COMMENT_LONG");
        //统计评论时间
    }

    private void makeTimeEvent(Activity context, NewsObj.Item item, StatisticTimer timer, String action) {
        // The time is requested in seconds, so seconds are reported; a zero value sends no event.
        long milliseconds = timer.getTime(TimeUnit.SECONDS);

        if (milliseconds > 0) {
            EventManagerPm.onEvent(context, item, action, "time", milliseconds + "");
        }
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // Names this screen's page for the event settings handled by the base class.
        config.event.pageName = "VIEW_DUANZI_DETAIL";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to CommentDialog so that an image picked for a comment reaches it.
        CommentDialog.receivePickImageResult(requestCode, resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void userCommentPost(UserComment e) {//用户评论文字
        // Reacts only to comments posted on this item. When the band exists, the list scrolls so
        // the band sits band_margin_top pixels below the list top, using a negative offset;
        // otherwise it goes to the comment section.
        if (e.itemId.equals(mHostItem.getItemId())) {
            int index = mAdapter.getBandIndex();
            if (index != -1) {
                int offset = (int) (getCoverOffset() - getResources().getDimension(R.dimen.band_margin_top));
                scrollTo(index, offset, false);
            } else {
                scrollToComment(false);
            }
        }
    }


}
