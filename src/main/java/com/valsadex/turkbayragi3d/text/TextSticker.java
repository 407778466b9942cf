/*
 * Gives the sticker an 80 sp transparent square as its size, a textRect inset 4 sp inside it, and
 * a paint that starts at the 32 sp maximum text size. drawSticker applies the sticker's matrix,
 * draws the transparent shape, then lays out the text at textRect's width and draws it centred
 * vertically in textRect. getTextHeightPixels measures on a copy of the paint, so trying a size
 * never changes the drawn text.
 */
package com.valsadex.turkbayragi3d.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * A sticker showing text. Its transparent drawable gives its size; the text is laid out in textRect
 * and centred vertically there.
 */
public class TextSticker extends Sticker {
    private final Context context;
    private final Drawable drawable;
    /**
     * Starts empty, so the layout built in drawSticker always has text to lay out.
     */
    String text = "";
    TextPaint textPaint;
    Rect textRect;
    StaticLayout staticLayout;
    Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    float lineSpacingMultiplier = 1.0f;
    float lineSpacingExtra = 0.0f;
    float maxTextSizePixels;
    float minTextSizePixels;

    public TextSticker(Context context) {
        this.context = context;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.TRANSPARENT);
        // GradientDrawable reports the setSize dimensions as its intrinsic size, which getWidth
        // and getHeight return.
        shape.setSize((int) toPixels(80.0f), (int) toPixels(80.0f));
        this.drawable = shape;
        int padding = (int) toPixels(4.0f);
        // The drawable must be assigned before this line, because getWidth and getHeight read it.
        // Example at a scale of 2: 160 px with 8 px padding gives the rect 8,8,152,152.
        this.textRect = new Rect(padding, padding, getWidth() - padding, getHeight() - padding);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.maxTextSizePixels = toPixels(32.0f);
        this.minTextSizePixels = toPixels(3.0f);
        this.textPaint.setTextSize(this.maxTextSizePixels);
    }

    /** Converts sp to pixels for this context's display. */
    public float toPixels(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, this.context.getResources().getDisplayMetrics());
    }

    /** Height of the text laid out at the given width and text size. */
    public int getTextHeightPixels(CharSequence source, int availableWidthPixels, float textSizePixels) {
        // A copy is measured so that textPaint's own size stays as it is.
        TextPaint paint = new TextPaint(this.textPaint);
        paint.setTextSize(textSizePixels);
        // The alignment is ALIGN_NORMAL here because horizontal alignment does not change the
        // layout's height.
        return new StaticLayout(source, paint, availableWidthPixels, Layout.Alignment.ALIGN_NORMAL, this.lineSpacingMultiplier, this.lineSpacingExtra, true).getHeight();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setColor(int color) {
        this.textPaint.setColor(color);
    }

    @Override
    public int getWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public void onHandlingChanged(boolean isHandling) {
    }

    @Override
    public void drawSticker(Canvas canvas) {
        // Laid out again on every draw, so text, typeface and size changes all show.
        this.staticLayout = new StaticLayout(this.text, this.textPaint, this.textRect.width(), this.alignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
        canvas.save();
        canvas.concat(this.transform);
        // Bounds are reset on every draw so the shape always fills the sticker's box.
        this.drawable.setBounds(0, 0, getWidth(), getHeight());
        this.drawable.draw(canvas);
        // Example: a textRect 144 high holding text 40 high shifts down (144 - 40) / 2 = 52 from
        // the rect's top. Text taller than the rect gets a negative shift and overflows equally
        // above and below.
        canvas.translate(this.textRect.left, this.textRect.top + (this.textRect.height() - this.staticLayout.getHeight()) / 2.0f);
        this.staticLayout.draw(canvas);
        // restore undoes both the matrix concat and the translate, leaving the canvas as the
        // caller had it.
        canvas.restore();
    }
}
