/*
 * Holds static defaults and shared state for the text editor: font asset paths, color and size
 * lists, button icon resources and a blend mode. It also holds the screen size and bitmap that the
 * editing screen stores at startup. The static block fills the arrays and lists once, when the
 * class is first used. The public fields may be reassigned by any caller.
 */
package com.valsadex.turkbayragi3d.text;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.valsadex.turkbayragi3d.R;

import java.util.ArrayList;

public final class TextDefaults {
    public static int blueColor;
    public static Integer[] buttonIcons;
    public static int[] colorSwatches;
    public static Integer[] colorPalette;
    public static String[] sampleTexts;
    public static String[] ratioNames;
    public static int defaultFontSize = 20;
    public static int defaultPadding = 15;
    public static int defaultColor = -1;
    public static int defaultSize = 35;
    public static int defaultTextColor = -1;
    public static float defaultBorderWidth = 5.0f;
    public static float defaultCornerRadius = 5.0f;
    /**
     * Set by TextEditActivity.onCreate to the bitmap being edited, and shown again by its
     * onActivityResult.
     */
    public static Bitmap sharedBitmap;
    /**
     * Written by TextEditActivity.onCreate from the display metrics, in pixels, together with
     * screenHeight.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Holds twelve asset paths; TextEditActivity loads the same twelve paths, in the same order,
     * when its font panel opens.
     */
    public static ArrayList<String> fontPaths = new ArrayList();
    @SuppressLint({"NewApi"})
    public static PorterDuff.Mode blendMode;
    public static int highlightColor;
    public static int[] fontSizes;
    public static int whiteColor;

    static {
        fontPaths.add("fonts/font_a.ttf");
        fontPaths.add("fonts/font_b.ttf");
        fontPaths.add("fonts/font_c.ttf");
        fontPaths.add("fonts/font_d.ttf");
        fontPaths.add("fonts/font_e.ttf");
        fontPaths.add("fonts/font_f.ttf");
        fontPaths.add("fonts/font_h.ttf");
        fontPaths.add("fonts/font_i.ttf");
        fontPaths.add("fonts/font_k.ttf");
        fontPaths.add("fonts/font_m.ttf");
        fontPaths.add("fonts/font_n.ttf");
        fontPaths.add("fonts/font_p.ttf");
        // Twelve sample strings, one per font path, so the two collections line up index by index.
        sampleTexts = new String[]{"Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font", "Örnek Yazı Font"};
        // Seven labels; the first is a free choice and the rest are fixed ratios, padded with
        // spaces as they stand.
        ratioNames = new String[]{"Custom", "Square", " 2:3 ", " 3:2 ", " 3:4 ", " 3:5 ", " 4:5 "};

        colorPalette = new Integer[]{Color.TRANSPARENT, 1426102579, 1439484928, 1439445760, 1442775142, 1436116735, 1432813567, 1426076518, 1436129638, 1429444966, 1436090368, 1436116531, 1436090572, 1442814208, 1427708185};
        buttonIcons = new Integer[]{R.drawable.textfont_btn_selector, R.drawable.textcolor_btn_selector, R.drawable.textadd_btn_selector, R.drawable.textedit_btn_selector, R.drawable.textdelete_btn_selector};
        highlightColor = Color.GREEN;
        blendMode = PorterDuff.Mode.ADD;
        colorSwatches = new int[]{-3726043, -13909025, -13849008, -12896263, -2939724, -1};
        // Seven sizes stepping by ten, from 5 up to 65.
        fontSizes = new int[]{5, 15, 25, 35, 45, 55, 65};
        whiteColor = Color.WHITE;
        blueColor = Color.BLUE;
    }
}
