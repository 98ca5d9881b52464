/*
 * Builds a centred, long-duration toast whose whole view is created in code: a rounded,
 * translucent dark box holding a row with an icon and a primary text line, then a secondary text
 * line. The constructor builds this view once and keeps the icon and text views in fields. Later
 * calls only change the visibility and text of those same views. showMessage hides the icon and
 * the secondary line, fills the primary line, then shows the toast.
 */
package com.drabevia.sdk.mdsdk.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast extends Toast {

    private TextView secondaryText;
    private ImageView icon;
    private RelativeLayout iconContainer;
    private View rootView;
    private TextView primaryText;

    public CustomToast(Context context) {
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            rootView = createView(context);
            setView(rootView);
        }
    }

    /**
     * Converts density-independent pixels to whole pixels, rounding half away from zero. For
     * example, at density 1.5, 25dp gives 37.5 + 0.5 = 38, and 18dp gives 27 + 0.5 = 27.5, which
     * truncates to 27.
     */
    private int toPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dip
                + (dip >= 0 ? 1 : -1)* 0.5f);
    }

    /**
     * Creates the view tree and fills the view fields, which the helpers below use. A null context
     * throws a RuntimeException instead of returning a view.
     */
    private View createView(Context context) {
        if (context != null) {
            RelativeLayout parent = new RelativeLayout(context);
            RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            parent.setLayoutParams(parentParams);
            parent.setGravity(Gravity.CENTER);
            // Padding is 25dp on the left and right and 18dp on the top and bottom, scaled to the
            // screen through toPx.
            int h = toPx(context, 25);
            int v = toPx(context, 18);
            parent.setPadding(h, v, h, v);
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The corner radius is given in raw pixels and is not passed through toPx, so the
            // corners look smaller on denser screens.
            gradientDrawable.setCornerRadius(10f);
            gradientDrawable.setColor(Color.parseColor("#90000000"));
            parent.setBackgroundDrawable(gradientDrawable);

            // icon & primary text
            iconContainer = new RelativeLayout(context);
            // The icon and the primary text share an inner container so the text can be placed
            // relative to the icon. That container is added to the parent before the secondary
            // text.
            icon = new ImageView(context);
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            // primary text
            primaryText = new TextView(context);
            primaryText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            primaryText.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams primaryTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                    , RelativeLayout.LayoutParams.WRAP_CONTENT);
            primaryTextParams.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
            primaryTextParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());

            iconContainer.addView(icon, iconParams);
            iconContainer.addView(primaryText, primaryTextParams);
            parent.addView(iconContainer);

            // secondary text
            secondaryText = new TextView(context);
            secondaryText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            secondaryText.setTextColor(Color.WHITE);
            RelativeLayout.LayoutParams secondaryTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                    , RelativeLayout.LayoutParams.WRAP_CONTENT);
            secondaryTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            secondaryTextParams.addRule(RelativeLayout.BELOW, primaryText.getId());
            // The 10 pixel top margin is a raw pixel value that separates the second line from the
            // row above it.
            secondaryTextParams.setMargins(0, 10, 0, 0);
            parent.addView(secondaryText, secondaryTextParams);

            // Both text lines are capped at 300 pixels wide, so longer messages wrap onto more
            // lines instead of widening the toast.
            primaryText.setMaxWidth(300);
            secondaryText.setMaxWidth(300);


            return parent;
        } else {
            throw new RuntimeException(
                    "Nullpointexception when creat toast view");
        }
    }

    /**
     * Skips null views, so a visibility change asked for before the view exists does nothing
     * instead of throwing.
     */
    private void applyVisibility(View v, int visibility) {
        if (v != null) {

            v.setVisibility(visibility);

        }
    }

    private void setVisibilities(int icon, int primaryText, int secondaryText) {

        applyVisibility(this.primaryText, primaryText);
        applyVisibility(this.icon, icon);
        applyVisibility(this.secondaryText, secondaryText);
    }

    /**
     * With null text, the view's visibility and previous text stay as they are. Otherwise the view
     * is forced visible before the text is set.
     */
    private void applyText(TextView tv, String text) {
        if (tv != null && text != null) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);

        }
    }

    /**
     * Each call reuses the same views and overwrites the previous message. A null message still
     * shows the primary line, holding whatever text it had before.
     */
    public void showMessage(String s) {

        setVisibilities(View.GONE, View.VISIBLE, View.GONE);
        applyText(primaryText, s);
        show();
    }
}
