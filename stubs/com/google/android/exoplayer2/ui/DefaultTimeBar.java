// Stand-in for ExoPlayer 2.8's ui.DefaultTimeBar: a platform SeekBar (progress in ms, buffered as secondary
// progress) that reports the user's drags as scrub events.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultTimeBar extends SeekBar implements TimeBar {
    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private boolean scrubbing;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && scrubbing) {
                    for (OnScrubListener listener : listeners) {
                        listener.onScrubMove(DefaultTimeBar.this, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                scrubbing = true;
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStart(DefaultTimeBar.this, getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                scrubbing = false;
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStop(DefaultTimeBar.this, getProgress(), false);
                }
            }
        });
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        listeners.remove(listener);
    }

    /** Ignored while the user drags, so the thumb stays under the finger. */
    @Override
    public void setPosition(long position) {
        if (!scrubbing) {
            setProgress((int) position);
        }
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        setSecondaryProgress((int) bufferedPosition);
    }

    @Override
    public void setDuration(long duration) {
        setMax((int) Math.max(0, duration));
    }
}
