/*
 * Reads the host news item from the launching Intent and loads its comments into the view's
 * adapter one page at a time. start removes the item animator, records an optional target comment
 * id, and either fetches the first page or sets the footer when comments are not allowed. Each
 * fetch uses the last loaded comment as its paging cursor, and mIsRefreshing stops retry and
 * scroll preload from starting a second fetch while one is pending. A successful response is
 * merged into the adapter and sets the footer style and mNoMoreData. The first response, when a
 * target id was given, also scrolls the view to that comment or to the comment section.
 */
package com.app.ixmezo.business.newsdetail.image;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.net.neptunecallback.CommentsCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.callback.UserProvider;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsImagePresenter implements NewsImageContract.Presenter {

	private final Activity mContext;
	/**
	 * Deserialized from the "item" Intent extra; the constructor dereferences it at once, so that
	 * extra is required.
	 */
	private final NewsObj.Item mHostItem;
	private final NewsImageContract.View mView;

	/**
	 * True from the start of updateList until onResponse or onFailure runs.
	 */
	private boolean mIsRefreshing;
	/**
	 * Set from result.getIsBottom(); preloadEnable returns its inverse, so the view stops asking
	 * for more pages.
	 */
	private boolean mNoMoreData;
	/**
	 * Sent with every fetch, as an empty string when the "commentId" extra is absent.
	 */
	private String mScrollCommentId;
	/**
	 * True only until the first response or failure, so only that response can scroll to the
	 * target comment.
	 */
	private boolean doScrollSpecificComment;

	public NewsImagePresenter(Activity context, NewsImageContract.View view) {
		mContext = context;
		mView = view;
		mHostItem = (NewsObj.Item) context.getIntent().getSerializableExtra("item");

		// Logs the item id and type, followed by each image entry; a null image list logs only the
		// id and type.
		List<NewsObj.Item.ImageInfo> image = mHostItem.getImage();
		String msg =  "itemId: " + mHostItem.getItemId() + "\ntype: " + mHostItem.getType();
		int i = 0;
		while (image != null && i < image.size()) {
			msg +=  "\nimage[" + i + "]: " + image.get(i).getImage();
			i++;
		}
		L.d("__item", msg);
	}

	@Override
	public void start() {
		// Later inserts appear without animation; each successful response restores a
		// DefaultItemAnimator 500 ms later.
		mView.getRecyclerView().setItemAnimator(null);
		mScrollCommentId = mContext.getIntent().getStringExtra("commentId");
		doScrollSpecificComment = !CheckUtils.isEmpty(mScrollCommentId);
		if (allowComment()) {
			updateList();
		} else {
			// No fetch happens here, so footer style 5 is set and the adapter item at
			// getItemCount() - 2 is refreshed.
			mView.getViewAdapter().setFooterStyle(5);
			mView.getViewAdapter().notifyItemChanged(mView.getViewAdapter().getItemCount() - 2);
		}
		// The showComment jump runs only without a target, because the first response scrolls to
		// the target itself.
		if (!doScrollSpecificComment && mContext.getIntent().getBooleanExtra("showComment", false)) {
			mView.scrollToComment(false);
		}
	}

	@Override
	public boolean allowComment() {
		// Only the value 1 permits comments.
		return mHostItem.getAllowComment() == 1;
	}

	@Override
	public NewsObj.Item getHostItem() {
		return mHostItem;
	}

	@Override
	public boolean preloadEnable() {
		return !mNoMoreData;
	}

	@Override
	public void onFooterRetryClick() {
		if (mIsRefreshing) return;
		updateList();
	}

	@Override
	public void onScrollPreload() {
		// Like retry, a preload that arrives while a request is pending is dropped, not queued.
		if (mIsRefreshing) return;
		updateList();
	}

	@Override
	public int getPlayIndex() {
		// Returns -1 when the Intent has no "playingIndex" extra.
		return mContext.getIntent().getIntExtra("playingIndex", -1);
	}


	private void updateList() {
		mIsRefreshing = true;
		// With no loaded comments the request sends id "0", up count "0" and mode "new"; otherwise
		// it sends the last comment's values with mode "old". For example, a last comment with id
		// "c9" and upNum 12 gives "c9", "12", "old".
		CommentObj.Comment lastCommentItem = getLastCommentItem();
		NetManager.getFetchComments(mContext,
				mHostItem.getItemId(),
				"" + mHostItem.getType(),
				lastCommentItem == null ? "0" : lastCommentItem.getId(),
				lastCommentItem == null ?  "0" : "" + lastCommentItem.getUpNum(),
				mScrollCommentId == null ? "" : mScrollCommentId,
				lastCommentItem == null ?  "new" : "old",
				new CommentsCallback() {
					@Override
					public void onResponse(String url, CommentObj result, int code) {
						// Server indices refer to the lists as received, before any filtering.
						List<CommentObj.Comment> rawHots = result.getHotComment() == null ? null : new ArrayList<CommentObj.Comment>(result.getHotComment());
						List<CommentObj.Comment> rawNews = result.getNewComment() == null ? null : new ArrayList<CommentObj.Comment>(result.getNewComment());
						// Only result "0" merges data; any other value sets footer style 2, as
						// onFailure does, but refreshes the item at getFooter1Index.
						if ("0".equals(result.getResult())) {
							if (mHostItem.getIsMyUpload() == 1) { // 新闻是用户发的，需要过滤屏蔽的用户
								UserProvider<CommentObj.Comment> userProvider = new UserProvider<CommentObj.Comment>() {
									@Override
									public String getAuthorId(CommentObj.Comment item) {
										return item.getFromAuthorId();
									}
								};
								ApplicationUtils.filterBlockUser(result.getHotComment(), userProvider);
								ApplicationUtils.filterBlockUser(result.getNewComment(), userProvider);
							}
							// These lists are read after filtering, so the adapter receives
							// whatever filterBlockUser leaves in the result.
							final List<CommentObj.Comment> moreHots = result.getHotComment();
							List<CommentObj.Comment> moreNews = result.getNewComment();
							if (result.getIsBottom() == 1) { // 没有更多数据
								mNoMoreData = true;
								// 判断当前是否有数据
								List<CommentObj.Comment> currHotList = mView.getViewAdapter().getHotList();
								List<CommentObj.Comment> currNewList = mView.getViewAdapter().getNewList();
								// Style 3 is used only when both adapter lists and both incoming
								// lists are empty, meaning the item has no comments at all;
								// otherwise style 1 is used.
								if (CheckUtils.isEmpty(currHotList) &&
										CheckUtils.isEmpty(currNewList) &&
										CheckUtils.isEmpty(moreHots) &&
										CheckUtils.isEmpty(moreNews)) {
									mView.getViewAdapter().setFooterStyle(3);
								} else {
									mView.getViewAdapter().setFooterStyle(1);
								}
							} else {
								mNoMoreData = false;
								mView.getViewAdapter().setFooterStyle(4);
							}

							// Hot comments go through addToList together with the new ones, and
							// every row except the header is refreshed; otherwise only new
							// comments are inserted.
							if (!CheckUtils.isEmpty(moreHots)) { // 有热门
								mView.getViewAdapter().addToList(moreHots, moreNews);
								mView.getViewAdapter().notifyAllExceptHeader();
								mView.getViewAdapter().updateTopBandText(mView.getTopBandTextView());
							} else {
								mView.getViewAdapter().insertToNewListAndNotify(moreNews, true);
								mView.getViewAdapter().updateTopBandText(mView.getTopBandTextView());
							}
							// 先设置 animator 为 null, 以避免插入的时候动画
							// 延时恢复 animator
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									DefaultItemAnimator animator = new DefaultItemAnimator();
									mView.getRecyclerView().setItemAnimator(animator);
								}
							}, 500);
						} else {
							mView.getViewAdapter().setFooterStyle(2);
							mView.getViewAdapter().notifyItemChanged(mView.getViewAdapter().getFooter1Index());
						}

						// A special-comment index of -1 means the comment is not in that list; the
						// hot index is used when both are set.
						if ("0".equals(result.getResult()) && doScrollSpecificComment) {
							// 优先定位 热门
							// 若不存在，再定位 最新
							if (result.getSpecialComment() != null &&
									(result.getSpecialComment().getHotComment() != -1 ||
											result.getSpecialComment().getNewComment() != -1)) {
								// 存在
								CommentObj.Comment target = null;
								if (result.getSpecialComment().getHotComment() != -1) {
									target = rawHots.get(result.getSpecialComment().getHotComment());
								} else if (result.getSpecialComment().getNewComment() != -1) {
									target = rawNews.get(result.getSpecialComment().getNewComment());
								}
								final CommentObj.Comment finalComment = target;
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										List<Object> listReal = mView.getViewAdapter().getListReal();
										// If the target was filtered out or is otherwise not in
										// getListReal, indexOf returns -1 and the view scrolls to
										// the comment section instead.
										int childPosition = listReal.indexOf(finalComment);
										if (childPosition == -1) {
											mView.scrollToComment(true);
										} else {
											mView.scrollTo(childPosition, true);
										}
									}
								});
							} else {
								// 不存在，直接滑到评论区域
								ToastPm.showShortToast(R.string.comment_deleted);
								// Neither index is set, so the target cannot be shown; the toast
								// is followed by a scroll to the comment section on a later looper
								// pass.
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										mView.scrollToComment(true);
									}
								});
							}
						}
						// Clearing both flags here lets the next retry or preload start and keeps
						// later pages from scrolling again.
						mIsRefreshing = false;
						doScrollSpecificComment = false;
					}

					@Override
					public void onFailure(String url, int code) {
						// mNoMoreData is left unchanged, so the preload state stays as it was
						// before the failed request.
						mView.getViewAdapter().setFooterStyle(2);
						mView.getViewAdapter().notifyItemChanged(mView.getViewAdapter().getItemCount() - 2);
						mIsRefreshing = false;
						doScrollSpecificComment = false;
					}
				});
	}

	private CommentObj.Comment getLastCommentItem() {
		// Prefers the last new comment and falls back to the last hot one; null sends the next
		// fetch to the first page.
		List<CommentObj.Comment> newList = mView.getViewAdapter().getNewList();
		List<CommentObj.Comment> hotList = mView.getViewAdapter().getHotList();
		return !CheckUtils.isEmpty(newList) ? newList.get(newList.size() - 1) :
				!CheckUtils.isEmpty(hotList) ? hotList.get(hotList.size() - 1) :
						null;
	}

}
