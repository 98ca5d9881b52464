/*
 * RecyclerView smooth scroller that always snaps the target item to the start of the list, shifted
 * by a fixed pixel offset, at a fixed speed in milliseconds per inch.
 */
package com.app.ixmezo.business.newsdetail;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

public class CommentSmoothScroller extends LinearSmoothScroller {
  /**
   * Speed per pixel is this divided by densityDpi. For example, at 480 dpi, 40 / 480 ≈ 0.083 ms
   * per pixel.
   */
  public static final float MILLISECONDS_PER_INCH = 40f;
  /**
   * Pixels added to the start-snap distance; a positive value leaves the item that far below the
   * box start.
   */
  private final int mOffset;

  public CommentSmoothScroller(Context context, int offset) {
    super(context);
    mOffset = offset;
  }

  /**
   * Vertical scrolls always ask for SNAP_TO_START, so calculateDtToFit takes the offset branch.
   */
  @Override protected int getVerticalSnapPreference() {
    return SNAP_TO_START;
  }

  @Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
  }

  @Override
  public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
    int dt;

    switch (snapPreference) {
      case SNAP_TO_START:
      // Example: viewStart 300, boxStart 0 and mOffset 50 give dt = -250, so the view's top ends
      // at 50.
      dt = boxStart - viewStart +mOffset;
      break;
      case SNAP_TO_END:
        dt = boxEnd - viewEnd;
        break;
      // The view moves only if it lies outside the box; if it already fits, dt is 0.
      case SNAP_TO_ANY:
        final int dtStart = boxStart - viewStart;
        if (dtStart > 0) {
          dt = dtStart;
        } else {
          final int dtEnd = boxEnd - viewEnd;
          if (dtEnd < 0) {
            dt = dtEnd;
          } else {
            dt = 0;
          }
        }
        break;
      default:
        throw new IllegalArgumentException("snap preference should be one of the"
            + " constants defined in SmoothScroller, starting with SNAP_");
    }
    return dt;
  }
}
