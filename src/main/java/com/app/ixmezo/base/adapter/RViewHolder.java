/*
 * RecyclerView holder that caches child views by resource id, so a lookup under the item view runs
 * findViewById once and later calls read the SparseArray. The typed helpers iv, tv, cb, rb and bt
 * only cast the result of getView to the expected widget class. It also carries a layout id and a
 * tag object that callers set and read.
 */
package com.app.ixmezo.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class RViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private Object tag;
    protected final Context mContext;
    /**
     * Not final, because setLayoutId can change it after construction.
     */
    private int layoutId;

    public RViewHolder(View itemView, Context context, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
        mContext = context;
    }


    /**
     * 已经缓存过的控件 就直接使用，若没有就 findViewById
     */
    public <T extends View> T getView(int resourceId) {
        // The unchecked cast is checked only at the caller's assignment, so asking for the wrong
        // widget type fails there with ClassCastException.
        T t = (T) views.get(resourceId);
        if (t == null) {
            t = (T) itemView.findViewById(resourceId);
            // A missing id yields null, and a cached null reads as not cached, so the lookup
            // repeats on each call for that id.
            views.put(resourceId, t);
        }
        return t;
    }

    /**
     * 获取ImageView控件
     */
    public ImageView iv(int resourceId) {
        ImageView iv = getView(resourceId);
        return iv;
    }

    /**
     * 获取TextView控件
     */
    public TextView tv(int resourceId) {
        TextView tv = getView(resourceId);
        return tv;
    }

    /**
     * 获取checkbox控件
     */
    public CheckBox cb(int resourceId) {
        CheckBox cb = getView(resourceId);
        return cb;
    }

    /**
     * 获取RadioButton控件
     */
    public RadioButton rb(int resourceId) {
        RadioButton rb = getView(resourceId);
        return rb;
    }

    /**
     * 获取Button控件
     */
    public Button bt(int resourceId) {
        Button bt = getView(resourceId);
        return bt;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;

    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
