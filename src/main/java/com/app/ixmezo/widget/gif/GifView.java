/*
 * Downloads a GIF to a file through ImageUtil, decodes it with android.graphics.Movie on a
 * thread-pool AsyncTask, and draws it scaled to cover the view and centred. preLoad fetches and
 * decodes without playing; startPlay either reuses the decoded movie or fetches it through
 * readGifFromGlide, which also reports download progress. mGifUrl is the shared "current" URL:
 * every load callback compares it with the URL captured at request time and drops stale results.
 * While a movie exists, onDraw picks the frame from the uptime clock and reposts a redraw every 16
 * ms, and it stops playback once the repeat limit is reached.
 */
package com.app.ixmezo.widget.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnFileResponseListener;
import com.app.ixmezo.module.news.preview.glidewithokhttp.ProgressInterceptor;
import com.app.ixmezo.module.news.preview.glidewithokhttp.ProgressListener;
import com.app.ixmezo.utils.L;

import java.io.File;

public class GifView extends View {
	private static final String TAG = GifView.class.getSimpleName();
	/**
	 * Sentinel for looping without limit; setRepeatCount maps any negative count to it.
	 */
	public static final int INFINITE = -1;
	private String mGifUrl = "";

	private Movie mMovie;
	/**
	 * Uptime millis when the current loop began; 0 means unset, and the next onDraw records the
	 * current time.
	 */
	private long mPlayMovieTime;
	private GifPlayListener mListener;
	/**
	 * mPreLoaded becomes true once a file is passed for decoding; mPreLoading is true while a
	 * preLoad fetch is pending, and startPlay will not start a second download during that time.
	 */
	private boolean mPreLoaded = false;
	private boolean mPreLoading = false;
	private boolean mIsPlaying;
	private int mViewWidth;
	private int mViewHeight;
	private int mRepeatCount = INFINITE;
	/**
	 * Loops completed since the last startPlay.
	 */
	private int mRepeated = 0;
	private Context mContext;

	private ImageProgress imageProgress;
	public GifView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	public void addImageProgress(ImageProgress imageProgress){
		this.imageProgress = imageProgress;
	}
	private void init(){
		Paint p = new Paint();
		p.setAntiAlias(true);
		setLayerType(View.LAYER_TYPE_SOFTWARE, p);
	}

	public boolean isPlaying() {
		return mIsPlaying;
	}

	public interface GifPlayListener {
		public void onLoading(GifView view);
		public void onStartPlay(GifView view);
		public void onStopPlay(GifView view);
	}

	public void setGifPlayListener(GifPlayListener listener) {
		this.mListener = listener;
	}

