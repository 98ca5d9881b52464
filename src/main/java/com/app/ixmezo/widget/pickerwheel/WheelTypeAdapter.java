/*
 * Supplies the two withdrawal options to a wheel. getItem takes the view from the base adapter and
 * then sets the icon and text colour for that index. scrolling and currentindex are fixed at
 * construction, so the highlighted item only changes when a new adapter is built.
 */
package com.app.ixmezo.widget.pickerwheel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;

/**
 * Wheel of two exchange methods. Types, flags and selectflags are matched by index, so adding an
 * option means extending all three arrays.
 */
public class WheelTypeAdapter extends AbstractWheelTextAdapter {
	private Context context;


	// 提现方式
	private String[] Types = {"兑换支付宝",  "兑换话费"};
	private int[] flags = {R.drawable.exchange_icon_alipay_invalid, R.drawable.exchange_icon_bill_invalid };
	private int[] selectflags = {R.drawable.exchange_icon_alipay_normal, R.drawable.exchange_icon_bill_normal};
	private boolean scrolling;
	private int currentindex;
	/**
	 * If currentIndex is outside 0 to 1, no index matches, so no item is highlighted.
	 */
	public WheelTypeAdapter(Context context,boolean scrolling,int currentIndex) {
       
		super(context, R.layout.wheel_item, 0);
		this.context = context;
		this.scrolling = scrolling;
		this.currentindex = currentIndex;
		setItemTextResource(R.id.type_name);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		if (scrolling) {
			// The selected item gets the normal icon and red text. All others get the invalid icon
			// and grey text.
			if (currentindex == index) {
				ImageView img = (ImageView) view.findViewById(R.id.flag);
				img.setVisibility(View.VISIBLE);
				img.setImageResource(selectflags[index]);
				TextView tv = (TextView) view.findViewById(R.id.type_name);
				tv.setTextColor(Color.parseColor("#f44f43"));

            } else {
				ImageView img = (ImageView) view.findViewById(R.id.flag);
				img.setVisibility(View.VISIBLE);
				img.setImageResource(flags[index]);
				TextView tv = (TextView) view.findViewById(R.id.type_name);
				tv.setTextColor(Color.parseColor("#999999"));

            }
		} else {
			ImageView img = (ImageView) view.findViewById(R.id.flag);
			img.setVisibility(View.VISIBLE);
			img.setImageResource(flags[index]);
			TextView tv = (TextView) view.findViewById(R.id.type_name);
			tv.setTextColor(Color.parseColor("#999999"));
		}
		return view;
	}

	@Override
	public int getItemsCount() {
		return Types.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return Types[index];
	}

}
