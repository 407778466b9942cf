/*
 * Wraps a Drawable as a sticker whose width and height are the drawable's intrinsic size, and
 * draws it through the sticker's transform matrix.
 */
package com.valsadex.turkbayragi3d.text;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    /**
     * Fixed in the constructor from the intrinsic size; later changes to the drawable's intrinsic
     * size do not resize it.
     */
    private Rect bounds;
    Drawable drawable;

    @Override
    public final void onHandlingChanged(boolean isHandling) {

    }

    @Override
    public final int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public final int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    /**
     * Clears the drawable; getWidth, getHeight and drawSticker all read it, so they must not be
     * called after release.
     */
    @Override
    public final void release() {
        super.release();
        if (this.drawable != null) {
            this.drawable = null;
        }
    }

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        this.transform = new Matrix();
        this.bounds = new Rect(0, 0, this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final void drawSticker(Canvas canvas) {
        // Saving before concat and restoring afterwards keeps this sticker's transform out of
        // whatever is drawn next on the canvas.
        canvas.save();
        canvas.concat(this.transform);
        this.drawable.setBounds(this.bounds);
        this.drawable.draw(canvas);
        canvas.restore();
    }
}
