package com.app.ixmezo.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.image.Loader;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.image.OnFileResponseListener;
import com.app.ixmezo.utils.AppUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * The app's image loader on Glide 4.
 */
public class GlideLoader implements Loader {

    @Override
    public void setListImage(Context context, String url, ImageView imageView, int loadingPic,
                             int animation, int error, int width, int height) {
        if (AppUtils.activityIsFinishing(context)) {
            return;
        }
        RequestOptions options = base(loadingPic, error);
        if (width != SIZE_AUTO && height != SIZE_AUTO) {
            options = options.override(width, height);
        }
        into(Glide.with(context).load(url).apply(options), animation, imageView);
    }

    @Override
    public void setListCircularImage(Context context, String url, ImageView imageView,
                                     int loadingPic, int error, int animation) {
        if (AppUtils.activityIsFinishing(context)) {
            return;
        }
        RequestOptions options = base(loadingPic, error).circleCrop();
        into(Glide.with(context).load(url).apply(options), animation, imageView);
    }

    @Override
    public void setRoundImage(Context context, String url, ImageView imageView, int roundPixels,
                              ImageView.ScaleType scaleType, int corner, int loading, int animation) {
        if (AppUtils.activityIsFinishing(context)) {
            return;
        }
        BitmapTransformation fit = scaleType == ImageView.ScaleType.CENTER_CROP ? new CenterCrop() : new FitCenter();
        RequestOptions options = base(loading, ERROR_NONE)
                .transforms(fit, new CornerTransformation(roundPixels, corner));
        into(Glide.with(context).load(url).apply(options), animation, imageView);
    }

    @Override
    public void getBitmap(final String url, final OnBitmapResponseListener listener) {
        Glide.with(MyApplication.getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onResourceReady(url, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onException(new Exception("image load failed: " + url), url);
            }
        });
    }

    @Override
    public void getFile(final String url, final OnFileResponseListener listener) {
        Glide.with(MyApplication.getContext()).asFile().load(url).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                listener.onResourceReady(url, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onException(new Exception("image load failed: " + url), url);
            }
        });
    }

    @Override
    public String getCachePath(Context context) {
        File dir = Glide.getPhotoCacheDir(context);
        return dir == null ? context.getCacheDir().getAbsolutePath() : dir.getAbsolutePath();
    }

    private static RequestOptions base(int loadingPic, int error) {
        RequestOptions options = new RequestOptions();
        if (loadingPic != LOADINGPIC_NONE) {
            options = options.placeholder(loadingPic);
        }
        if (error != ERROR_NONE) {
            options = options.error(error);
        }
        return options;
    }

    private static void into(RequestBuilder<Drawable> request, int animation, ImageView imageView) {
        if (animation != ANIMATION_NONE) {
            request = request.transition(GenericTransitionOptions.<Drawable>with(animation));
        }
        request.into(imageView);
    }

    /**
     * Rounds the corners that the Loader.CORNER_* sum names (1 top left, 10 top right,
     * 100 bottom right, 1000 bottom left).
     */
    private static class CornerTransformation extends BitmapTransformation {
        private final int radius;
        private final int corner;

        CornerTransformation(int radius, int corner) {
            this.radius = radius;
            this.corner = corner;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            out.setHasAlpha(true);
            float tl = has(CORNER_TOP_LEFT) ? radius : 0;
            float tr = has(CORNER_TOP_RIGHT) ? radius : 0;
            float br = has(CORNER_BOTTOM_RIGHT) ? radius : 0;
            float bl = has(CORNER_BOTTOM_LEFT) ? radius : 0;
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, w, h), new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Canvas canvas = new Canvas(out);
            canvas.drawPath(path, paint);
            canvas.setBitmap(null);
            return out;
        }

        private boolean has(int flag) {
            return (corner / flag) % 10 == 1;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CornerTransformation && ((CornerTransformation) o).radius == radius
                    && ((CornerTransformation) o).corner == corner;
        }

        @Override
        public int hashCode() {
            return ("corner" + radius + "_" + corner).hashCode();
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(("GlideLoader.corner" + radius + "_" + corner).getBytes(Charset.forName("UTF-8")));
        }
    }
}
