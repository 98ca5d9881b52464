/*
 * Decides which visible RecyclerView item should auto-play, and starts or stops its
 * AutoPlayViewHolder to match. autoPlay is meant to run on scrolling: it stops the playing holder
 * once its playing view is more than half outside the list. Then, if Wi-Fi is up and preview mode
 * is on, it starts the topmost visible holder that has a playable view at least half inside, and
 * asks one of the next three items to preload. pause and resume share mPlayingIndex so that an
 * image holder can restart at the index it was paused at. The layout manager must be a
 * LinearLayoutManager, because the position scans cast to it.
 */
package com.app.ixmezo.widget.autoplay.old;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.video.holder.MyImageHolder;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.ixmezo.utils.CheckUtils;

import java.util.Iterator;

/**
 * 自动播放帮助类
 *
 */
public class AutoPlayHelper {
    /**
     * Gates autoplay together with Wi-Fi; resume does nothing while it is false.
     */
    private boolean mIsPreview;
    private RecyclerView mRecyclerView;
    private AutoPlayListener mListener;

    public interface AutoPlayListener {
        void onAutoPlayStarted(AutoPlayViewHolder holder);

        void onAutoPlayStopped(AutoPlayViewHolder holder);
    }

    public AutoPlayHelper(RecyclerView recyclerView, boolean isPreview) {
        mRecyclerView = recyclerView;
        mIsPreview = isPreview;
    }

    /**
     * 获得自动播放帮助类
     *
     * @param recyclerView
     * @param isPreview
     * @return
     */
    public static AutoPlayHelper newInstance(@NonNull RecyclerView recyclerView, boolean isPreview) {
        // The annotation does not stop a null at runtime, so this explicit check keeps the helper
        // from holding a null list.
        if (recyclerView == null) {
            throw new NullPointerException("RecyclerView should be not null");
        }
        return new AutoPlayHelper(recyclerView, isPreview);

    }

    /**
     * 设置预览状态
     *
     * @param preview
     */
    public void setPreview(boolean preview) {
        mIsPreview = preview;
    }

    /**
     * 是否为预览状态
     *
     * @return
     */
    public boolean isPreview() {
        return mIsPreview;
    }

    public int getResumedIndex() {
        // Is -1 unless pause saved an index from an image holder that resume has not yet used.
        return mPlayingIndex;
    }

    /**
     * 设置自动播放监听
     *
     * @param listener
     */
    public void setAutoPlayListener(AutoPlayListener listener) {
        mListener = listener;
    }

    /**
     * 预览状态改变时调用
     */
    public void notifyPreviewStateChanged() {
        // Re-evaluates after a preview change: resume when Wi-Fi and preview allow it, otherwise
        // pause, which stops the visible playing holder.
        if (autoPlayAllowed()) {
            resume();
        } else {
            pause();
        }
    }

    /**
     * 需要在recyclerview滑动或者停止滑动时调用，自动切换播放
     *
     * @param index
     */
    public void autoPlay(int index) {
        // 找到正在播放的
        int playingPosition = findPlayingPosition();
        if (playingPosition != -1) {
            // 找到了
            AutoPlayViewHolder holder = getAutoPlayViewHolder(playingPosition);
            // The holder is non-null here because findPlayingPosition only returns a position
            // whose holder it resolved.
            View v = holder.getPlayingView();
            // 正在播放的超出了界限
            if (v != null && !isItemInPlayRange(mRecyclerView, v, v.getHeight())) {
                // 正在播放的item不在播放范围了，停止播放
                stopAutoPlay(holder);
                // Resetting to -1 lets the next block pick a new item in this same call;
                // preloading then searches from the first visible item.
                playingPosition = -1;
            }
        }

        // 自动播放为允许，找到的正在播放为空，，也就是为停止状态
        if (autoPlayAllowed() && playingPosition == -1) {
            // 获得开始播放的位置
            playingPosition = findPlayPosition();
            // 找到了就播放
            if (playingPosition != -1) {
                // The caller's index is passed straight to the holder as the starting image.
                startAutoPlay(getAutoPlayViewHolder(playingPosition), index);
            }
        }

        // 预加载下item
        preLoadNext(playingPosition);
    }

    /**
     * Is set by pause from a MyImageHolder and read by resume; -1 means nothing is saved.
     */
    private int mPlayingIndex = -1;

