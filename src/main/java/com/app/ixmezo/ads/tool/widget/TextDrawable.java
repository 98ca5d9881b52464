package com.app.ixmezo.ads.tool.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable of one line of text on a filled rectangle (the download button's label), built with
 * TextDrawable.builder().beginConfig().fontSize(..).textColor(..).endConfig().buildRect(text, color).
 * The text is centred in the space right of marginLeft.
 */
public class TextDrawable extends Drawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int marginLeft;

    private TextDrawable(Builder builder, String text, int color) {
        this.text = text;
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (builder.fontSize > 0) {
            textPaint.setTextSize(builder.fontSize);
        }
        bgPaint.setColor(color);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        canvas.drawRect(r, bgPaint);
        float x = r.left + marginLeft + (r.width() - marginLeft) / 2f;
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {

        private int textColor = Color.WHITE;
        private int fontSize = -1;

        public Builder beginConfig() {
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
