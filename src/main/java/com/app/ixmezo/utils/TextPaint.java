/*
 * A TextPaint subclass that picks the text size at which a string fills a given width, clamped to
 * optional bounds.
 */
package com.app.ixmezo.utils;

import android.graphics.Paint;

public class TextPaint extends android.text.TextPaint {

    public TextPaint() {
        super();
    }

    public TextPaint(int flags) {
        super(flags);
    }

    public TextPaint(Paint paint) {
        super(paint);
    }

    public void calibrateTextSize(String text, float maxWidth) {
        // With bounds 0 and Float.MAX_VALUE, the width limit alone sets the size.
        calibrateTextSize(text, 0, Float.MAX_VALUE, maxWidth);
    }

    public void calibrateTextSize(String text, float minTextSize, float maxTextSize,
                                  float maxWidth) {
        // Measures at a fixed size of 10 and relies on text width growing in proportion to text
        // size.
        setTextSize(10);

        // Example: text 50px wide at size 10 with maxWidth 200 gives 200 / 50 × 10 = 40, then
        // clamped to the bounds. Empty text measures 0, so the ratio is infinite and the result is
        // maxTextSize.
        setTextSize(Math.max(
                Math.min((maxWidth / measureText(text)) * 10, maxTextSize),
                minTextSize
        ));
    }
}
