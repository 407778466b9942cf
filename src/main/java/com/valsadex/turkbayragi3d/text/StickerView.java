/*
 * Keeps stickers in list order and draws them after the children, so later entries appear on top.
 * A down touch is hit-tested from the top sticker down. The sticker hit becomes the handled one,
 * with onHandlingChanged called on the old and the new one, and a drag begins. Each move then
 * post-translates that sticker's matrix by the finger's delta and, when constrained, pulls it back
 * inside the view. handlingSticker is static, so every StickerView instance shares it.
 */
package com.valsadex.turkbayragi3d.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Draws its stickers over its children. A touch on a sticker makes it the handled one and dragging
 * moves it. Locked ignores touches; constrained keeps a dragged sticker inside the view.
 */
public class StickerView extends FrameLayout {
    /**
     * Static, so handling a sticker in one StickerView replaces the handled sticker of every other
     * one.
     */
    static Sticker handlingSticker;
    ArrayList<Sticker> stickers = new ArrayList<>();
    private boolean locked;
    private boolean constrained;
    /**
     * True from a down on a sticker until the next up or cancel; events are consumed only while it
     * holds.
     */
    private boolean dragging;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Sticker getHandlingSticker() {
        return handlingSticker;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the stickers appear over them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : this.stickers) {
            sticker.drawSticker(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.locked) {
            // While locked, the touch goes to FrameLayout's default handling and no sticker is
            // picked or moved.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Sticker touched = null;
                // The last drawn sticker is on top, so it is tested first.
                for (int i = this.stickers.size() - 1; i >= 0; i--) {
                    if (this.stickers.get(i).contains(event.getX(), event.getY())) {
                        touched = this.stickers.get(i);
                        break;
                    }
                }
                if (touched == null) {
                    // A down that misses every sticker leaves the handled sticker and the dragging
                    // flag as they were.
                    return super.onTouchEvent(event);
                }
                // Touching the sticker that is already handled starts a new drag without notifying
                // it again.
                if (touched != handlingSticker) {
                    if (handlingSticker != null) {
                        handlingSticker.onHandlingChanged(false);
                    }
                    handlingSticker = touched;
                    touched.onHandlingChanged(true);
                }
                this.dragging = true;
                this.lastX = event.getX();
                this.lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging && handlingSticker != null) {
                    // post-translate applies the finger's delta in view coordinates after any
                    // existing scale or rotation. A finger moving from 100,200 to 110,195 shifts
                    // the sticker by 10,-5.
                    handlingSticker.getMatrix().postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                    if (this.constrained) {
                        constrain(handlingSticker);
                    }
                    invalidate();
                }
                return this.dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports whether this gesture was a sticker drag, so only those ups are consumed.
                boolean wasDragging = this.dragging;
                this.dragging = false;
                return wasDragging;
            default:
                return this.dragging;
        }
    }

    /** Moves the sticker back so its box lies inside the view (its top left edge when larger). */
    private void constrain(Sticker sticker) {
        RectF box = sticker.getMappedBounds();
        float dx = 0;
        float dy = 0;
        // Example in a view 1080 wide: a box from 1000 to 1100 gets dx = -20. A box from -50 to
        // 1200 first gets dx = -120, which would put its left at -170, so dx becomes 50 and its
        // left edge lands at 0.
        if (box.right > getWidth()) {
            dx = getWidth() - box.right;
        }
        if (box.left + dx < 0) {
            dx = -box.left;
        }
        if (box.bottom > getHeight()) {
            dy = getHeight() - box.bottom;
        }
        if (box.top + dy < 0) {
            dy = -box.top;
        }
        // The correction is applied as one translation after both axes are worked out.
        sticker.getMatrix().postTranslate(dx, dy);
    }
}
