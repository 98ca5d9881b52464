/*
 * Shows search keyword chips in a flow layout and reports taps on them to a listener. The
 * constructors inflate the layout and find the flow container. setHotKeyAvObjectList then replaces
 * the chips with one chip per AVObject. A chip whose "type" is "normal" starts a keyword search
 * with its "name"; any other type shows an icon and passes the whole object to onItemJump.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.avos.avoscloud.AVObject;

import java.util.List;

/**
 * 搜索页面快捷关键词 layout
 */

public class SearchKeyLayout extends LinearLayout {
    private FlowLayout hotFlowLayout;

    /**
     * Kept so the chips can be inflated later, in setHotKeyAvObjectList.
     */
    private Context mContext;

    /**
     * tvSearch and ivIcon hold only the views of the chip built last; each click handler uses its
     * own captured item instead.
     */
    private TextView tvSearch;

    private ImageView ivIcon;

    private OnHotTextViewClickListener mListener;


    public SearchKeyLayout(Context context) {
        this(context, null);
    }

    public SearchKeyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchKeyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public interface OnHotTextViewClickListener {
        void onItemSearch(String searchKey);
        void onItemJump(AVObject obj);
    }


    public void setListener(OnHotTextViewClickListener listener) {
        this.mListener = listener;
    }


    private void initView() {
        // Inflating with this as the parent makes the layout's views children of this
        // LinearLayout.
        LayoutInflater.from(mContext).inflate(R.layout.search_layout, this);
        hotFlowLayout = (FlowLayout) findViewById(R.id.flowLayout);
    }


    public void setHotKeyAvObjectList(List<AVObject> searchKeyItems, OnHotTextViewClickListener listener) {
        setListener(listener);
        // Clearing first makes each call replace the chips rather than add to them.
        hotFlowLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mContext);

        for (int i = 0; i < searchKeyItems.size(); i++) {
            final AVObject item = searchKeyItems.get(i);
            // The chip is inflated against the flow layout for its layout params but not attached,
            // so the addView below adds it exactly once.
            View view = mInflater.inflate(R.layout.item_text_search, hotFlowLayout, false);
            tvSearch = (TextView) view.findViewById(R.id.search_tv);
            ivIcon = (ImageView) view.findViewById(R.id.icon_iv);
            // Both branches set the same text color; only the icon's visibility differs.
            if (item.get("type").equals("normal")) {
                ivIcon.setVisibility(GONE);
                tvSearch.setTextColor(getResources().getColor(R.color.search_color_black));
            } else {
                ivIcon.setVisibility(VISIBLE);
                tvSearch.setTextColor(getResources().getColor(R.color.search_color_black));
            }
            tvSearch.setText(item.getString("name"));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getString("type").equals("normal")) {
                        mListener.onItemSearch(item.getString("name"));
                    } else {
                        mListener.onItemJump(item);
                    }
                }
            });

            hotFlowLayout.addView(view);
        }
    }

}
