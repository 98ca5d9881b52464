/*
 * Toggles the praise state of a reply-level comment through NetManager.secondCommentPraise, with
 * state held in memory and each confirmed remote value persisted to CommentConfig.
 */
package com.app.ixmezo.business.like.comment;

import android.content.Context;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.like.LikeRunnableBase;
import com.app.ixmezo.business.like.MemoryStateProvider;
import com.app.ixmezo.business.like.RunnableQueueObserver;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;

public class LikeRunnableSecondComment extends LikeRunnableBase {
  private final Context mContext;
  private final NewsObj.Item mItem;
  private final CommentObj.Comment mComment;

  public LikeRunnableSecondComment(final Context context, final NewsObj.Item item,
                                   final CommentObj.Comment comment,  RunnableQueueObserver observer) {
    // The provider is built inside the super call, before this object's fields are assigned, so it
    // uses the captured constructor parameters instead of the fields.
    super(new MemoryStateProvider() {
      public void setRemotePositive(boolean positive) {
        super.setRemotePositive(positive);
        // Uses the same CommentConfig.setCommentPraise key formula as LikeRunnableComment,
        // item.getItemId() + comment.getId().
        CommentConfig.setCommentPraise(item.getItemId() + comment.getId(), positive);
      }
    }, observer);
    this.mContext = context;
    this.mItem = item;
    this.mComment = comment;
  }

  @Override
  protected void request(boolean isPositive, DefaultJsonCallback callback) {
    // Sends the item type as a string together with the wanted praise flag; the callback comes
    // from the base run method.
    NetManager.secondCommentPraise(mContext, mItem.getItemId(), mComment.getId(), mItem.getType() + "", isPositive, callback);
  }
}
