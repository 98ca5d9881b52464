/*
 * A base dialog fragment that inflates the layout id from its "layout" argument and shows it
 * without a title on a transparent window. Subclasses override createView to bind the inflated
 * view and should call super. setArguments must receive a Bundle containing "layout".
 */
package com.app.ixmezo.widget.alert;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class Dialog extends DialogFragment {

	private int layout;

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);

		layout = args.getInt("layout");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater.inflate(layout, container));
	}

	protected View createView(View view) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return view;
	}

}
