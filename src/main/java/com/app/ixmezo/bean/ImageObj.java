/*
 * Serializable image description that derives display flags from its URLs and pixel size at
 * construction. The constructor runs checkGif, checkLong, checkShape and checkCropped in that
 * order. checkLong must run before checkCropped: a long image gets the TOPWITHWIDTH crop there,
 * and checkCropped then skips it. Sizes are divided as floats, so a zero height gives infinity or
 * NaN rather than an exception.
 */
package com.app.ixmezo.bean;

import java.io.Serializable;

public class ImageObj implements Serializable{

    public String imageUrl;
    public String longPreview;
    public String previewUrl;
    public int imageWidth;
    public int imageHeight;
    public boolean simple;
    public boolean isGif=false;
    public boolean isLong=false;
    public boolean isCanScroll=false;
    public String cachePath;

    public enum Shape {
        Horizontal, Vertical, Square
    }

    public enum Cropped {
        TOPWITHWIDTH, CENTERWITHHEIGHT, CENTERWITHWIDTH, CENTER, Equal
    }

    public Shape shapeType;
    public Cropped croppedType;
    public static final int simpleImageLengthMin = 167;
    public static final int simpleImageLengthMax = 222;

    public ImageObj(String url, String previewurl, String longPreview, int imageWidth, int imageHeight,
            boolean simple) {
        this.imageUrl = url;
        this.previewUrl = previewurl;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.simple = simple;
        this.longPreview = longPreview;
        checkGif();
        checkLong();
        checkShape();
        checkCropped(simple);
    }

    private void checkCropped(boolean simple) {
        // Example: 300x400 gives 0.75, which matches exactly and maps to Equal; a ratio of NaN
        // matches no branch and leaves croppedType null.
        float proportion = imageWidth / 1f / imageHeight;
        if (!isLong) {
            if (simple) {
                // These are exact float comparisons; 4f/3 matches only when the division rounds to
                // the same float, as with 400x300.
                if (proportion == 0.75 || proportion == 1 || proportion == 4f / 3) {
                    croppedType = Cropped.Equal;
                } else if (proportion < 1) {
                    if (proportion < 0.75) {
                        croppedType = Cropped.TOPWITHWIDTH;
                    } else {
                        croppedType = Cropped.CENTERWITHWIDTH;
                    }
                } else if (proportion > 1) {
                    // Ratios above 1 up to 1.33 crop by height; for example 1200x1000 is 1.2,
                    // giving CENTERWITHHEIGHT, while 1600x900 is about 1.78, giving
                    // CENTERWITHWIDTH.
                    if (proportion > 1.33) {
                        croppedType = Cropped.CENTERWITHWIDTH;
                    } else {
                        croppedType = Cropped.CENTERWITHHEIGHT;
                    }
                }
            } else {
                croppedType = Cropped.CENTER;
            }
        }
    }

    private void checkShape() {
        // When neither ratio exceeds 1, as with 500x500, the image counts as Square.
        if (imageHeight / 1f / imageWidth > 1) {
            shapeType = Shape.Vertical;
        } else if (imageWidth / 1f / imageHeight > 1) {
            shapeType = Shape.Horizontal;
        } else {
            shapeType = Shape.Square;
        }
    }

    private void checkLong() {
        // A width under half the height counts as long; for example 300x700 is about 0.43.
        if (imageWidth / 1.0 / imageHeight < 0.5) {
            isLong = true;
            croppedType = Cropped.TOPWITHWIDTH;
        }
    }

    private void checkGif() {
        // The match is case-sensitive on the URL ending, and both URLs must be non-null or
        // endsWith throws.
        if (imageUrl.endsWith("gif") || previewUrl.endsWith("gif")) {
            isGif = true;
        }
    }

    public String getPreviewGif() {
        return imageUrl;
    }

    public String getLongPreview() {
        // Falls back to previewUrl when no long preview is given.
        if (longPreview != null && !longPreview.isEmpty()) {
            return longPreview;
        }
        return previewUrl;
    }

    public Boolean getIsCanScroll() {
        // Non-vertical shapes keep whatever isCanScroll already holds, false by default. Vertical
        // images scroll below a 0.56 ratio; for example 500x1000 at 0.5 gives true.
        if (shapeType == Shape.Vertical) {
            float proportion = imageWidth / (float) imageHeight;
            if (proportion < 0.56) {
                isCanScroll = true;
            } else {
                isCanScroll = false;
            }
        }
        return isCanScroll;
    }
}
