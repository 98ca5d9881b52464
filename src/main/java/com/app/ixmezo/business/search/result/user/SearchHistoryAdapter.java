/*
 * Shows a list of past search keywords as text items in a RecyclerView, each bound to the
 * item_hot_search layout, and reports a tapped keyword to a listener. setList and
 * setOnItemClickListener only store references, so the owner must notify the adapter itself after
 * giving it a new list.
 */
package com.app.ixmezo.business.search.result.user;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.business.search.SearchFragment;

import java.util.List;

/**
 * 搜索历史记录
 * 
 */
public class SearchHistoryAdapter extends BaseRAdapter {

	private List<String> mList;
	private SearchFragment.OnHistoryItemClickListener onItemClickListener;

	public SearchHistoryAdapter(Activity context) {
		super(context);
	}

	@Override
	public int getItemCount() {
		// Zero rows until setList supplies a non-null list, so the adapter can be attached before
		// any data arrives.
		return mList == null ? 0 : mList.size();
	}

	@Override
	protected int getItemLayout(int position) {
		return R.layout.item_hot_search;
	}

	@Override
	public void onBindViewHolder(RViewHolder holder, int position) {
		final String keyWord = mList.get(position);

		final TextView tvItem = holder.tv(R.id.tvItem);
		tvItem.setText(keyWord);

		tvItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding still takes effect;
				// with none set, the tap does nothing.
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(v, keyWord);
				}
			}
		});
	}

	public void setList(List<String> list) {
		this.mList = list;
	}

	public void setOnItemClickListener(SearchFragment.OnHistoryItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
