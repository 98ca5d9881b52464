/*
 * Turns ExoPlayer events into VideoWidget updates. Buffering shows the spinner only after
 * bufferShowDelay milliseconds, and ready and ended switch the widget's view. Errors choose a
 * message to toast. Any non-buffering state hides the spinner and cancels the pending check, so
 * short buffering never shows it.
 */
package com.app.ixmezo.business.news.autoplay.video;

import android.os.Handler;

import com.app.ixmezo.R;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.utils.L;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * @Description Video play event listener
 */
public class MyEventListener extends Player.DefaultEventListener {
    private final boolean showErrorToast;
    private final VideoWidget mVideoWidget;
    private final long       bufferShowDelay;
    private final VideoPort  shower;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that constructs the
     * listener, which must have one.
     */
    private Handler bufferHandler = new Handler();
    private Runnable bufferRunnable;

    /**
     * @param bufferShowDelay ms
     */
    public MyEventListener(final VideoWidget videoWidget, ExoVideoPort shower, boolean showErrorToast, long bufferShowDelay) {
        this.showErrorToast = showErrorToast;
        this.bufferShowDelay = bufferShowDelay;
        mVideoWidget = videoWidget;
        this.shower = shower;

        // Rechecks when it runs instead of trusting the earlier event: the spinner shows only if
        // the port still has a player and that player is still buffering.
        bufferRunnable = new Runnable() {
            @Override
            public void run() {
                videoWidget.showBuffer(shower.isAttachedPlayer() && shower.getPlayer().getPlaybackState() == Player.STATE_BUFFERING);
            }
        };

    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        L.d("__EventListener", "onPlayerStateChanged: " + getPlayerStateString(playbackState) +" playWhenReady/playbackState "+playWhenReady+"/"+playbackState);
        if(playbackState==Player.STATE_BUFFERING){
            // Removing first keeps one pending check and restarts the delay on repeated buffering
            // events; with a 500 ms delay, buffering that ends after 200 ms never shows the
            // spinner.
            bufferHandler.removeCallbacks(bufferRunnable);
            bufferHandler.postDelayed(bufferRunnable,bufferShowDelay);
        }else {
            mVideoWidget.showBuffer(false);
            // A null token removes every pending callback and message on this handler,
            // bufferRunnable included.
            bufferHandler.removeCallbacksAndMessages(null);
            if(playbackState==Player.STATE_READY){
                mVideoWidget.showPlayingView();
            }else if(playbackState==Player.STATE_ENDED){
                mVideoWidget.showEndPlayingView();
            }
        }
    }

    /**
     * Used only for logging; cases 1 to 4 match Player.STATE_IDLE, STATE_BUFFERING, STATE_READY
     * and STATE_ENDED.
     */
    private String getPlayerStateString(int state) {
        String stateString;
        switch (state) {
            case 1:
                stateString = "idle";
                break;
            case 2:
                stateString = "buffering";
                break;
            case 3:
                stateString = "ready";
                break;
            case 4:
                stateString = "ended";
                break;
            default:
                stateString = "unknown";
        }
        return stateString;

    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        L.d("__EventListener", "onPositionDiscontinuity: " + reason);
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        L.d("__EventListener", "onPlayerError: " + e.getMessage());
        // Holds a formatted String for decoder failures or an Integer string resource id for
        // source errors, and stays null for other error types.
        Object showThing = null;
        if (e.type == ExoPlaybackException.TYPE_RENDERER) {
            Exception cause = e.getRendererException();
            if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                // Special case for decoder initialization failures.
                MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                        (MediaCodecRenderer.DecoderInitializationException) cause;
                // A null decoderName means no decoder was chosen, so the message names the MIME
                // type or the decoder query failure instead.
                if (decoderInitializationException.decoderName == null) {
                    if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                        showThing = MyApplication.getContext().getString(R.string.error_querying_decoders);
                    } else if (decoderInitializationException.secureDecoderRequired) {
                        showThing =
                                MyApplication.getContext().getString(R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                    } else {
                        showThing = MyApplication.getContext().getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                    }
                } else {
                    showThing =
                            MyApplication.getContext()
                                    .getString(R.string.error_instantiating_decoder,
                                            decoderInitializationException.decoderName);
                }
            }
        } else if (e.type == ExoPlaybackException.TYPE_SOURCE) {
            // Source errors show the widget's error view whether or not toasts are enabled.
            showThing = R.string.network_error2;
            mVideoWidget.showErrorView();
        }

        // Renderer errors other than decoder initialization leave showThing null and produce no
        // toast.
        if (showThing != null && showErrorToast) {
            ToastPm.showShortToast(showThing);
        }


    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        L.d("__EventListener", "onTracksChanged: ");
    }

}
