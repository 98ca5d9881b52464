/*
 * Binds rows of the deleted-item type. The row shows the item's title followed by its href as a
 * coloured clickable link that opens a web page. A delete button asks the server to delete the
 * item. When the server answers result "0", the item is marked as deleted in CommentConfig and an
 * UpdateDeleteItem event tagged "myPush" is posted on the default EventBus.
 */
package com.app.ixmezo.business.news.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.eventBus.UpdateDeleteItem;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import org.greenrobot.eventbus.EventBus;

public class NewsOtherItemProvider extends BaseItemProvider<Object, BaseNewsViewHolder> {

    @Override
    public int viewType() {
        return NewsListAdapter.TYPE_DELETE;
    }

    @Override
    public int layout() {
        return R.layout.news_item_delete;
    }

    protected NewsListAdapter.ItemProperty mItemProperty;

    public NewsOtherItemProvider(NewsListAdapter.ItemProperty itemProperty) {
        this.mItemProperty = itemProperty;
    }

    @Override
    public void convert(BaseNewsViewHolder helper, Object data, int position) {
        // The cast holds because getViewType returns TYPE_DELETE only for a NewsObj.Item whose
        // type is between 1000 and 1100.
        final NewsObj.Item item = (NewsObj.Item) data;
        TextView textView = helper.getView(R.id.textview_delete_text);
        textView.setText(getClickableSpan(item));
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan; without it the
        // link part would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        helper.getView(R.id.textview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetManager.itemDelete(mContext, item.getItemId(), String.valueOf(item.getType()), new DefaultJsonCallback() {
                    @Override
                    public void onResponse(String s, BaseDataObj response, int i) {
                        // Only a result of "0" counts as success. Any other result, or a network
                        // failure in onFailure, shows the failure toast and leaves the local
                        // delete flag and event untouched.
                        if ("0".equals(response.getResult())) {
                            ToastPm.showShortToast("删除成功");
                            CommentConfig.setIsMyDelete(item.getItemId(),true);
                            EventBus.getDefault().post(new UpdateDeleteItem("myPush", item.getItemId()));
                        } else {
                            ToastPm.showShortToast("删除失败");
                        }
                    }

                    @Override
                    public void onFailure(String s, int i) {
                        ToastPm.showShortToast("删除失败");
                    }
                });
            }
        });

    }

    /**
     * 可点击的文字
     * text1是不可点击部分
     * text2是可点击部分
     *
     * @param item 点击的类
     * @return SpannableString
     */
    private SpannableString getClickableSpan(NewsObj.Item item) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebViewActivity.actionShow(mContext, item.getHref(), item.getUrl(), false);

            }
        };
        String text1 = item.getTitle();
        String text2 = item.getHref();
        SpannableString spanableInfo = new SpannableString(text1 + text2);
        Clickable clickableSpan = new Clickable(listener);
        // The span covers only the href part, from the end of the title to the end of the text.
        // For a 5-character title and a 4-character href it spans indexes 5 to 9.
        spanableInfo.setSpan(clickableSpan, text1.length(), spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;

    }


    /**
     * Draws the link without an underline in its own colour and passes clicks to the wrapped
     * listener, ignoring them when that listener is null.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            this.mListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FE6969"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick(v);
            }
        }
    }
}
