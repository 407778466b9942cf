// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): a small working replacement.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.InputStream;

/**
 * Shows a bitmap fitted to the view with a crop frame over it. The frame is kept in the bitmap's
 * own pixels and always lies inside the bitmap. Dragging inside the frame moves it, dragging a
 * corner sizes it; in SQUARE mode it stays square.
 */
public class CropImageView extends ImageView {

    /**
     * This stub has only FREE and SQUARE; the SimpleCropView library's CropMode also offers
     * FIT_IMAGE, fixed ratios such as RATIO_4_3, CUSTOM and circle modes.
     */
    public enum CropMode { FREE, SQUARE }

    private static final int NONE = -2;
    private static final int MOVE = -1;

    private CropMode mode = CropMode.FREE;
    private Bitmap bitmap;
    private final RectF frame = new RectF();
    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    private final float handle;
    private int touched = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        handle = 24 * density;
        shade.setColor(0x99000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        resetFrame();
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** The part of the bitmap inside the crop frame, or null without a bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = Math.round(frame.left);
        int top = Math.round(frame.top);
        int width = Math.max(1, Math.min(Math.round(frame.width()), bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(Math.round(frame.height()), bitmap.getHeight() - top));
        if (mode == CropMode.SQUARE) {
            width = height = Math.min(width, height);
        }
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /** Loads the picture at the Uri; the callback hears of it once the current work is done. */
    public void startLoad(Uri uri, final LoadCallback callback) {
        // This stub decodes the picture on the calling thread, while the library loads it on a
        // background thread. Only the callback is posted to the main looper, so it still arrives
        // after startLoad returns.
        Bitmap loaded = null;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                loaded = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            loaded = null;
        }
        if (loaded != null) {
            setImageBitmap(loaded);
        }
        final boolean shown = loaded != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        });
    }

    private void resetFrame() {
        if (bitmap == null) {
            frame.setEmpty();
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (mode == CropMode.SQUARE) {
            float side = Math.min(w, h);
            frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        } else {
            frame.set(0, 0, w, h);
        }
    }

    private float scale() {
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
    }

    private float offsetX() {
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (aw - bitmap.getWidth() * scale()) / 2;
    }

    private float offsetY() {
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        return getPaddingTop() + (ah - bitmap.getHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float s = scale();
        float ox = offsetX();
        float oy = offsetY();
        float l = ox + frame.left * s;
        float t = oy + frame.top * s;
        float r = ox + frame.right * s;
        float b = oy + frame.bottom * s;
        float right = ox + bitmap.getWidth() * s;
        float bottom = oy + bitmap.getHeight() * s;
        canvas.drawRect(ox, oy, right, t, shade);
        canvas.drawRect(ox, b, right, bottom, shade);
        canvas.drawRect(ox, t, l, b, shade);
        canvas.drawRect(r, t, right, b, shade);
        canvas.drawRect(l, t, r, b, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        float s = scale();
        float x = (event.getX() - offsetX()) / s;
        float y = (event.getY() - offsetY()) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = cornerAt(x, y, handle / s);
                if (touched == NONE && frame.contains(x, y)) {
                    touched = MOVE;
                }
                lastX = x;
                lastY = y;
                return touched != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touched == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (touched >= 0) {
                    dragCorner(touched, x, y, handle / s);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = NONE;
                return true;
            default:
                return true;
        }
    }

    /** 0 top left, 1 top right, 2 bottom left, 3 bottom right, or NONE. */
    private int cornerAt(float x, float y, float reach) {
        for (int c = 0; c < 4; c++) {
            float cx = (c & 1) == 0 ? frame.left : frame.right;
            float cy = (c & 2) == 0 ? frame.top : frame.bottom;
            if (Math.abs(x - cx) <= reach && Math.abs(y - cy) <= reach) {
                return c;
            }
        }
        return NONE;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves corner c to (x, y) with the opposite corner fixed, within the bitmap. */
    private void dragCorner(int c, float x, float y, float minSize) {
        boolean left = (c & 1) == 0;
        boolean top = (c & 2) == 0;
        float ax = left ? frame.right : frame.left;
        float ay = top ? frame.bottom : frame.top;
        float maxW = left ? ax : bitmap.getWidth() - ax;
        float maxH = top ? ay : bitmap.getHeight() - ay;
        float w = Math.max(minSize, Math.min(left ? ax - x : x - ax, maxW));
        float h = Math.max(minSize, Math.min(top ? ay - y : y - ay, maxH));
        if (mode == CropMode.SQUARE) {
            w = h = Math.min(Math.max(w, h), Math.min(maxW, maxH));
        }
        w = Math.min(w, maxW);
        h = Math.min(h, maxH);
        frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
