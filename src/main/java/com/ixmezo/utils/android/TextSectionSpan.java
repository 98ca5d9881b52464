/*
 * Holds text whose sections get a fixed foreground color and behave like buttons. A touch listener
 * on the given TextView maps a press to a character offset, highlights the section that was hit
 * with its press color, and calls that section's listener when the finger lifts within the touch
 * slop. The TextView passed in must be the one that displays this builder, because the listener
 * sets this builder as the view's text again to show or clear the highlight. The press spans are
 * created once per section and reused on every touch. The listener's fields carry the down
 * position, pointer id and pressed section from one event to the next.
 */
package com.ixmezo.utils.android;

import android.support.v4.view.MotionEventCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class TextSectionSpan extends SpannableStringBuilder {

    private static final String TAG = "TextSectionSpan";

    /**
     * Describes a clickable range by character offsets; end is the span end and also an inclusive
     * bound when touches are matched to sections.
     */
    public static class TextSection {
        int start;
        int end;
        int textColor;
        int pressColor;
        View.OnClickListener clickListener;


        public TextSection(int start, int end, int textColor, int pressColor, View.OnClickListener clickListener) {
            this.start = start;
            this.end = end;
            this.textColor = textColor;
            this.pressColor = pressColor;
            this.clickListener = clickListener;
        }

    }

    /**
     * Replaces any touch listener already on textView; the view's text is not set here, so the
     * caller must call setText with this instance before the colors appear.
     */
    public TextSectionSpan(String string, final TextView textView, TextSection... sections) {
        super(string);
        init(textView, sections);
    }

    private void init(final TextView textView, TextSection... sections) {
        // pressColorSpans[i] belongs to sections[i], and ACTION_DOWN relies on this pairing to
        // pick the highlight.
        final BackgroundColorSpan[] pressColorSpans = new BackgroundColorSpan[sections.length];
        for (int i = 0; i < sections.length; i++) {
            TextSection textSection = sections[i];
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textSection.textColor);
            setSpan(colorSpan, textSection.start, textSection.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            final BackgroundColorSpan pressColorSpan = new BackgroundColorSpan(textSection.pressColor);
            pressColorSpans[i] = pressColorSpan;
        }


        final ViewConfiguration conf = ViewConfiguration.get(textView.getContext());
        // The slop is how far, in pixels, a finger may drift and still count as a tap; MOVE and UP
        // check each axis against it separately.
        final int slop = conf.getScaledTouchSlop();

        textView.setOnTouchListener(new View.OnTouchListener() {
            // These fields outlive a single event, so the values recorded on DOWN are still
            // available when MOVE and UP arrive.
            int downX;
            int downY;
            int id;
            TextSection downSection = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = MotionEventCompat.getActionMasked(event);

                final Layout layout = textView.getLayout();

                // Before the view has been laid out there is no Layout to map touch coordinates
                // onto text, so the touch is declined.
                if (layout == null) {
                    Log.d(TAG, "layout is null");
                    return false;
                }
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        final int pointerIndex = event.getActionIndex();
                        id = event.getPointerId(pointerIndex);
                        downX = (int) event.getX(pointerIndex);
                        downY = (int) event.getY(pointerIndex);
                        Log.d(TAG, "ACTION_down,x:" + event.getX() + ",y:" + event.getY());
                        // Converts the touch to layout coordinates by subtracting padding and,
                        // vertically, adding scrollY; for example, y 120 with top padding 20 and
                        // scrollY 40 gives layout y 140.
                        int touchX = (int) event.getX() - textView.getTotalPaddingLeft();
                        int line = layout.getLineForVertical((int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY());
                        int index = layout.getOffsetForHorizontal(line, touchX);
                        // getOffsetForHorizontal returns the line's last offset for points past
                        // the end of the text, so the line's right edge is needed to reject taps
                        // in the empty space after it.
                        int lastRight = (int) layout.getLineRight(line);
                        Log.d(TAG, "lastRight:" + lastRight);
                        //没有点击到文本区域
                        if (lastRight < touchX) {
                            return false;
                        }

                        Log.d(TAG, " index:" + index + ",sections:" + sections.length);
                        for (int i = 0; i < sections.length; i++) {
                            TextSection section = sections[i];
                            // Both bounds are inclusive, so an offset equal to end also matches;
                            // when ranges overlap, the first matching section wins.
                            if (index >= section.start && index <= section.end) {
                                setSpan(pressColorSpans[i], section.start, section.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                downSection = section;
                                // Setting the text again makes the view redraw with the press span
                                // just added.
                                textView.setText(TextSectionSpan.this);
                                // Stops parent views such as scrolling containers from taking over
                                // the gesture while a section is pressed.
                                textView.getParent().requestDisallowInterceptTouchEvent(true);
                                Log.d(TAG, "downSection" + downSection.toString());
                                return true;
                            }
                        }
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // The pointer is found by its id, because its index can change when other
                        // pointers touch down or lift.
                        final int moveIndex = event.findPointerIndex(id);
                        int x = (int) event.getX(moveIndex);
                        int y = (int) event.getY(moveIndex);
                        Log.d(TAG, "ACTION_MOVE,x:" + x + ",y:" + y);
                        // While still within the slop the press is kept, but if no section was hit
                        // the parent is released and the event is declined.
                        if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                            if (downSection == null) {
                                Log.d(TAG, "downSection is null");
                                textView.getParent().requestDisallowInterceptTouchEvent(false);
                                return false;
                            }
                            break;
                        }
                        // moved beyond the touch slop: drop the press and finish like a cancel
                        downSection = null;
                        textView.getParent().requestDisallowInterceptTouchEvent(false);
                    // MOVE falls through into CANCEL and then into UP, so every one of these paths
                    // clears the highlight.
                    case MotionEvent.ACTION_CANCEL:
                        Log.d(TAG, "ACTION_CANCEL");
                    case MotionEvent.ACTION_UP:
                        final int index1 = event.findPointerIndex(id);
                        // All press spans are removed rather than only the pressed one; removing a
                        // span that is not attached does nothing.
                        for (BackgroundColorSpan span : pressColorSpans) {
                            removeSpan(span);
                        }

                        textView.setText(TextSectionSpan.this);
                        int upX = (int) event.getX(index1);
                        int upY = (int) event.getY(index1);
                        Log.d(TAG, "ACTION_UP,x:" + upX + ",y:" + upY);
                        // A click fires only if the finger lifts within the slop of the down point
                        // on both axes and a section was pressed; after a MOVE beyond the slop,
                        // downSection is already null, so no click fires.
                        if (Math.abs(upX - downX) < slop && Math.abs(upY - downY) < slop) {
                            if (downSection != null) {
                                // downSection is cleared after the callback so that a later UP
                                // cannot fire the same click again.
                                downSection.clickListener.onClick(textView);
                                downSection = null;
                                break;
                            }
                            return false;
                        }
                        Log.d(TAG, "false");
                        downSection = null;
                        return false;
                    default:
                        break;
                }
                Log.d(TAG, "true");
                // Returning true consumes the event, so the TextView's own touch handling does not
                // run as well.
                return true;
            }
        });


    }
}
