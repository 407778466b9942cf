/*
 * Draws a horizontal gradient through TextDefaults.colorSwatches between the paddings, vertically
 * centred and barHeight pixels tall, and turns a touch's x into the colour at that point. onDraw
 * and colorAt use the same left and right edges, so the reported colour lines up with the bar.
 * colorAt blends each ARGB channel linearly between neighbouring swatches spread evenly along the
 * width, as the gradient's evenly spaced stops are.
 */
package com.valsadex.turkbayragi3d.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar running through TextDefaults.colorSwatches. Touching or dragging on it picks the
 * colour under the finger and tells the listener.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChange(int color);
    }

    /**
     * The shader on this paint is replaced on every draw.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float barHeight;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar defaults to 10 dp until setBarHeight changes it.
        this.barHeight = toPixels(10.0f);
    }

    /** Bar height in dp. */
    public void setBarHeight(float dp) {
        this.barHeight = toPixels(dp);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    private float toPixels(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        // Placing top at half the spare height centres the bar vertically whatever the view's
        // height is.
        float top = (getHeight() - this.barHeight) / 2.0f;
        // Null positions spread the swatches evenly. The gradient is rebuilt each draw, so width
        // and padding changes apply, and it needs at least two swatches, as colorAt does.
        this.barPaint.setShader(new LinearGradient(left, 0, right, 0, TextDefaults.colorSwatches, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, top + this.barHeight, this.barPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Down and move both report a colour; returning true for the down keeps the rest of the
        // gesture coming to this view.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (this.listener != null) {
                this.listener.onColorChange(colorAt(event.getX()));
            }
            return true;
        }
        // Up and cancel are consumed without a callback, so the last colour reported stands.
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /** The bar's colour at view x, blended between the two nearest swatches. */
    int colorAt(float x) {
        int[] colors = TextDefaults.colorSwatches;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        // Clamping makes a finger past either end give that end's colour; a zero width before
        // layout gives position 0, the first swatch.
        float position = width > 0 ? Math.max(0.0f, Math.min(1.0f, (x - left) / width)) : 0.0f;
        // Example with 5 swatches: position 0.6 gives scaled 2.4, index 2, fraction 0.4, which is
        // 40% of the way from swatch 2 to swatch 3. Position 1 gives index min(4, 3) = 3 and
        // fraction 1, which is exactly the last swatch.
        float scaled = position * (colors.length - 1);
        int index = Math.min((int) scaled, colors.length - 2);
        float fraction = scaled - index;
        int from = colors[index];
        int to = colors[index + 1];
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
