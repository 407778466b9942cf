package com.valsadex.turkbayragi3d.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Something drawn on a StickerView. The transform places its 0,0,width,height box in the view.
 */
public abstract class Sticker {
    Matrix transform = new Matrix();

    public Matrix getMatrix() {
        return this.transform;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    public abstract void drawSticker(Canvas canvas);

    public abstract void onHandlingChanged(boolean isHandling);

    /** Nothing is held at this level; subclasses free what they hold. */
    public void release() {
    }

    /** The sticker's box in view coordinates. */
    RectF getMappedBounds() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        this.transform.mapRect(rect);
        return rect;
    }

    /** Whether the view point x,y falls inside the sticker's box. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!this.transform.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
