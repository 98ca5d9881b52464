/*
 * Wheel picker adapter that shows a list of ImeiObj rows by their imei string and colours each
 * row's text by its state. getItemsCount, getItemText and getItem all read the same list reference
 * passed to the constructor.
 */
package com.app.ixmezo.module.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.module.im.db.ImeiObj;
import com.app.ixmezo.widget.pickerwheel.AbstractWheelTextAdapter;

import java.util.List;

public class ImeiWheelAdapter extends AbstractWheelTextAdapter {

	private List<ImeiObj> itmes;
	private final String myImei;

	public ImeiWheelAdapter(Context context, List<ImeiObj> items, String myImei) {
		super(context, R.layout.wheel_item, 0);

		this.itmes = items;
        setItemTextResource(R.id.type_name);
		this.myImei = myImei;
	}

	@Override
	public int getItemsCount() {
		return itmes == null ? 0: itmes.size();
	}
	
	/**
	 * There is no bounds or null check, so position must be below getItemsCount.
	 */
	public ImeiObj getObj(int position){
		return itmes.get(position);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		ImageView view1 = (ImageView)view.findViewById(R.id.flag);
		TextView tv = (TextView)view.findViewById(R.id.type_name);
		
		// The row matching myImei, which must be non-null, is blue. Other rows are black when used
		// is "1" and green for any other value, including null.
		if(myImei.equals(itmes.get(index).getImei())){
			tv.setTextColor(Color.BLUE);
		}else{
			if("1".equals(itmes.get(index).getUsed())){
				tv.setTextColor(Color.BLACK);
			}else{
				tv.setTextColor(Color.GREEN);
			}
		}
		return view;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return itmes.get(index).getImei();
	}

}
