/*
 * Walks a view tree depth-first from a LinearLayout root and sets one typeface, loaded from assets
 * once per call, on every TextView found.
 */
package com.valsadex.turkbayragi3d.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsadex.turkbayragi3d.text.TextDefaults;

public final class LayoutUtils {

    /** Gives every TextView under root the app's text font, the first of TextDefaults.fontPaths. */
    public static void setupRoot(LinearLayout root) {
        Typeface typeface = Typeface.createFromAsset(root.getContext().getAssets(), TextDefaults.fontPaths.get(0));
        applyTypeface(root, typeface);
    }

    private static void applyTypeface(View view, Typeface typeface) {
        // TextView subclasses such as buttons match here too. TextView is not a ViewGroup, so the
        // walk stops at each one.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(group.getChildAt(i), typeface);
            }
        }
    }
}
