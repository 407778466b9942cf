// Stand-in for the colour filter library (org.a): a small working replacement on the CPU.
package org.a;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** A colour filter: the subclass sets matrix, apply draws a bitmap through it. */
public abstract class s {
    protected final ColorMatrix matrix = new ColorMatrix();

    /** A new bitmap: the source drawn through this filter's colour matrix. */
    public Bitmap apply(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
