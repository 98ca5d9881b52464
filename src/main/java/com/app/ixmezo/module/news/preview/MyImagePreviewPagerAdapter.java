/*
 * Builds one full-screen preview page per ImageObj for a ViewPager. Tall vertical long images go
 * to a tiling SubsamplingScaleImageView and all others go to a PhotoView. Each page first shows a
 * low-resolution preview bitmap while Glide downloads the full image, and ProgressInterceptor
 * listeners keyed by the image URL drive a ring progress bar until the full image replaces the
 * placeholders. A long press opens a bottom dialog that shares the news item to WeChat or saves
 * the original image to external storage and the gallery. Tapping a page casts the context to
 * ImagePreviewActivity to close it, so the adapter must be built with that activity.
 */
package com.app.ixmezo.module.news.preview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.image.OnFileResponseListener;
import com.app.ixmezo.module.news.preview.glidewithokhttp.ProgressInterceptor;
import com.app.ixmezo.module.news.preview.glidewithokhttp.ProgressListener;
import com.app.ixmezo.module.news.preview.glidewithokhttp.RingProgressBar;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.ImageBitmapUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.ImageViewFixView;
import com.app.ixmezo.widget.alert.PmAlert;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixmezo.utils.android.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MyImagePreviewPagerAdapter extends PagerAdapter {
    private static final String TAG = "imagePreview";
    /**
     * Backing list whose elements are also mutated: a downloaded file path is written into each
     * element's cachePath, so the path survives after the page is destroyed and rebuilt.
     */
    private List<ImageObj> imgList;
    private Context mContext;
    /**
     * Captured once from the display metrics in the constructor; every size and scale calculation
     * below uses these values.
     */
    private int screenWidth;
    private int screenHeight;
    private NewsObj.Item newsObjItem;
    private int index;
    /**
     * Holds the most recently created long-press dialog; each long press replaces it with a new
     * one.
     */
    private Dialog functionDialog;
    private OnScaleChangeListener onScaleChangeListener;

    private Bitmap saveBitmap;

    public MyImagePreviewPagerAdapter(Context mContext, List<ImageObj> imgList, int index, NewsObj.Item newsObjItem) {
        this.mContext = mContext;
        this.imgList = imgList;
        this.index = index;
        this.newsObjItem = newsObjItem;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so instantiateItem is never asked for a position.
        return imgList != null ? imgList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so an identity comparison is
        // enough here.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates the page layout and chooses one of two viewer paths from the image's shape and
        // length flags. Only one of the two viewers is made visible, and the matching loadImage
        // overload fills it.
        final ImageObj obj = imgList.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_detail_item, container, false);
        final ImageView ivThumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        final ImageView imageview_short_preview = (ImageView) view.findViewById(R.id.imageview_short_preview);
        final ImageViewFixView imageview_short_preview_long = (ImageViewFixView) view.findViewById(R.id.imageview_short_preview_long);
        final SubsamplingScaleImageView photoView_long = (SubsamplingScaleImageView) view.findViewById(R.id
                .photoView_long);
        final ImageViewFixView imageview_preview = (ImageViewFixView) view.findViewById(R.id.imageview_preview);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
        final RingProgressBar mRingProgressBar = (RingProgressBar) view.findViewById(R.id.progress_bar);
        final View mFailView = view.findViewById(R.id.view_fail);

        // Keeps the screen on only while a GIF page's view is shown, so playback is not cut off by
        // screen timeout.
        if (obj.isGif) {
            photoView.setKeepScreenOn(true);
        } else {
            photoView.setKeepScreenOn(false);
        }
        // Only images that are both vertical and long use the tiling viewer; a long horizontal
        // image takes the PhotoView branch below.
        if (obj.shapeType == ImageObj.Shape.Vertical && obj.isLong) {
            photoView.setVisibility(View.GONE);
            photoView_long.setVisibility(View.VISIBLE);
            loadImage(obj, photoView_long, imageview_preview, ivThumbnail, mRingProgressBar, mFailView);
            // A tap finishes the host activity and overrides the exit transition with the
            // slide-out animation; this requires mContext to be an ImagePreviewActivity.
            photoView_long.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImagePreviewActivity) mContext).finish();
                    ((ImagePreviewActivity) mContext).overridePendingTransition(0, R.anim.slide_out);
                }
            });
            // The detector exists only to catch long presses; single and double taps report false
            // so they are not consumed here.
            final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector
                    .SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // No menu is offered when the adapter has no news item, since the dialog's
                    // actions need one.
                    if (newsObjItem != null) {
                        selectFunction(obj, newsObjItem);
                    }
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });
            // Returns whatever the detector reports; when that is false the view's own touch
            // handling (pan, zoom, click) still runs.
            photoView_long.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return gestureDetector.onTouchEvent(motionEvent);
                }
            });
        } else {
            // Turns on PhotoView's gesture handling, then sets its maximum zoom from the image
            // shape.
            photoView.enable();
            setPhotoViewScale(obj, photoView);

            photoView_long.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);


            // Here isLong means a long image that is not vertical, so it gets the separate long
            // preview view.
            if (obj.isLong) {
                imageview_short_preview_long.setVisibility(View.VISIBLE);
                imageview_short_preview.setVisibility(View.GONE);
                loadImage(obj, photoView, ivThumbnail, imageview_short_preview_long, mRingProgressBar, mFailView);
            } else {
                // The preview height keeps the image's aspect ratio at full screen width, e.g.
                // 1080 × 600 / 800 = 810 px; imageWidth must be non-zero or the integer division
                // throws.
                imageview_short_preview.getLayoutParams().height = (screenWidth * obj.imageHeight) / obj.imageWidth;
                imageview_short_preview_long.setVisibility(View.GONE);
                imageview_short_preview.setVisibility(View.VISIBLE);
                loadImage(obj, photoView, ivThumbnail, imageview_short_preview, mRingProgressBar, mFailView);
            }

            photoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ImagePreviewActivity) mContext).finish();
                    ((ImagePreviewActivity) mContext).overridePendingTransition(0, R.anim.slide_out);
                }
            });

        }
        container.addView(view);

        // Registered in both branches, and it reads the adapter field at event time, so a listener
        // set later still receives scale changes tagged with this page's position.
        photoView.setOnScaleChangeListener(new PhotoView.OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scaleFactor) {
                if (onScaleChangeListener != null) {
                    onScaleChangeListener.onScaleChange(scaleFactor, position);
                }
            }
        });
        // The view is returned as the page key that isViewFromObject compares against.
        return view;

    }

    /**
     * 长按弹出功能函数
     */
    private void selectFunction(final ImageObj obj, final NewsObj.Item item) {
        // Builds a fresh dialog on every long press, keeps it in the field, then shows it.
        functionDialog = getFunctionAlert(mContext, obj, item);
        functionDialog.show();
    }

    /**
     * Loader for the tiling viewer. It first tries the long-preview bitmap; on either outcome it
     * registers download progress, loads the small preview into the thumbnail, and then loads the
     * full image as a file. It uses the file path cached on obj when one exists.
     */
    private void loadImage(final ImageObj obj, final SubsamplingScaleImageView imageView, final ImageViewFixView
            imageview_preview, final ImageView ivThumbnail, final RingProgressBar mRingProgressBar, final View mFailView) {
        // These locals feed only the debug log at the end of the method.
        int showWidth = screenWidth;
        int showHeight = obj.imageHeight;
        float proportion = obj.imageWidth / (float) obj.imageHeight;

        // The preview view uses matrix scaling so the resized bitmap is drawn as given rather than
        // fitted.
        imageview_preview.setScaleType(ImageView.ScaleType.MATRIX);
        ImageUtil.loadImage(obj.getLongPreview(), new OnBitmapResponseListener() {
            @Override
            public void onException(Exception e, String url) {

                // Progress is keyed by imageUrl; the same key is removed once the full file is
                // displayed, so the bar stops receiving updates.
                ProgressInterceptor.addListener(obj.imageUrl, new ProgressListener() {
                    @Override
                    public void onProgress(int progress) {
                        mRingProgressBar.setProgress(progress);

                    }
                });

                ImageUtil.loadImage(obj.previewUrl, new OnBitmapResponseListener() {
                    @Override
                    public void onException(Exception e, String url) {
                        ToastPm.showLongToast("图片加载失败");
                        mFailView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResourceReady(String url, Bitmap resource) {
                        mFailView.setVisibility(View.GONE);
                        ivThumbnail.setImageBitmap(resource);
                    }
                });

                // Nothing is started once the activity is finishing, so views of a closing screen
                // are not touched by later callbacks.
                if (!AppUtils.activityIsFinishing(mContext)) {
                    // A non-empty cachePath comes from an earlier download, so the file is shown
                    // at once without another Glide request.
                    if (obj.cachePath != null && !obj.cachePath.isEmpty()) {
                        mFailView.setVisibility(View.GONE);
                        ivThumbnail.setVisibility(View.GONE);
                        mRingProgressBar.setVisibility(View.GONE);
                        ProgressInterceptor.removeListener(obj.imageUrl);
                        imageView.setImage(ImageSource.uri(obj.cachePath));
                    } else {
                        // Glide is asked for the downloaded file rather than a decoded bitmap,
                        // because the tiling viewer decodes regions from the file itself.
                        Glide.with(mContext).asFile().load(obj.imageUrl).into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File>
                                    transition) {
                                // Stored on the shared list element so the next instantiation of
                                // this page takes the cached branch above.
                                obj.cachePath = resource.getPath();

                                mFailView.setVisibility(View.GONE);
                                ivThumbnail.setVisibility(View.GONE);
                                mRingProgressBar.setVisibility(View.GONE);
                                ProgressInterceptor.removeListener(obj.imageUrl);
                                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                            }
                        });
                    }

                }
            }

            @Override
            public void onResourceReady(String url, Bitmap resource) {
                if (!AppUtils.activityIsFinishing(mContext)) {
                    // The preview is resized using five-sixths of the screen width in dp, e.g.
                    // 1080 px at density 3 gives 360 dp and a target of 300.
                    imageview_preview.setImageBitmap(ImageBitmapUtils.changeBitmapSize(resource, ViewUtils.px2dip
                            (mContext, screenWidth) / 6f * 5));

                    ProgressInterceptor.addListener(obj.imageUrl, new ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            mRingProgressBar.setProgress(progress);

                        }
                    });

                    ImageUtil.loadImage(obj.previewUrl, new OnBitmapResponseListener() {
                        @Override
                        public void onException(Exception e, String url) {
                            ToastPm.showLongToast("图片加载失败");
                            mFailView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(String url, Bitmap resource) {
                            mFailView.setVisibility(View.GONE);
                            ivThumbnail.setImageBitmap(resource);
                        }
                    });

                    imageView.setMinimumScaleType(4);
                    // In this branch, when a cached path exists, the max scale is left as the
                    // viewer already has it; only the fresh download below computes it.
                    if (obj.cachePath != null && !obj.cachePath.isEmpty()) {
                        mFailView.setVisibility(View.GONE);
                        ivThumbnail.setVisibility(View.GONE);
                        mRingProgressBar.setVisibility(View.GONE);
                        ProgressInterceptor.removeListener(obj.imageUrl);
                        imageView.setImage(ImageSource.uri(obj.cachePath));
                    } else {
                        Glide.with(mContext).asFile().load(obj.imageUrl).into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File>
                                    transition) {
                                obj.cachePath = resource.getPath();
                                mFailView.setVisibility(View.GONE);
                                ivThumbnail.setVisibility(View.GONE);
                                mRingProgressBar.setVisibility(View.GONE);
                                ProgressInterceptor.removeListener(obj.imageUrl);
                                // Decoding only the bounds reads the image header to get its width
                                // without allocating the full bitmap.
                                BitmapFactory.Options op = new BitmapFactory.Options();
                                op.inJustDecodeBounds = true;// 设置只解码图片的边距
                                BitmapFactory.decodeFile(resource.toString(), op);

                                int bitmaoWidth = op.outWidth;
                                // The max zoom is the whole-number ratio of screen width to image
                                // width plus one, e.g. 1080 / 720 = 1.5 gives 2, and a 2000 px
                                // wide image gives 0 + 1 = 1.
                                final int scale = (int) ((float) screenWidth / 1f / (float) bitmaoWidth) + 1;// 倍数

                                imageView.setMaxScale(scale);
                                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                            }
                        });
                    }
                }
            }
        });

        Log.d(TAG, "originWidth" + obj.imageWidth + "/originHeight" + obj.imageHeight + "/\n" +
                "type" + obj.shapeType + "/宽高比:" + proportion + "\nshowWidth" + showWidth + "/showHeight" + showHeight);
    }


    /**
     * Loader for ordinary image views. It picks a scale type from the shape, shows the small
     * preview first, then loads the full image through Glide into the view. The save/share long
     * press is enabled only after that load succeeds.
     */
    private void loadImage(final ImageObj obj, final ImageView imageView, final ImageView ivThumbnail,
                           final ImageView imageview_short_preview, final RingProgressBar mRingProgressBar,
                           final View mFailView) {
        int showWidth = screenWidth;
        int showHeight = obj.imageHeight;
        float scale = 1f;
        ImageView.ScaleType type = ImageView.ScaleType.FIT_CENTER;
        float proportion = obj.imageWidth / (float) obj.imageHeight;
        if (obj.shapeType == ImageObj.Shape.Vertical) {
            // Integer division truncates before the float assignment, e.g. 1080 / 800 gives 1;
            // scale and showHeight are used only in the log line.
            scale = screenWidth / obj.imageWidth;
            showHeight = (int) (obj.imageHeight * scale);
            // The width-to-height ratio picks the alignment: 720 × 1500 gives 0.48 and is
            // top-aligned with FIT_START, while 720 × 1100 gives 0.65 and stays centred.
            if (proportion < 0.56) {
                //是长微博
                type = ImageView.ScaleType.FIT_START;
            } else {
                //是比较扁的长图
                type = ImageView.ScaleType.FIT_CENTER;
            }
        } else if (obj.shapeType == ImageObj.Shape.Horizontal) {
            scale = screenWidth / obj.imageWidth;
            showHeight = (int) (obj.imageHeight * scale);
            type = ImageView.ScaleType.FIT_CENTER;
        } else {
            // For other shapes the logged display size is simply the whole screen.
            showWidth = screenWidth;
            showHeight = screenHeight;
            type = ImageView.ScaleType.FIT_CENTER;
        }
        // Set before loading so the full image, when it arrives, is laid out with the chosen type.
        imageView.setScaleType(type);
        ImageUtil.loadImage(obj.previewUrl, new OnBitmapResponseListener() {
            @Override
            public void onException(Exception e, String url) {
                // If the preview fails, the preview URL is retried into the thumbnail and the full
                // image is still requested, so one failed preview does not block the original.
                if (!AppUtils.activityIsFinishing(mContext)) {
                    ImageUtil.loadImage(obj.previewUrl, new OnBitmapResponseListener() {
                        @Override
                        public void onException(Exception e, String url) {
                            ToastPm.showLongToast("图片加载失败");
                            mFailView.setVisibility(View.VISIBLE);
                            imageview_short_preview.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(String url, Bitmap resource) {
                            mFailView.setVisibility(View.GONE);
                            ivThumbnail.setImageBitmap(resource);
                        }
                    });
                    // Caches the image on disk under every strategy Glide offers, and
                    // dontTransform stops Glide from applying any transformation, so the drawable
                    // reaches the view unchanged.
                    RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform();

                    // The super calls keep the target's default behaviour of setting the
                    // placeholder or result drawable on imageView; the overrides only toggle the
                    // progress and failure views around it.
                    Glide.with(mContext).load(obj.imageUrl).apply(options).into(new DrawableImageViewTarget
                            (imageView) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ToastPm.showLongToast("图片加载失败");
                            mRingProgressBar.setVisibility(View.GONE);
                            mFailView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            mRingProgressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            mFailView.setVisibility(View.GONE);
                            ivThumbnail.setVisibility(View.GONE);
                            mRingProgressBar.setVisibility(View.GONE);
                            ProgressInterceptor.removeListener(obj.imageUrl);

                            // The save/share menu is attached only after the full image has
                            // loaded.
                            imageView.setOnLongClickListener(new OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {
                                    selectFunction(obj, newsObjItem);
                                    return true;
                                }
                            });
                            // The preview overlay is hidden once the full image is displayed
                            // beneath it.
                            imageview_short_preview.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onResourceReady(String url, Bitmap resource) {
                if (!AppUtils.activityIsFinishing(mContext)) {
                    // Long images get a preview resized to five-sixths of the screen width
                    // converted to dp, e.g. 1080 px at density 2.75 gives 900 px, then 327 dp.
                    if (obj.isLong) {
                        int newWidth = (int) (screenWidth / 6f * 5);
                        newWidth = ViewUtils.px2dip(mContext, newWidth);

                        imageview_short_preview.setImageBitmap(ImageBitmapUtils.changeBitmapSize(resource, newWidth));
                    } else {
                        imageview_short_preview.setImageBitmap(resource);
                    }

                    // In this success path progress is tracked only after the preview is shown;
                    // the listener is removed when Glide finishes.
                    ProgressInterceptor.addListener(obj.imageUrl, new ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            mRingProgressBar.setProgress(progress);

                        }
                    });

                    ImageUtil.loadImage(obj.previewUrl, new OnBitmapResponseListener() {
                        @Override
                        public void onException(Exception e, String url) {
                            ToastPm.showLongToast("图片加载失败");
                            mFailView.setVisibility(View.VISIBLE);
                            imageview_short_preview.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(String url, Bitmap resource) {
                            mFailView.setVisibility(View.GONE);
                            ivThumbnail.setImageBitmap(resource);
                        }
                    });
                    RequestOptions options = new RequestOptions().dontTransform().diskCacheStrategy(DiskCacheStrategy.ALL);

                    Glide.with(mContext).load(obj.imageUrl).apply(options).into(new DrawableImageViewTarget
                            (imageView) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            ToastPm.showLongToast("图片加载失败");
                            mRingProgressBar.setVisibility(View.GONE);
                            mFailView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            mRingProgressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            mFailView.setVisibility(View.GONE);
                            ivThumbnail.setVisibility(View.GONE);
                            mRingProgressBar.setVisibility(View.GONE);
                            ProgressInterceptor.removeListener(obj.imageUrl);
                            imageView.setOnLongClickListener(new OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {
                                    selectFunction(obj, newsObjItem);
                                    return true;
                                }
                            });
                            imageview_short_preview.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

        Log.d(TAG, "略缩图：" + obj.previewUrl + "\n原图url:" + obj.imageUrl + "\n" + "originWidth" + obj.imageWidth + "/originHeight" + obj.imageHeight + "/" +
                "scale" + scale + "\n" +
                "type" + obj.shapeType + "/宽高比:" + proportion + "\nshowWidth" + showWidth + "/showHeight" + showHeight);
    }

    /**
     * 新闻底部操作弹出框
     */
    private Dialog getFunctionAlert(Context context, ImageObj obj, NewsObj.Item item) {

        View alertView = LayoutInflater.from(context).inflate(R.layout.function_alert, null);
        final Dialog alert = PmAlert.getAlert(context, alertView);
        LayoutParams layoutParams = alert.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Zero decor padding lets the content reach the window edges.
        alert.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        alert.getWindow().setWindowAnimations(R.style.comment_pop_animaiton_style);
        alert.setCancelable(true);

        RelativeLayout sendToWxFriend = (RelativeLayout) alertView.findViewById(R.id.send_to_wx_friend);
        RelativeLayout sendToWxCircle = (RelativeLayout) alertView.findViewById(R.id.send_to_wx_circle);
        RelativeLayout saveImgToLocal = (RelativeLayout) alertView.findViewById(R.id.save_img_to_local);
        RelativeLayout cancel = (RelativeLayout) alertView.findViewById(R.id.cancel);

        sendToWxCircle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing proceeds only when toastIfNoWechat returns false. The forward and share
                // events are recorded before the share starts.
                if (!ApplicationUtils.toastIfNoWechat()) {
                    EventManagerPm.onForwardClickEvent(context, item);
                    EventManagerPm.onShareButtonClickWechat(context, item, Wechat.ShareType.Moments);
                    alert.dismiss();
                    ApplicationUtils.shareItemToWechatMoments(item, context, "0");
                }
            }
        });

        sendToWxFriend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ApplicationUtils.toastIfNoWechat()) {
                    EventManagerPm.onForwardClickEvent(context, item);
                    EventManagerPm.onShareButtonClickWechat(context, item, Wechat.ShareType.Session);
                    ApplicationUtils.shareItemToWechatSession(item, context, "0");
                    alert.dismiss();
                }
            }
        });

        saveImgToLocal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the save event and closes the dialog first. The original file is then
                // fetched asynchronously and written in the callback.
                EventManagerPm.onEvent(mContext, item, "IMAGE_SAVE");
                alert.dismiss();
                L.d("img-save", "保存的图片地址为：" + obj.imageUrl);

                ImageUtil.loadImageFile(obj.imageUrl, new OnFileResponseListener() {
                    @Override
                    public void onException(Exception e, String url) {
                        ToastPm.showLongToast("图片保存失败");
                    }

                    @Override
                    public void onResourceReady(String url, File resource) {
                        try {
                            // The GIF flag only chooses the target folder and file extension; the
                            // bytes are copied unchanged.
                            if (obj.isGif) {
                                saveToLoacl(resource, true);
                            } else {
                                saveToLoacl(resource,false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        return alert;
    }

    /**
     * Reads the whole downloaded file into memory and writes a copy into a folder under external
     * storage. It then registers the copy with the MediaStore and broadcasts a media scan so the
     * gallery picks it up. Nothing is written unless external storage is mounted.
     */
    private void saveToLoacl(File resource, boolean isGif) throws Exception {
        byte[] bitmapByte = getByte(resource);
        if (bitmapByte == null) {
            ToastPm.showLongToast("图片加载失败");
            return;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = null;
            FileOutputStream fos = null;
            String imgName = null;
            String imgFileName = null;

            try{
                // One folder is used for GIFs and another for all other images.
                imgFileName = isGif ? "挖趣视频动图" : "挖趣视频";
                String filePath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/" + imgFileName;
                File dir = new File(filePath);
                if (!dir.exists())
                    dir.mkdirs();// mkdirs创建文件夹

                // Names are millisecond timestamps, so two saves in the same millisecond would
                // target the same file and the second would overwrite it.
                imgName = isGif ? System.currentTimeMillis() + ".gif" : System.currentTimeMillis() + ".jpg";

                file = new File(dir, imgName);
                fos = new FileOutputStream(file);

                fos.write(bitmapByte);
                // Shown only when the write finishes without an IOException.
                ToastPm.showLongToast("图片已保存(手机相册 > " + imgFileName + ")");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }

            try {
                // Registers the saved path with the system image gallery; a FileNotFoundException
                // is printed and the media scan below still runs.
                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), file.getAbsolutePath(), imgName,
                        null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Asks the media scanner to index the new file so it appears in gallery apps.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        } else {
            ToastPm.showLongToast("请检查SD卡是否可用");
        }


    }

    /**
     * 根据文件生成byte
     */
    public static byte[] getByte(File file) throws Exception {
        byte[] bRet = null;
        if (file != null) {
            InputStream is = new FileInputStream(file);
            int length = (int) file.length();
            if (length > Integer.MAX_VALUE) {//当文件的长度大于Integer.MAX_VALUE时返回null
                System.out.println("this file is max ");
                return null;
            }
            byte[] bytes = new byte[length];

            int offset = 0;
            int numRead = 0;
            // A single read may return fewer bytes than asked, so reads repeat until the buffer is
            // full or read returns -1 at end of stream; e.g. a 10000-byte file may arrive as 4096,
            // 4096 and 1808.
            while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }
            if (offset < bytes.length) {//如果offset小于长度时表示未读取完整，返回null
                System.out.println("file length is error");
                return null;
            }
            is.close();
            bRet = bytes;
        }

        return bRet;

    }

    /**
     * 横版的图片比例随意调节
     */
    private void setPhotoViewScale(ImageObj obj, final PhotoView photoView) {
        if (obj.shapeType == ImageObj.Shape.Horizontal) {

            float originHeight = px2dip(mContext, obj.imageHeight);
            float finalHeight = (float) 640;
            Log.d(TAG, "obj.shapeType/" + obj.shapeType + "maxScale" + finalHeight / originHeight);
            if (finalHeight / originHeight < 1.0) {
                photoView.setMaxScale(1.0f);
            } else {
                photoView.setMaxScale(finalHeight / originHeight);//最大放大倍数设置
            }
        } else {
            Log.d(TAG, "obj.shapeType/" + obj.shapeType + "maxScale3");
            photoView.setMaxScale(3f);
        }
    }

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values, e.g. 10
        // dp at density 2.75 gives 27.5 + 0.5, so 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        // Same rounding in the other direction, e.g. 1080 px at density 3 gives 360.5, so 360.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        this.onScaleChangeListener = onScaleChangeListener;
    }

    public interface OnScaleChangeListener {
        /**
         * Receives PhotoView's scale factor together with the adapter position of the page that
         * changed.
         */
        void onScaleChange(float scaleFactor, int position);
    }
}
