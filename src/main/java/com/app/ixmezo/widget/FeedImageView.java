/*
 * Shows one feed image in an inflated layout, switching between a plain ImageView and a
 * SubsamplingScaleImageView for long images, with badges, a tip label and a GIF progress ring.
 * setFeedImage stores the ImageObj and feed flag and calls update. update picks the URL and scale
 * type, chooses the visible image view, sizes the parent container and loads a bitmap or downloads
 * the file. setGifModel, setLongModel and clearTips rewrite flags on the stored ImageObj and rerun
 * update, so setFeedImage must come first. Single taps on the long view go to the registered
 * FeedImageViewInterface.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.module.news.preview.glidewithokhttp.RingProgressBar;
import com.app.ixmezo.utils.ImageBitmapUtils;
import com.app.ixmezo.widget.gif.GifView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixmezo.utils.android.ViewUtils;

import java.io.File;

public class FeedImageView extends RelativeLayout {

    /**
     * 图片
     */
    private ImageView  imageview_feedimage_image;

    /**
     * Shown instead of the plain ImageView for simple long images outside the feed; it loads from
     * a file downloaded through Glide.
     */
    private SubsamplingScaleImageView imageview_feedimage_image_long;
    /**
     * 长图标识
     */
    private LinearLayout linearlayout_feeimage_feeglong;
    /**
     * 动画图
     */
    private ImageView imageview_feedimage_imagegif;

    private ImageObj imageObj;


    private GifView gifview_feedimage_gif;

    /** 提示文字 */
    private TextView textview_feedimage_tips;

    private Context context;
    /** 宽度 */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** 高度 */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * True in the feed; false selects detail behavior, such as the full URL and the long-image
     * view.
     */
    private boolean isFeed = true;
    /**
     * Caller-supplied position returned by getIndex; 0 unless a constructor taking it is used.
     */
    private int index;
    public FeedImageView(Context context)
    {
        super(context);
        initView(context);
    }

    public FeedImageView(Context context,int index)
    {
        super(context);
        this.index = index;
        initView(context);
    }


    public FeedImageView(Context context, int width, int height, int index) {
        super(context);
        this.width = width;
        this.height = height;
        this.index = index;
        initView(context);
    }

    public FeedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public FeedImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FeedImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }


    /**
     * Marks the image as animated and not long, then redraws through update.
     */
    public void setGifModel()
    {
        imageObj.isGif = true;
        imageObj.isLong = false;
        update();
    }

    public void setLongModel()
    {
        imageObj.isLong = true;
        imageObj.isGif = false;
        update();
    }

    public void clearTips()
    {
        imageObj.isLong = false;
        imageObj.isGif = false;
        update();
    }


    public GifView getGifView()
    {
        return gifview_feedimage_gif;
    }

    /**
     * 返回是否为GIF
     */
    public boolean isGif()
    {
        return imageObj.isGif;
    }

    /**
     * 获得GIF URL
     */
    public String getGifUrl()
    {
        return imageObj.getPreviewGif();
    }

    /**
     * Shows the loading layout and hides the GIF badge and tip label; hideProgress restores the
     * label but not the badge.
     */
    public void showProgress()
    {
        mProgressLayout.setVisibility(VISIBLE);
        imageview_feedimage_imagegif.setVisibility(GONE);
        textview_feedimage_tips.setVisibility(GONE);
    }

    /**
     * Makes the tip label visible even where update had hidden it.
     */
    public void hideProgress()
    {
        mProgressLayout.setVisibility(GONE);
        textview_feedimage_tips.setVisibility(VISIBLE);
    }

    private View mProgressLayout;
    private RingProgressBar mRingProgressBar;
    public void setFeedImage(ImageObj obj,boolean isFeed)
    {
        this.imageObj = obj;
        this.isFeed = isFeed;
        update();
    }


    public int getIndex() {
        return index;
    }

    /**
     * Inflates straight into this view, so the children found below are reachable with
     * findViewById.
     */
    public void initView(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.weiget_feedimageview, FeedImageView.this,true);
        imageview_feedimage_image  = (ImageView) findViewById(R.id.imageview_feedimage_image);
        imageview_feedimage_image_long  = (SubsamplingScaleImageView) findViewById(R.id.imageview_feedimage_image_long);
        // ORIENTATION_0 shows the file as stored instead of applying EXIF rotation.
        imageview_feedimage_image_long.setOrientation(SubsamplingScaleImageView.ORIENTATION_0);
        // Must follow the context assignment and the long-view lookup: the detector uses context
        // and the listener goes on that view.
        setImageClick();


        textview_feedimage_tips = (TextView) findViewById(R.id.textview_feedimage_tips);
        gifview_feedimage_gif = (GifView) findViewById(R.id.gifview_feedimage_gif);
        textview_feedimage_tips = (TextView) findViewById(R.id.textview_feedimage_tips);
        mProgressLayout = findViewById(R.id.progress_layout);
        linearlayout_feeimage_feeglong = (LinearLayout) findViewById(R.id.linearlayout_feeimage_feeglong);
        imageview_feedimage_imagegif = (ImageView) findViewById(R.id.imageview_feedimage_imagegif);
        mRingProgressBar = (RingProgressBar) findViewById(R.id.progress_bar);
    }

    private void setImageClick(){
        // Only confirmed single taps reach imageOnClick, so a double tap does not also count as a
        // click; a listener must be registered through addFeedImageviewClick before the first tap.
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                feedImageViewInterface.imageOnClick();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });
        imageview_feedimage_image_long.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true keeps the event from the view's own touch handling: multi-pointer
                // events are always consumed here, single-pointer ones only when the detector
                // reports them handled, such as the double tap claimed by onDoubleTap.
                if (event.getPointerCount() == 1){
                    return gestureDetector.onTouchEvent(event);
                }else
                    return true;
            }
        });
    }

    private FeedImageViewInterface feedImageViewInterface;

    public void update() {
        final RelativeLayout relative_parent = (RelativeLayout)findViewById(R.id.relative_parent);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)relative_parent.getLayoutParams();
        String imageSrc;
        //加载图片

        width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Every update restarts from full width and wrap-content height, so sizes passed to a
        // constructor are replaced; only the feed long-image case sets a fixed height below.
        height = ViewGroup.LayoutParams.WRAP_CONTENT;
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        final WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The full URL is used only in detail mode for simple non-GIF images; every other case
        // starts from the preview URL.
        if ((!isFeed && imageObj.simple && !isGif())){
            imageSrc = imageObj.imageUrl;
            imageview_feedimage_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
           imageSrc =  imageObj.previewUrl;
           // A simple long image cropped TOPWITHWIDTH loads the long preview with MATRIX scaling,
           // which draws through the image matrix instead of center-cropping.
           if (imageObj.croppedType == ImageObj.Cropped.TOPWITHWIDTH){
               if (imageObj.simple && imageObj.isLong){
                   imageview_feedimage_image.setScaleType(ImageView.ScaleType.MATRIX);
                   imageSrc = imageObj.longPreview;
               }else {
                   imageview_feedimage_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
               }
           }else {
               imageview_feedimage_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
           }
        }

        // The subsampling view is used only in detail mode for simple, long, non-GIF images;
        // otherwise the plain ImageView loads imageSrc.
        if (!isFeed && imageObj.simple && !imageObj.isGif && imageObj.isLong) {
            imageview_feedimage_image_long.setVisibility(VISIBLE);
            imageview_feedimage_image.setVisibility(GONE);
        }else {
            imageview_feedimage_image_long.setVisibility(GONE);
            imageview_feedimage_image.setVisibility(VISIBLE);
            ImageUtil.loadImage(imageSrc, new OnBitmapResponseListener() {
                // Failures are ignored, leaving the ImageView unchanged.
                @Override
                public void onException(Exception e, String imageUrl) {

                }

                @Override
                public void onResourceReady(String imageUrl, Bitmap resource) {
                    // ViewUtils.px2dip's result for the screen width is multiplied by 5/6 as a
                    // float, so 360 gives a target width of 300.
                    int width = ViewUtils.px2dip(FeedImageView.this.context, wm
                            .getDefaultDisplay().getWidth());
                    Bitmap retouchBimap = ImageBitmapUtils.changeBitmapSize(resource, width  / 6f * 5);
                    imageview_feedimage_image.setImageBitmap(retouchBimap);
                }
            });
        }



        // Screen width in pixels, captured for the Glide callback.
        final int screenWidth = wm.getDefaultDisplay().getWidth();
        // Both badges start hidden and are shown again only for simple images.
        linearlayout_feeimage_feeglong.setVisibility(GONE);
        imageview_feedimage_imagegif.setVisibility(GONE);
        if (imageObj.simple){
            if (imageObj.isGif){
                imageview_feedimage_imagegif.setVisibility(VISIBLE);
            }
            // A feed long image gets a 360 dp height and the long badge unless it is also a GIF;
            // every other simple image, including feed images that are not long, downloads the
            // file for the long view even while that view stays hidden.
            if (isFeed && imageObj.isLong){
                if (!imageObj.isGif) {
                    linearlayout_feeimage_feeglong.setVisibility(VISIBLE);
                }
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewUtils.dip2px(context,360);
            }else {
                // Runs asynchronously, so the height is applied to the layout once the file is ready
                // when the long view is shown.
                Glide.with(context).load(imageSrc).downloadOnly(new ViewTarget<SubsamplingScaleImageView, File>(imageview_feedimage_image_long) {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        BitmapFactory.Options op = new BitmapFactory.Options();
                        // Only the dimensions are decoded; no pixel memory is allocated.
                        op.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(resource.toString(), op);

                        int bitmaoWidth = op.outWidth;
                        int bitmaoHeight = op.outHeight;
                        // Height keeping the aspect ratio at screen width: a 1000 × 5000 file on a
                        // 1080 px screen gives 5000 / 1000 × 1080 = 5400.
                        height = (int) (bitmaoHeight / 1f / bitmaoWidth * screenWidth);
                        if (imageview_feedimage_image_long.getVisibility() == VISIBLE) {
                            ViewGroup.LayoutParams params = relative_parent.getLayoutParams();
                            params.height = height;
                            relative_parent.setLayoutParams(params);
                        }
                        // Max zoom is the width ratio truncated plus one: 1080 / 1000 = 1.08 gives
                        // 2; a 400 px wide file gives 2.7, so 3.
                        int scale = (int) (screenWidth / 1f / bitmaoWidth) + 1;

                        //设置最大放大倍数
                        imageview_feedimage_image_long.setMaxScale(scale);

                        Uri uri = Uri.fromFile(resource);
                        imageview_feedimage_image_long.setImage(ImageSource.uri(uri));
                    }
                });
            }
        }

        // Applies the size chosen above; for detail long images this is wrap content until the
        // download callback resizes the container.
        lp.height = height;
        lp.width = width;
        relative_parent.setLayoutParams(lp);



        // The label ends up visible only for images that are not simple. It is set for GIF or long
        // images, then every simple case hides it: always in the feed, when long or GIF in detail
        // mode, and a simple detail image that is neither never showed it.
        if (imageObj != null){
            //添加浮动层
            textview_feedimage_tips.setVisibility(GONE);
            if (imageObj.isGif){
                // The two texts mean animated image and long image; GIF wins when both flags are
                // set.
                textview_feedimage_tips.setText("动图");
                textview_feedimage_tips.setVisibility(VISIBLE);
            }else if (imageObj.isLong){
                textview_feedimage_tips.setText("长图");
                textview_feedimage_tips.setVisibility(VISIBLE);
            }
            if (isFeed){
                if (imageObj.simple){
                    textview_feedimage_tips.setVisibility(GONE);
                }
            }
            if (!isFeed){
                if (imageObj.simple){
                    if (imageObj.isLong){ //长图
                        textview_feedimage_tips.setVisibility(GONE);
                    }
                }
            }
            if (imageObj.simple){
                if (imageObj.isGif){
                    textview_feedimage_tips.setVisibility(GONE);
                }
            }

            // Forwards each progress value reported by the GIF view to the ring bar; a listener is
            // added on every update.
            gifview_feedimage_gif.addImageProgress(new GifView.ImageProgress() {
                @Override
                public void imageProgress(int pro) {
                    mRingProgressBar.setProgress(pro);
                }
            });
        }
    }


    /**
     * Scales to targetWidth keeping the aspect ratio, with the vertical factor taken from the
     * truncated new height: 400 × 300 to 200 gives 200 × 150. A bitmap with a zero dimension is
     * returned as is.
     */
    private Bitmap changeBitmapSize(Bitmap bitmap, float targetWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > 0 && height > 0) {
            int newHeight = (int) (height * targetWidth / width);

            float scaleWidth = targetWidth / width;
            float scaleHeight = (float) newHeight / (float) height;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        return bitmap;
    }

    /**
     * Stores the tap listener, replacing any earlier one; the gesture handler built in
     * setImageClick calls it.
     */
    public void addFeedImageviewClick(FeedImageViewInterface feedImageViewInterface)
    {
        this.feedImageViewInterface = feedImageViewInterface;
    }

    /**
     * Receives confirmed single taps on the long-image view.
     */
    public interface FeedImageViewInterface
    {

        public void imageOnClick();

    }


}
