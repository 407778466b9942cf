/*
 * A drawable sticker that can also paint a circle from its stored center and radius underneath the
 * sticker image.
 */
package com.valsadex.turkbayragi3d.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class CircleSticker extends DrawableSticker {
    float centerX;
    float centerY;
    private float borderWidth = 10.0f;
    float radius = 30.0f;

    /**
     * Draws the circle in plain canvas coordinates first, so the sticker drawn afterwards by
     * drawSticker, under its own matrix, lands on top of it.
     */
    public final void drawCircleFrame(Canvas canvas, Paint circleFramePaint) {
        canvas.drawCircle(this.centerX, this.centerY, this.radius, circleFramePaint);
        super.drawSticker(canvas);
    }

    public CircleSticker(Drawable drawable) {
        super(drawable);
    }

}
