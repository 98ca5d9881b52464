/*
 * Supplies a picker wheel with three fixed amount labels inflated from wheel_item. While scrolling
 * is true, the item at currentindex is shown red at 22sp and the others grey at 18sp; otherwise
 * every item is grey.
 */
package com.app.ixmezo.widget.pickerwheel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;

public class WheelNumAdapter extends AbstractWheelTextAdapter {
    Context context;
    int currentindex;
    public boolean scrolling;
	private String[] types;

	public WheelNumAdapter(Context context, boolean scrolling, int currentindex) {
		super(context, R.layout.wheel_item, 0);
		this.context = context;
		this.scrolling = scrolling;
		this.currentindex = currentindex;
        setItemTextResource(R.id.type_name);
        // getItemsCount and getItemText both use this array, so valid indexes are 0 to 2.
        types = new String[] { 200+"元", 500+"元", 1000+"元"};
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		
		View view = super.getItem(index, cachedView, parent);
		// scrolling is public, so callers can change the styling mode after construction.
		if (scrolling) {
			if (currentindex == index) {
				TextView tv = (TextView) view.findViewById(R.id.type_name);
				tv.setTextSize(22f);// 设置字体大小
				tv.setTextColor(Color.parseColor("#f44f43"));
			} else {
				TextView tv = (TextView) view.findViewById(R.id.type_name);
				tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(18f);// 设置字体大小
			}
		}else {
			TextView tv = (TextView) view.findViewById(R.id.type_name);
			tv.setTextColor(Color.parseColor("#999999"));
		}
		return view;
	}

	@Override
	public int getItemsCount() {
		return types.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return types[index];
	}

}
