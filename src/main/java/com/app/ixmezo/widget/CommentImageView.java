/*
 * Lays out a list of comment images in rows of three, each row a horizontal LinearLayout stacked
 * in this vertical layout. addImages adds rows and inflated items, and refreshItem sizes each
 * image from its stored dimensions. refreshItem also loads the image and wires click and
 * long-click callbacks that report the image's position in the list. removeImages clears
 * everything, and addImages appends after any rows already present.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.image.ImageUtil;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.util.List;

public class CommentImageView extends LinearLayout {

    private int horizontalSpacing;
    private int verticalSpacing;
    private OnChildClickListener mListener;


    public CommentImageView(Context context) {
        super(context);
        init();
    }

    public CommentImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Both spacings are 4 dp, converted to pixels once.
        horizontalSpacing = ViewUtils.dip2px(getContext(), 4);
        verticalSpacing = ViewUtils.dip2px(getContext(), 4);
    }

    public void removeImages() {
        this.removeAllViews();
    }

    public void addImages(List<ImageObj> list) {
        if (!CheckUtils.isEmpty(list)) {
            LinearLayout ll = null;
            for (int i = 0; i < list.size(); i++) {
                ImageObj imageObj = list.get(i);
                // Every third image, at indexes 0, 3 and 6, opens a new row, so ll is already set
                // when the first item is added.
                if (i % 3 == 0) {
                    ll = new LinearLayout(getContext());
                    ll.setOrientation(HORIZONTAL);
                    LinearLayout.LayoutParams lp1 =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The top margin separates rows, and also applies above the first row.
                    lp1.setMargins(0, verticalSpacing, 0, 0);
                    addView(ll, lp1);

                }
                View child = LayoutInflater.from(getContext()).inflate(R.layout.item_comment_image, ll, false);
                ll.addView(child);
                LinearLayout.LayoutParams lp1 = (LayoutParams) child.getLayoutParams();
                // The left margin spaces items, including the first item of each row.
                lp1.setMargins(horizontalSpacing, 0, 0, 0);

                refreshItem(child, imageObj, i);
            }

        }
    }

    private void refreshItem(View child, ImageObj imageObj, final int i) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onChildClick(v, i);
                }
            }
        });
        child.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed.
                return mListener != null && mListener.onChildLongClick(v, i);
            }
        });

        ImageView imageView = (ImageView) child.findViewById(R.id.ivImage);
        // The shorter side is set to 94 dp and the longer side is scaled to keep the aspect ratio:
        // a 200 by 100 image, with 94 dp as 282 px, becomes 564 by 282 px.
        int maxSize = ViewUtils.dip2px(getContext(), 94);
        // A zero dimension clears the image and skips loading, which also avoids dividing by zero
        // below.
        if (imageObj.imageWidth == 0 || imageObj.imageHeight == 0) {
            imageView.setImageBitmap(null);
        } else {
            if (imageObj.imageWidth > imageObj.imageHeight) {
                imageView.getLayoutParams().width = (int) (maxSize * 1.0f * imageObj.imageWidth / imageObj.imageHeight);
                imageView.getLayoutParams().height = maxSize;
            } else {
                imageView.getLayoutParams().width = maxSize;
                imageView.getLayoutParams().height = (int) (maxSize * 1.0f * imageObj.imageHeight / imageObj.imageWidth);
            }
            ImageUtil.setImage(getContext(), imageObj.imageUrl, imageView);
        }
    }

    /**
     * position is the index in the list passed to addImages.
     */
    public interface OnChildClickListener {
        void onChildClick(View v, int position);
        boolean onChildLongClick(View v, int position);
    }

    public void setOnChildClickLListener(OnChildClickListener l) {
        mListener = l;
    }

}
