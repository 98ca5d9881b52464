/*
 * Toggles the praise state of one comment on a news item through NetManager.commentPraise, with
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

public class LikeRunnableComment extends LikeRunnableBase {
  private final Context mContext;
  private final NewsObj.Item mItem;
  private final CommentObj.Comment mComment;

  public LikeRunnableComment(final Context context, final NewsObj.Item item,
                             final CommentObj.Comment comment, RunnableQueueObserver observer) {
    // The provider is built inside the super call, before this object's fields are assigned, so it
    // uses the captured constructor parameters instead of the fields.
    super(new MemoryStateProvider() {
      public void setRemotePositive(boolean positive) {
        super.setRemotePositive(positive);
        // Stores the confirmed state under the key item.getItemId() + comment.getId(), and only
        // after the in-memory value is updated.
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
    NetManager.commentPraise(mContext, mItem.getItemId(), mComment.getId(), mItem.getType() + "", isPositive, callback);
  }
}