    /**
     * 开始播放
     */
    public void resume() {
        // 不是预览状态，自动停止
        if (!mIsPreview) {
            // Outside preview mode nothing starts, and the saved index is kept.
            return;
        }
        // 自动播放以及开放，并且找到要播放的item
        int playPosition = findPlayPosition();
        if (autoPlayAllowed() && playPosition != -1) {
            startAutoPlay(getAutoPlayViewHolder(playPosition), mPlayingIndex);
            // The saved index is used once, and only if playback started. For example, if pause
            // saved 3, a resume on Wi-Fi starts at 3 and clears it. Without Wi-Fi, 3 stays for the
            // next resume.
            mPlayingIndex = -1;
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // 获得当前播放的item
        int currentPlayPosition = findPlayingPosition();
        if (currentPlayPosition != -1) {
            AutoPlayViewHolder holder = getAutoPlayViewHolder(currentPlayPosition);
            // Only MyImageHolder exposes a playing index; other holder types leave the saved index
            // unchanged.
            if (holder instanceof MyImageHolder) {
                mPlayingIndex = ((MyImageHolder) holder).getPlayingIndex();
            }
            stopAutoPlay(holder);
        }
    }

    /**
     * 开始自动播放
     *
     * @param holder
     */
    public void startAutoPlay(AutoPlayViewHolder holder, int index) {
        // The holder must be non-null; the callers in this class pass holders resolved at
        // positions that were just checked.
        holder.start(mRecyclerView, index);
        // The listener is optional and hears about a start only after the holder has started.
        if (mListener != null) {
            mListener.onAutoPlayStarted(holder);
        }
    }

    /**
     * 停止自动播放
     *
     * @param holder
     */
    public void stopAutoPlay(AutoPlayViewHolder holder) {
        holder.stop();
        if (mListener != null) {
            mListener.onAutoPlayStopped(holder);
        }
    }

    /**
     * 查找 "播放项"
     *
     * @return
     */
    public AutoPlayViewHolder findPlayViewHolder() {
        // Can return null: findPlayPosition gives -1 when no item qualifies, and
        // getAutoPlayViewHolder returns null when no AutoPlayViewHolder view sits at a position.
        return getAutoPlayViewHolder(findPlayPosition());
    }

    /**
     * 自动播放是否允许
     *
     * @return true if autoplay allowed.
     */
    private boolean autoPlayAllowed() {
        //如果不是wifi则不播放
        return NetworkUtil.isWifi(MyApplication.getContext()) && mIsPreview;
    }

    /**
     * 找到正在播放的(当前可见界面内)
     *
     * @return
     */
    public int findPlayingPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // findFirstVisibleItemPosition returns -1 for an empty list, so the scan is skipped and -1
        // is returned.
        if (firstItem >= 0) {
            for (int i = firstItem; i <= lastItem; i++) {
                AutoPlayViewHolder videoHolder = getAutoPlayViewHolder(i);
                // The first playing holder in top-to-bottom order wins.
                if (videoHolder != null && videoHolder.isPlaying()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 找到要播放的视图(当前可见界面内)
     *
     * @return item的position
     */
    private int findPlayPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (firstVisibleItem >= 0) {
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                AutoPlayViewHolder holder = getAutoPlayViewHolder(i);
                if (holder != null) {
                    // An item qualifies when any one of its playable views is at least half
                    // visible, and the scan order makes the topmost such item the choice.
                    for (View v : holder.getPlayableViews()) {
                        int h = v.getHeight();
                        if (isItemInPlayRange(mRecyclerView, v, h)) {
                            return i;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 在接下来3个item中预加载第一个可播放的item
     */
    private void preLoadNext(int playingIndex) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisibleItem;
        // The search starts after the playing item, or after the first visible item when nothing
        // plays. For example, if position 5 plays, then 6, 7 and 8 are checked.
        if (playingIndex == -1) {
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        } else {
            firstVisibleItem = playingIndex;
        }
        if (firstVisibleItem >= 0) {
            for (int i = firstVisibleItem + 1; i < firstVisibleItem + 4; i++) {
                AutoPlayViewHolder holder = getAutoPlayViewHolder(i);
                // Only the first item with playable views preloads; positions without a laid-out
                // view give a null holder and are skipped.
                if (holder != null && !CheckUtils.isEmpty(holder.getPlayableViews())) {
                    holder.preLoad();
                    break;
                }
            }
        }
    }

    /**
     * 获得某个位置的item,如果不是AutoPlayViewHolder则返回null
     *
     * @param position
     * @return 某个位置的AutoPlayViewHolder
     */
    private AutoPlayViewHolder getAutoPlayViewHolder(int position) {
        View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(itemView);
            // Other holder types give null, so the list can mix playable and plain items.
            return holder instanceof AutoPlayViewHolder ? (AutoPlayViewHolder) holder : null;
        }
        return null;
    }

    /**
     * 判断视频是否在播放范围(是否可以播放)
     *
     * @param recyclerView
     * @param itemView
     * @param itemHeight
     * @return true if its on play range.
     */
    public static boolean isItemInPlayRange(View recyclerView, View itemView, int itemHeight) {
        // An item is in range unless more than half of it is cut off at the bottom or at the top.
        return !(isItemOverBottom(recyclerView, itemView, itemHeight) || isItemOverTop(recyclerView, itemView, itemHeight));
    }

    /**
     * 判断item是否超出底部
     *
     * @param recyclerView
     * @param itemView     要计算的itemView
     * @param itemHeight
     * @return true if is overBottom.
     */
    private static boolean isItemOverBottom(View recyclerView, View itemView, int itemHeight) {
        // Both positions are in window coordinates, so the list's offset within the window cancels
        // out.
        int[] itemLoc = new int[2];
        itemView.getLocationInWindow(itemLoc);

        int[] listLoc = new int[2];
        recyclerView.getLocationInWindow(listLoc);
        // The list bottom is clipped to the screen height, so any part below the screen counts as
        // hidden. For example, with the list at 100, height 1000 and screen 900, bottom is 900. An
        // item at 720 with height 400 shows 180, which is below 200, so it is over the bottom.
        int bottom = Math.min(listLoc[1] + recyclerView.getHeight(), AppUtils.getScreenHeight(recyclerView.getContext()));
        int visibleItem = bottom - itemLoc[1];

        return visibleItem < (itemHeight * 0.5f);
    }

    /**
     * check whether item is over top.
     *
     * @param recyclerView
     * @param itemView
     * @param itemHeight
     * @return true if is overTop.
     */
    private static boolean isItemOverTop(View recyclerView, View itemView, int itemHeight) {
        int[] itemLoc = new int[2];
        itemView.getLocationInWindow(itemLoc);

        int[] listLoc = new int[2];
        recyclerView.getLocationInWindow(listLoc);
        // True when more than half the item lies above the list top. For example, with the list at
        // 100, an item at -150 and height 400, 250 > 200, so it is over the top. Exactly half
        // counts as in range.
        return (listLoc[1] - itemLoc[1]) > (itemHeight * .5f);
    }
}
