/*
 * Shows the second-level replies under a parent comment, one text line each in the form "name
 * reply name: content", with the names as clickable sections. Name taps, row taps and long presses
 * are passed to a ListOperaListener together with the parent's holder. The touch listener records
 * where the press began; the click and long-click handlers turn that x into window coordinates
 * before calling the listener.
 */
package com.app.ixmezo.business.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.base.adapter.ViewHolder;
import com.app.ixmezo.bean.news.CommentObj;
import com.ixmezo.utils.android.TextSectionSpan;

public class SecondCommentAdapter extends BaseAdapter<CommentObj.Comment> {
    /**
     * Field initializers run after super(context), so BaseAdapter's constructor must already have
     * set mContext.
     */
    private int userColor = mContext.getResources().getColor(R.color.blue_text_7);
    private final int contentColor = mContext.getResources().getColor(R.color.gray_text_10);
    private final int pressColor = mContext.getResources().getColor(R.color.gray_bg_12);
    private final ListOperaListener listener;
    /**
     * Holder of the parent comment row, passed back in each reply and long-press callback.
     */
    private final RViewHolder mPrentHolder;

    public SecondCommentAdapter(Context context, RViewHolder holder, ListOperaListener listener) {
        super(context);
        this.mPrentHolder = holder;
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_comment_secondary;
    }

    @Override
    protected void setView(final ViewHolder holder, final int position) {
        final CommentObj.Comment item = getItem(position);
        TextView tvContent = holder.tv(R.id.tvContent);
        holder.getView(R.id.flContainer);

        // A non-empty target author id marks a reply, which adds a second clickable name section.
        boolean isReply = !TextUtils.isEmpty(item.getToAuthorId());
        StringBuilder sb = new StringBuilder();

        tvContent.setHighlightColor(Color.TRANSPARENT);
        TextSectionSpan.TextSection[] sections = new TextSectionSpan.TextSection[isReply ? 2 : 1];

        // 用户
        sb.append(item.getFromName());
        // Covers the sender's name, from 0 to its length; getFromName must not be null.
        sections[0] = new TextSectionSpan.TextSection(0, item.getFromName().length(), userColor, pressColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondaryUserClick(item.getFromAuthorId());
                }
            }
        });

        // 回复
        if (isReply) {
            String reply = " " + mContext.getString(R.string.reply) + " ";
            sb.append(reply);
            // Starts at the current length because the reply word was just appended and the target
            // name follows. Example: a 3-character sender name plus a 7-character reply string
            // gives 10, so a 3-character target name spans 10 to 13.
            sections[1] = new TextSectionSpan.TextSection(sb.length(), sb.length() + item.getToName().length(), userColor, pressColor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSecondaryUserClick(item.getToAuthorId());
                    }
                }
            });
            sb.append(item.getToName());
        }

        // 评论
        String content = ": " + item.getContent();
        // The content comes after ": " and is not clickable.
        sb.append(content);
        tvContent.setText(new TextSectionSpan(sb.toString(), tvContent, sections));

        // Shared by the touch and click listeners of this bind; holds the x and y of the last
        // press relative to the row.
        final int[] downPosition = new int[2];
        // 父布局点击
        holder.getConvertView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is recorded; returning false lets the click and long-click
                // handlers still fire.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPosition[0] = (int) event.getX();
                    downPosition[1] = (int) event.getY();
                }
                // return true  不回调点击事件
                return false;
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                // event.getX() is relative to the row, so the row's window x is added: a press at
                // 100 in a row at window x 40 gives 140.
                int upPositionContent = downPosition[0] + location[0];
                if (listener != null) {
                    // 快速回复
                    listener.onSecondaryReplyClick(mPrentHolder, item, position, v, upPositionContent);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                int upPositionContent = downPosition[0] + location[0];
                if (listener != null) {
                    listener.onSecondaryCommentLongClick(mPrentHolder, item, position, v, upPositionContent);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * Callbacks for reply rows; the two row callbacks also get the x of the press in window
     * coordinates.
     */
    public interface ListOperaListener {
        /**
         * 用户点击
         */
        void onSecondaryUserClick(String otherId);

        /**
         * 快速回复
         */
        void onSecondaryReplyClick(RViewHolder holder, CommentObj.Comment item, int position, View v, int xInWindowX);

        /**
         * view长按
         */
        void onSecondaryCommentLongClick(RViewHolder holder, CommentObj.Comment item, int position, View v, int xInWindowX);
    }
}
