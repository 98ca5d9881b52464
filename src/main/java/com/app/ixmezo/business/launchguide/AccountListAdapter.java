/*
 * Adapter for the onboarding follow list: a header row, then rows of four publisher cells. The
 * caller passes the data with setList and the follow set with followSet before binding, because
 * refreshChild reads both. Toggling a cell adds or removes the author id in that shared set in
 * place, then tells the listener and passes it the same set.
 */
package com.app.ixmezo.business.launchguide;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.PublisherObj;
import com.app.ixmezo.image.ImageUtil;
import com.ixmezo.utils.android.ViewUtils;

import java.util.List;
import java.util.Set;

/**
 * 启动页引导
 */
public class AccountListAdapter extends BaseRAdapter {

    /**
     * Publishers per row. It is also the number of cells walked in each row layout.
     */
    public static final int ITEM_COUNT_PER_LINE = 4;

    private List<PublisherObj> mList;

    /**
     * Author ids currently followed. The caller owns this set and the adapter changes it in place.
     */
    private Set<String> set;

    public AccountListAdapter(Activity context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Example: 9 publishers gives ceil(9 / 4.0) = 3 rows plus 1 header, so 4 items. A null or
        // empty list gives 1, the header only.
        return (int) (1 + Math.ceil((mList == null ? 0 : mList.size()) * 1.0f / ITEM_COUNT_PER_LINE));
    }

    @Override
    protected int getItemLayout(int viewType) {
        // View type 0 maps to the header layout and any other type to a four-cell row.
        return viewType == 0 ? R.layout.item_guide_accounts_header : R.layout.item_guide_accounts;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        // The header needs no binding, so only row layouts are refreshed.
        if (holder.getLayoutId() == R.layout.item_guide_accounts) {
            refreshItem(holder, position);
        }
    }

    private void refreshItem(RViewHolder holder, int position) {
        // 从头部之后开始算
        int realPosition = (position - 1) * ITEM_COUNT_PER_LINE;
        // 每项
        LinearLayout llParent = (LinearLayout) holder.itemView;
        // Every row gets a 33dp top margin. Only the last row also gets a bottom margin, so the
        // list ends with spacing.
        int margin = ViewUtils.dip2px(mContext, 33);
        ((ViewGroup.MarginLayoutParams) llParent.getLayoutParams()).setMargins(0, margin, 0, position == getItemCount() - 1 ? margin : 0);
        // Example: position 2 gives realPosition 4, so publishers 4 to 7 fill cells 0, 2, 4 and 6.
        // With 6 publishers, the last two cells get null and are hidden.
        for (int i = 0; i < ITEM_COUNT_PER_LINE; i++) {
            // 子项之间隔着分隔 view
            View view = llParent.getChildAt(i * 2);
            refreshChild(view, realPosition + i >= mList.size() ? null : mList.get(realPosition + i));
        }

    }

    private void refreshChild(View view, final PublisherObj item) {
        final CheckBox cbFollow = (CheckBox) view.findViewById(R.id.cbFollow);
        ImageView ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        final View pbFollow = view.findViewById(R.id.pbFollow);

        // The old listener is removed first, so restoring the checked state on a recycled cell
        // does not fire the previous item's callback or change the set.
        cbFollow.setOnCheckedChangeListener(null);
        pbFollow.setVisibility(View.GONE);
        cbFollow.setVisibility(View.VISIBLE);

        if (item == null) {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells keep
            // their column positions.
            view.setVisibility(View.INVISIBLE);
            view.setOnClickListener(null);
        } else {
            // refresh state
            ImageUtil.setImage(mContext, item.getIcon(), ivAvatar, R.drawable.edit_avatar);
            tvName.setText(item.getName());
            // The checkbox state comes only from whether the shared set holds this author id.
            boolean contains = set.contains(item.getAuthorId());
            cbFollow.setChecked(contains);
            cbFollow.setText(contains ? R.string.followed : R.string.follow);

            view.setVisibility(View.VISIBLE);
            cbFollow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    cbFollow.setText(isChecked ? R.string.followed : R.string.follow);
                    // The set is updated before the listener runs, so the listener sees the new
                    // selection.
                    if (isChecked)
                        set.add(item.getAuthorId());
                    else set.remove(item.getAuthorId());
                    if (listener != null) {
                        listener.onFollowStateChange(item, isChecked, set);
                        // Only a follow shows the progress view for 500 ms while the box is
                        // hidden. The delayed task restores the box only if it is still hidden.
                        if (isChecked) {
                            pbFollow.setVisibility(View.VISIBLE);
                            cbFollow.setVisibility(View.GONE);
                            cbFollow.requestFocus();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (cbFollow.getVisibility() == View.GONE) {
                                        cbFollow.setVisibility(View.VISIBLE);
                                        pbFollow.setVisibility(View.GONE);
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the cell toggles the box, which runs the change listener
                    // above. Taps are ignored while the progress view replaces the box.
                    if (cbFollow.getVisibility() != View.GONE)
                        cbFollow.toggle();
                }
            });
        }
    }

    public void setList(List<PublisherObj> list) {
        mList = list;
    }

    public void followSet(Set<String> set) {
        this.set = set;
    }

    /**
     * Receives the adapter's follow set after it has already been changed.
     */
    interface OnFollowStateChangeListener {
        void onFollowStateChange(PublisherObj publisherObj, boolean isFollowed, Set<String> set);
    }

    private OnFollowStateChangeListener listener;

    public void setOnFollowStateChangeListener(OnFollowStateChangeListener listener) {
        this.listener = listener;
    }
}
