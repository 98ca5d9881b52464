/*
 * Shows hot search keywords from KeyWordObj items, each with a leading icon chosen by its status,
 * and passes the tapped item to a listener. It shares the item_hot_search layout with the history
 * list. Like that list, it only stores the list and listener it is given and leaves the caller to
 * notify the adapter after setList.
 */
package com.app.ixmezo.business.search.result.user;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.KeyWordObj;
import com.app.ixmezo.business.search.SearchFragment;

import java.util.List;

/**
 * 搜索热词
 * 
 */
public class SearchHotAdapter extends BaseRAdapter {

	private List<KeyWordObj> mList;
	private SearchFragment.OnHotItemClickListener onItemClickListener;

	public SearchHotAdapter(Activity context) {
		super(context);
	}

	@Override
	public int getItemCount() {
		// With no list set, the adapter reports zero rows instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	protected int getItemLayout(int position) {
		return R.layout.item_hot_search;
	}

	@Override
	public void onBindViewHolder(RViewHolder holder, int position) {
		final KeyWordObj item = mList.get(position);

		final TextView tvItem = holder.tv(R.id.tvItem);
		// Status 1 picks the search_hot icon; any other status, including 0, falls back to
		// search_normal.
		Drawable drawable = mContext.getResources().getDrawable(
				1 == item.getStatus() ? R.drawable.search_hot : R.drawable.search_normal);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its own minimum size before it is attached on the left.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tvItem.setCompoundDrawables(drawable, null, null, null);
		tvItem.setText(item.getName());

		tvItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					// The whole KeyWordObj is passed on rather than only its name, so the listener
					// receives more than the displayed text.
					onItemClickListener.onItemClick(v, item);
				}
			}
		});
	}

	public void setList(List<KeyWordObj> list) {
		this.mList = list;
	}

	public void setOnItemClickListener(SearchFragment.OnHotItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
