/*
 * Holder for ListView-style adapters that inflates a layout, attaches itself to the inflated view
 * under the view_holder tag key, and caches child view lookups. getInstance reuses the holder
 * stored on a recycled convertView when its layout id matches the one requested, shifting its old
 * position into lastPosition. Otherwise it inflates a fresh view whose holder keeps lastPosition
 * at -1, which callers can use to detect first-time setup. Helper methods fetch typed child views,
 * set text or color only for non-empty strings, and toggle visibility.
 */
package com.app.ixmezo.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ixmezo.R;

public class ViewHolder {

	private SparseArray<View> views;
	protected View convertView;
	protected Context mContext;
	private Object tag;
	private int LayoutId;//int为int实例化初值为0
	private int lastPosition = -1;//解决int实例化默认值为0的问题-1
	private int position=-1;
	/**
	 * Not set anywhere in this class; callers store it through setGroupPosition.
	 */
	private int groupPosition;

	private ViewHolder(int position,ViewGroup parent,int layoutId, Context context){
		mContext = context;
		// With attachToRoot false, parent only supplies layout params; the view is handed out
		// through getConvertView rather than added to parent here.
		convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, parent, false);
		// Storing the holder on the view is what lets getInstance find and reuse it when this view
		// comes back as convertView.
		convertView.setTag(R.id.view_holder, this);
		setConvertView(convertView);
		setPosition(position);
		setLayoutId(layoutId);
		views = new SparseArray<>();
	}
	/**
	 * This constructor wraps an existing view without tagging it, so getInstance will not reuse
	 * it; position stays -1 and the layout id stays 0.
	 */
	public ViewHolder(Context context,View view) {
		setConvertView(view);
		views = new SparseArray<>();
	}
	/**
	 * 取得ViewHolder对象，convertView可复用且布局相同时复用其holder，否则新建
	 */
	public static ViewHolder getInstance(int position,View convertView,ViewGroup parent,int layoutId, Context context){
		ViewHolder holder;
		// Reuse needs all three: a recycled view, a holder tag on it, and the same layout id. For
		// example, a row whose layout differs from the recycled view's gets a fresh inflation
		// instead of being bound onto the wrong layout.
		if(convertView == null || convertView.getTag(R.id.view_holder) == null || ((ViewHolder) convertView.getTag(R.id.view_holder)).getLayoutId() != layoutId){
			holder = new ViewHolder(position, parent, layoutId, context);
		}else{
			holder = (ViewHolder) convertView.getTag(R.id.view_holder);
			holder.setLastPosition(holder.getPosition());//如果使用缓存convertView的话，那么相邻的两个position = lastPosition+1;
			holder.setPosition(position);
		}
		return holder;
	}

	/**
	 * 已经缓存过的控件 就直接使用，若没有就 findViewById
	 */
	public <T extends View> T getView(int resourceId) {
		T t = (T) views.get(resourceId);
		if(t == null){
			t = (T) getConvertView().findViewById(resourceId);
			views.put(resourceId, t);
		}
		return t;
	}
	/**
	 * 逐层查找嵌套的控件
	 * @param ids 资源ID；第一个为本布局内要获取控件的容器父布局，最后一个为目标控件
	 * @return 目标控件，资源ID为ids[ids.length-1]
	 */
	public <T extends View> T getHierarchyView(int... ids) {
		// The cache is checked under the last id only; for ids {container, row, label}, a label
		// already stored by getView is returned at once.
		T view = (T) views.get(ids[ids.length-1]);
		if(view == null){
			// Only the first id goes through the cache; the deeper lookups are not stored, so each
			// call repeats them unless the target id was cached before.
			view = (T) getView(ids[0]);
			for(int i=1;i<ids.length;i++){
				// Each step searches inside the previous result, narrowing toward the nested
				// target.
				view = (T) view.findViewById(ids[i]);
			}
		}
		return view;
	}

	/**
	 * 获取ImageView控件
	 */
	public ImageView iv(int resourceId) {
		ImageView iv = getView(resourceId);
		return  iv;
	}
	/**
	 * 获取TextView控件
	 */
	public TextView tv(int resourceId) {
		TextView tv = getView(resourceId);
		return  tv;
	}
	/**
	 * 获取checkbox控件
	 */
	public CheckBox cb(int resourceId) {
		CheckBox cb = getView(resourceId);
		return  cb;
	}
	/**
	 * 获取RadioButton控件
	 */
	public RadioButton rb(int resourceId) {
		RadioButton rb = getView(resourceId);
		return  rb;
	}
	/**
	 * 获取Button控件
	 */
	public Button bt(int resourceId) {
		Button bt = getView(resourceId);
		return  bt;
	}
	public boolean setText(int id,String text) {
		// Null or empty text leaves the TextView unchanged and returns false, so the caller can
		// tell whether anything was shown.
		boolean isSetText = !TextUtils.isEmpty(text);
		if(isSetText){
			tv(id).setText(text);
		}
		return isSetText;
	}
	/**
	 * 获取LinearLayout控件
	 */
	public LinearLayout ll(int resourceId) {
		return getView(resourceId);
	}
	/**
	 * 获取RelativeLayout控件
	 */
	public RelativeLayout rl(int resourceId) {
		return getView(resourceId);
	}

	public boolean setTextColor(int id ,String color){
		boolean isSetText = !TextUtils.isEmpty(color);
		if(isSetText){
			// Color.parseColor throws IllegalArgumentException on strings it cannot parse, such as
			// a color without the leading hash sign.
			tv(id).setTextColor(Color.parseColor(color));
		}
		return isSetText;
	}

	/**
	 * 控件可见
	 */
	public void setVisiable(View view) {
		// Checking first skips setVisibility when the view is already in the wanted state.
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 控件不可见
	 */
	public void setGone(View view) {
		if (view.getVisibility() != View.GONE) {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 返回该控件的视图，用于修改或添加组件
	 */
	public View getConvertView() {
		return convertView;
	}
	/**
	 * 设置convertView
	 */
	public void setConvertView(View convertView) {
		this.convertView = convertView;
	}
	public int getLayoutId() {
		return LayoutId;
	}
	public void setLayoutId(int layoutId) {
		LayoutId = layoutId;
	}
	public int getLastPosition() {
		return lastPosition;
	}
	public void setLastPosition(int lastPosition) {
		this.lastPosition = lastPosition;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getGroupPosition() {
		return groupPosition;
	}
	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

}
