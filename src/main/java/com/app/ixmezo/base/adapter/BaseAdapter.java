/*
 * Generic base adapter that holds a list of items and binds rows through ViewHolder. getView asks
 * the subclass for a layout id per position and gets a new or reused ViewHolder for it. It runs
 * initView only when the holder's lastPosition is -1, which is the case for a newly inflated one,
 * and then always runs setView. getItem maps adapter positions to list positions through
 * getListPosition, which subclasses can override. refreshList stores a copy of the list, while
 * setList stores the caller's list itself.
 */
package com.app.ixmezo.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    protected static final int NONE_LAYOUT = -1;

    protected Context mContext;
    protected List<T> mList;
    protected String TAG = getClass().getSimpleName();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 判断某项是否是列表中的最后一个
     */
    protected boolean isLastItem(int position) {
        return position == getCount() - 1;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public T getItem(int position) {
        return mList.get(getListPosition(position));
    }

    @Override
    public int getCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = getItemLayoutId(position);
        // Returning null for NONE_LAYOUT skips inflation and binding entirely; subclasses choose
        // this per position.
        if (layoutId == NONE_LAYOUT) {
            return null;
        } else {
            ViewHolder holder = ViewHolder.getInstance(position, convertView, parent, layoutId, mContext);
            // A newly inflated holder keeps lastPosition at -1, so one-time setup in initView runs
            // only before its first bind; a reused holder carries its previous position here
            // instead.
            if (holder.getLastPosition() == -1) {
                initView(holder, position);
            }
            setView(holder, position);
            return holder.getConvertView();
        }
    }

    /**
     * 初始化组件，仅在holder首次创建时调用
     */
    protected void initView(ViewHolder holder, int position) {
    }

    /**
     * 获取实际list的position
     */
    protected int getListPosition(int position) {
        return position;
    }

    protected abstract int getItemLayoutId(int position);

    protected abstract void setView(ViewHolder holder, int position);

    /**
     * 使用传入list的副本，不破坏原来list数据
     */
    public void refreshList(List<T> list) {
        if (list != null) {
            // Any List is accepted; the copy is shallow, so elements
            // stay shared.
            mList = new ArrayList<T>(list);
        } else {
            mList = null;
        }
    }

    public void setList(List<T> list) {
        // No copy is made, so later changes the caller makes to this list show up in the adapter.
        mList = list;
    }

    public List<T> getList(){
        return mList;
    }
}