	public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount < 0 ? INFINITE : repeatCount;
	}

	public void preLoad(String url) {
		// A new URL drops the decoded movie and both load flags, so the new file is fetched.
		if (mGifUrl != null && !mGifUrl.equals(url)) {
			mGifUrl = url;
			mMovie = null;
			mPreLoaded = false;
			mPreLoading = false;
		}

		if (!mPreLoaded && !mPreLoading) {
			mPreLoading = true;
			// The captured URL lets the callbacks ignore a result that arrives after the URL has
			// changed.
			final String loadUrl = mGifUrl;
			ImageUtil.loadImageFile(url, new OnFileResponseListener() {
				@Override
				public void onException(Exception e, String url) {
					if (!TextUtils.equals(loadUrl, mGifUrl)) {
						return;
					}
					// Clearing the flag allows a later retry, and a startPlay that was waiting on
					// this fetch is stopped.
					mPreLoading = false;
					if (mIsPlaying) {
						stopPlay();
					}
				}

				@Override
				public void onResourceReady(String url, File resource) {
					if (!TextUtils.equals(loadUrl, mGifUrl)) {
						return;
					}
					mPreLoading = false;
					GifView.this.onResourceReady(resource);

				}

			});
		}
	}

	public void startPlay(String url) {
		L.d(TAG, "play url = " + url);
		if (!mIsPlaying) {
			if (mGifUrl != null && !mGifUrl.equals(url)) {
				mGifUrl = url;
				mMovie = null;
				mPreLoading = false;
			}

			mIsPlaying = true;
            mRepeated = 0;
			// If a preLoad fetch is still pending, nothing else is loaded here; its decode step
			// sees mIsPlaying and fires onStartPlay.
			if (!mPreLoading) {
				if (mMovie == null) {
					readGifFromGlide();
				} else {
					if (mListener != null) {
						mListener.onStartPlay(this);
					}
					invalidate();
				}
			}
			// onLoading fires on every start, even after onStartPlay when the movie was already
			// decoded.
			if(mListener != null){
				mListener.onLoading(this);
			}
		}
	}

	public void stopPlay() {
		// Zeroing the start time makes the next play begin at frame 0.
		mPlayMovieTime = 0;
		mIsPlaying = false;
		if (mListener != null) {
			mListener.onStopPlay(this);
		}
	}

    private void readGifFromGlide(){
        final String loadUrl = mGifUrl;
        // The progress listener is keyed by URL and removed in both outcomes below.
        ProgressInterceptor.addListener(mGifUrl, new ProgressListener() {
            @Override
            public void onProgress(int progress) {
                L.thread("callback on app " + progress);
                if(imageProgress != null)
                    imageProgress.imageProgress(progress);
            }
        });
        ImageUtil.loadImageFile(mGifUrl, new OnFileResponseListener() {
            @Override
            public void onException(Exception e, String url) {
                ProgressInterceptor.removeListener(loadUrl);
                if (!TextUtils.equals(loadUrl, mGifUrl)) {
                    return;
                }
                stopPlay();
            }

            @Override
            public void onResourceReady(String url, File resource) {
                ProgressInterceptor.removeListener(loadUrl);
                if (!TextUtils.equals(loadUrl, mGifUrl)) {
                    return;
                }
                GifView.this.onResourceReady(resource);
            }

        });
    }

	/**
	 * mMovie and its size are written on a background thread, and onPostExecute runs on the main
	 * thread and starts drawing only if play is still requested; if decoding returns null, onDraw
	 * draws nothing.
	 */
	private void onResourceReady(final File resource) {
		mPreLoaded = true;
		AsyncTask task = new AsyncTask() {
			@Override
			protected Object doInBackground(Object[] objects) {
				mMovie = Movie.decodeFile(resource.getPath());
				if (mMovie != null) {
					mViewWidth = mMovie.width();
					mViewHeight = mMovie.height();
				}
				return null;
			}
			@Override
			protected void onPostExecute(Object o) {
				if (mIsPlaying) {
					if (mListener != null) {
						mListener.onStartPlay(GifView.this);
					}
					invalidate();
				}
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		if (mMovie != null) {
			mViewWidth = mMovie.width();
			mViewHeight = mMovie.height();
			float width = getWidth();
			float height = getHeight();
			// Taking the larger scale makes the movie cover the view; for example, a 400x300 view
			// and a 200x200 GIF give sameRate 2, a 400x400 drawing and y = -25 in movie units,
			// which crops 50 px top and bottom.
			float scaleX = width / mViewWidth;
			float scaleY = height / mViewHeight;
			float sameRate;
			if (scaleX > scaleY) {
				sameRate = scaleX;
			}else{
				sameRate = scaleY;
			}
			canvas.scale(sameRate, sameRate);
			// Offsets are divided by sameRate because the canvas is already scaled.
			float x = (width - mViewWidth * sameRate) / 2 / sameRate;
			float y = (height - mViewHeight * sameRate) / 2 / sameRate;
			if (mIsPlaying) {
				long now = SystemClock.uptimeMillis();
				if (mPlayMovieTime == 0) {
					mPlayMovieTime = now;
				}
				int dur = mMovie.duration();
				// A zero duration (a single frame) is treated as 1000 ms so the modulo below never
				// divides by zero.
				if (dur == 0) {
					dur = 1000;
				}
				// For example, with dur 800 and 1900 ms elapsed, the frame shown is at 300 ms.
				int relTime = (int)((now - mPlayMovieTime) % dur);
				mMovie.setTime(relTime);
				mMovie.draw(canvas, x, y);
				if (now - mPlayMovieTime >= dur) {
                    mRepeated++;
					L.d(TAG, "repeated = " + mRepeated);
					// For example, a repeat count of 2 continues after loop 1 and stops after loop
					// 2; a count of 0 still plays once.
					if (mRepeatCount == INFINITE || mRepeated < mRepeatCount) {
						mPlayMovieTime = 0;
					} else {
						stopPlay();
					}
				}
			} else {
				// When stopped, the first frame is shown.
				mMovie.setTime(0);
				mMovie.draw(canvas, x, y);
			}
			// This redraw loop keeps running as long as a movie is set, even while stopped.
			postDelayed(mRefreshRunnable, 16);
		}
	}

	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			invalidate();
		}
	};

    @Override
    public void invalidate() {
        super.invalidate();
    }

	/**
	 * Receives download progress only from readGifFromGlide, not from preLoad.
	 */
	public interface ImageProgress{
		void imageProgress(int progress);
	}
}
