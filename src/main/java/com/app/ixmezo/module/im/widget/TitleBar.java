/*
 * Custom title bar that inflates its own layout into itself and styles it from XML attributes:
 * centre and right texts, their colours, background and back icon, each with a fallback. The
 * two-argument constructor reads the attributes, inflates, then runs findViews and initViews in
 * that order, because initViews works on the views findViews cached. The back button finishes the
 * hosting Activity. The public methods retitle the bar, switch to dark colours, attach a listener
 * to the right text, or expose two child views.
 */
package com.app.ixmezo.module.im.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.ixmezo.utils.android.ViewUtils;

public class TitleBar extends FrameLayout {
	
	private TextView tv_titleRight;
	private TextView tv_titleCenter;
	private ImageButton iv_back;
	private RelativeLayout rl_tb;
	private View ivRedRight;
	private boolean showBack;//是否显示返回键

	/**
	 * Only builds the empty FrameLayout: nothing is inflated and findViews never runs, so the view
	 * fields stay null.
	 */
	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(final Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		showBack = obtainStyledAttributes.getBoolean(3,true);
		CharSequence title = obtainStyledAttributes.getText(1);
		CharSequence rightTitle = obtainStyledAttributes.getText(2);
		Drawable bgColor = obtainStyledAttributes.getDrawable(4);
		int titleColor = obtainStyledAttributes.getColor(6,getResources().getColor(R.color.black_text_1));
		int rightTitleColor = obtainStyledAttributes.getColor(7,getResources().getColor(R.color.black_text_1));
		Drawable backIcon = obtainStyledAttributes.getDrawable(5);
		// The layout defaults to base_title_bar. A replacement layout needs the ids that findViews
		// looks up, since initViews calls methods on four of those views.
		int resourceId = obtainStyledAttributes.getResourceId(0, R.layout.base_title_bar);
		if(backIcon == null)
			backIcon = getResources().getDrawable(R.drawable.back_selector);
		String centerText = null;
		String rightText = null;
		centerText = title==null?null:title.toString();
		rightText = rightTitle==null?null:rightTitle.toString();
		// Every value is copied out before recycle, because a TypedArray must not be read after it
		// is recycled.
		obtainStyledAttributes.recycle();
		
		LayoutInflater.from(context).inflate(resourceId, this);
		findViews();
		
		// The context is cast to Activity so the back button can finish it, which means a bar
		// built from a non-Activity context fails here. A missing background falls back to white.
		initViews((Activity)context, centerText, rightText, bgColor==null?new ColorDrawable(Color.WHITE):bgColor, titleColor, rightTitleColor, backIcon);
		
	}
	
	private void findViews() {
		
		rl_tb = (RelativeLayout) findViewById(R.id.rl_tb);
		iv_back = (ImageButton) findViewById(R.id.iv_backTb);
		tv_titleRight = (TextView) findViewById(R.id.tv_titleRightTb);
		tv_titleCenter = (TextView) findViewById(R.id.tv_titleCenterTb);
		ivRedRight = findViewById(R.id.ivRedRight);
	}
	
	private void initViews(final Activity context, String centerText, String rightText, Drawable bgColor, int titleColor, int rightTitleColor, Drawable backIcon) {
		
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				context.finish();
			}
		});
		
		tv_titleRight.setText(rightText);
		tv_titleCenter.setText(centerText);
		rl_tb.setBackgroundDrawable(bgColor);
		tv_titleCenter.setTextColor(titleColor);
		tv_titleRight.setTextColor(rightTitleColor);
		iv_back.setImageDrawable(backIcon);
	}

	public void setTitle(Object title){
		ViewUtils.setText(tv_titleCenter, title);
	}

	public void changeToDarkTheme(){
		rl_tb.setBackgroundColor(getResources().getColor(R.color.title_bar_background_dark));
		tv_titleCenter.setTextColor(getResources().getColor(R.color.color_white_ffffffff));
		tv_titleRight.setTextColor(getResources().getColor(R.color.color_white_ffffffff));
		iv_back.setImageResource(R.drawable.back_selector_white);

	}

	public void setOnRightTextClickListener(OnClickListener onClickListener){
		tv_titleRight.setOnClickListener(onClickListener);
	}

	public View getIvRedRight() {
		return ivRedRight;
	}

	public ImageButton getIvBack() {
		return iv_back;
	}
}
