/*
 * Scales the bitmap uniformly to fit inside the view and centres it, storing the result in
 * imageBounds. The bounds are recomputed whenever the bitmap or the view size changes, and onDraw
 * only draws into them.
 */
package com.valsadex.turkbayragi3d.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one bitmap fitted and centred in the view. imageBounds is where it is drawn, in view
 * pixels; it always lies inside the view.
 */
public class DemoView extends View {

    public Rect imageBounds = new Rect();
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateBounds();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBounds();
    }

    private void updateBounds() {
        int w = getWidth();
        int h = getHeight();
        // With no bitmap, or before layout has given the view a size, the bounds stay empty and
        // onDraw draws nothing.
        if (bitmap == null || w == 0 || h == 0) {
            imageBounds.setEmpty();
            return;
        }
        // Example: in a 1080x1920 view, a 2000x1000 bitmap gets scale min(0.54, 1.92) = 0.54. It
        // is drawn 1080x540 with its top at (1920 - 540) / 2 = 690.
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        // The min keeps rounding from pushing the image one pixel past the view's edge.
        int dw = Math.min(w, Math.round(bitmap.getWidth() * scale));
        int dh = Math.min(h, Math.round(bitmap.getHeight() * scale));
        int left = (w - dw) / 2;
        int top = (h - dh) / 2;
        imageBounds.set(left, top, left + dw, top + dh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !imageBounds.isEmpty()) {
            // A null source rect draws the whole bitmap, scaled into imageBounds.
            canvas.drawBitmap(bitmap, null, imageBounds, paint);
        }
    }
}
