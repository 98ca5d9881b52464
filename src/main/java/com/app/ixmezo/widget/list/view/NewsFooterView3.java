/*
 * Builds a loading footer. Each of the three constructors calls init, which inflates the footer
 * layout into this LinearLayout and starts the rotate animation on its icon.
 */
package com.app.ixmezo.widget.list.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ixmezo.R;

/**
 * Footer that shows a rotating loading icon. The animation starts when the view is inflated and is
 * never stopped here.
 */
public class NewsFooterView3  extends LinearLayout {

    private ImageView footLoading ;
    private Animation animation;


    public NewsFooterView3(Context context) {
        super(context);

        init();
    }

    public NewsFooterView3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public NewsFooterView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Passing this as root attaches the layout's children to this view, so findViewById here can
     * find footer_load. init relies on the super constructor having already set the context.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.news_footer_view_layout2, this);

        footLoading = (ImageView) findViewById(R.id.footer_load);
        // loadAnimation creates a new Animation on each call, so each footer instance rotates on
        // its own animation object.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_rotate);
        footLoading.startAnimation(animation);
    }

    public void setProcessProgressText(String text) {
    }
}
