/*
 * Lets the user place text on a bitmap handed over in SharedState.croppedBitmap, then captures the
 * composed frame back into that field and into a JPEG file. onCreate lays out the image and opens
 * the text panel, and onClick dispatches every button. Done adds a TextSticker on its first pass
 * and rewrites the handled sticker afterwards; Font, Color and Edit act on the handled sticker;
 * Delete relaunches the screen; Save renders the capture frame. The "videoname" preference is the
 * flag that text was added: Done sets it, and both onCreate and Delete clear it.
 */
package com.valsadex.turkbayragi3d.text;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valsadex.turkbayragi3d.R;
import com.valsadex.turkbayragi3d.util.Constants;
import com.valsadex.turkbayragi3d.util.SharedState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TextEditActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Request codes whose successful results make onActivityResult show the shared bitmap again.
     */
    private static int requestCodeA = 147;
    private static int requestCodeB = 143;
    private static int requestCodeC = 2015;
    /**
     * Size of the incoming bitmap; the saved capture is scaled back to exactly this size.
     */
    int bitmapHeight;
    int bitmapWidth;
    Boolean addMode;
    ImageView ivDone;
    ImageView ivPhoto;
    LinearLayout llColorOptions;
    LinearLayout llFontOptions;
    LinearLayout llTextOptions;
    LinearLayout llTextRoot;
    ListView lvFont;
    PrefStore prefs;
    ColorSeekBar csbColor;
    StickerView stickerView;
    TextSticker textSticker;
    String currentText;
    /**
     * Rebuilt on each press of Font; the font list click handler indexes it by row, so its order
     * must match the adapter's rows.
     */
    ArrayList<Typeface> fontList;
    Toolbar toolbar;
    TextView tvSave;
    int screenWidth;
    String defaultText;
    /**
     * 0 means Done creates a new sticker, 1 means Done rewrites the handled sticker's text; Done
     * flips it each time it runs, Add sets 0 and Edit sets 1.
     */
    int editMode = 0;
    boolean paused = false;
    boolean saved = false;
    int backColor;
    Bitmap image;
    Button btnAdd;
    Button btnColor;
    Button btnDelete;
    Button btnEdit;
    Button btnFont;
    EditText edtText;
    FrameLayout flMain;
    FrameLayout subFrame;
    FrameLayout textWorkFrame;
    Matrix transform = new Matrix();
    String textBuffer = "";
    int screenHeight;

    String lastText = "";
    String editedText = "";


    /**
     * Creates a TextSticker with the given text and color and shrinks its text to fit the
     * sticker's text rectangle. It then centers the sticker in the sticker view, scaled to half
     * the view's shorter side, and makes it the handled sticker.
     */
    private void addTextSticker(String text, int input) {

        this.textSticker = new TextSticker(getApplicationContext());
        this.textSticker.setText(text);
        TextSticker sizedSticker = this.textSticker;
        // Starts at 7 units converted by toPixels and records that as the largest size the fitting
        // below may use.
        sizedSticker.textPaint.setTextSize(sizedSticker.toPixels(7.0f));
        sizedSticker.maxTextSizePixels = sizedSticker.textPaint.getTextSize();

        // shrink the text until it fits into the sticker's text area
        TextSticker fitSticker = this.textSticker;
        int availableHeight = fitSticker.textRect.height();
        int availableWidth = fitSticker.textRect.width();
        CharSequence content = fitSticker.text;
        // Fitting is skipped for empty text, an empty text area or a zero maximum size, which
        // leaves the starting size in place.
        if (content != null && content.length() > 0 && availableHeight > 0 && availableWidth > 0 && fitSticker.maxTextSizePixels > 0.0f) {
            float targetTextSize = fitSticker.maxTextSizePixels;
            int textHeight = fitSticker.getTextHeightPixels(content, availableWidth, targetTextSize);
            // Steps down 2 pixels at a time, clamped at the minimum: from 40 with a minimum of 12
            // it tries 38, 36, and so on down to 14, then 12, stopping at the first size whose
            // laid-out height fits.
            while (textHeight > availableHeight && targetTextSize > fitSticker.minTextSizePixels) {
                targetTextSize = Math.max(targetTextSize - 2.0f, fitSticker.minTextSizePixels);
                textHeight = fitSticker.getTextHeightPixels(content, availableWidth, targetTextSize);
            }
            // still too tall at the smallest size: cut the last visible line and end it with an ellipsis
            if (targetTextSize == fitSticker.minTextSizePixels && textHeight > availableHeight) {
                TextPaint paint = new TextPaint(fitSticker.textPaint);
                paint.setTextSize(targetTextSize);
                StaticLayout layout = new StaticLayout(content, paint, availableWidth, Layout.Alignment.ALIGN_NORMAL, fitSticker.lineSpacingMultiplier, fitSticker.lineSpacingExtra, false);
                if (layout.getLineCount() > 0) {
                    // getLineForVertical gives the line under the bottom edge of the area, which
                    // only partly fits, so the line before it is the last one fully shown; -1
                    // means even the first line overflows, and the text is left as it is.
                    int lastLine = layout.getLineForVertical(availableHeight) - 1;
                    if (lastLine >= 0) {
                        int lineStart = layout.getLineStart(lastLine);
                        int lineEnd = layout.getLineEnd(lastLine);
                        float lineWidth = layout.getLineWidth(lastLine);
                        float ellipsisWidth = paint.measureText("\u2026");
                        // Drops one character at a time from the end of that line until the line
                        // plus the ellipsis fits the width.
                        while (availableWidth < lineWidth + ellipsisWidth) {
                            lineEnd--;
                            lineWidth = paint.measureText(content.subSequence(lineStart, lineEnd + 1).toString());
                        }
                        // Only text before lineEnd is kept, so every line after the cut is dropped
                        // along with the trimmed characters.
                        fitSticker.setText(content.subSequence(0, lineEnd) + "\u2026");
                    }
                }
            }
            fitSticker.textPaint.setTextSize(targetTextSize);
            // The layout is rebuilt with the final size and the possibly shortened text, so
            // drawing uses exactly the fit just computed.
            fitSticker.staticLayout = new StaticLayout(fitSticker.text, fitSticker.textPaint, fitSticker.textRect.width(), fitSticker.alignment, fitSticker.lineSpacingMultiplier, fitSticker.lineSpacingExtra, true);
        }

        this.textSticker.setColor(input);

        StickerView stickerView2 = this.stickerView;
        Sticker sticker = this.textSticker;
        if (sticker != null) {
            // Translates the sticker so its intrinsic box is centered: a 1080x1500 view and a
            // 400x200 sticker give an offset of (340, 650), using integer halves.
            sticker.getMatrix().postTranslate((float) ((stickerView2.getWidth() - sticker.getWidth()) / 2), (float) ((stickerView2.getHeight() - sticker.getHeight()) / 2));
            float minimumScreenSize;
            int intrinsicSize;
            // Uses the view's shorter side and the sticker's matching intrinsic side: 1080 wide
            // against 400 gives a factor of 2.7, halved to 1.35, so the sticker spans 540 pixels,
            // half the width.
            if (stickerView2.getWidth() < stickerView2.getHeight()) {
                minimumScreenSize = (float) stickerView2.getWidth();
                intrinsicSize = sticker.getDrawable().getIntrinsicWidth();
            } else {
                minimumScreenSize = (float) stickerView2.getHeight();
                intrinsicSize = sticker.getDrawable().getIntrinsicHeight();
            }
            float scaleFactor = minimumScreenSize / intrinsicSize;
            float halfScale = scaleFactor / 2.0f;
            // Scaling about the view's center keeps the centered sticker centered.
            sticker.getMatrix().postScale(halfScale, halfScale, (float) (stickerView2.getWidth() / 2), (float) (stickerView2.getHeight() / 2));
            // The new sticker becomes the handled one, which Font, Color, Edit and Save then act
            // on.
            StickerView.handlingSticker = sticker;
            stickerView2.stickers.add(sticker);
            stickerView2.invalidate();
        }
    }

    /**
     * Only the three known request codes with RESULT_OK do anything: they show whatever bitmap
     * TextDefaults.sharedBitmap holds at that moment. Every other result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && (requestCode == requestCodeA || requestCode == requestCodeC || requestCode == requestCodeB)) {
            this.image = TextDefaults.sharedBitmap;
            this.ivPhoto.setImageBitmap(this.image);
            return;
        }

    }


    /**
     * Dispatches on the clicked view's id. Each branch returns by itself; Save also breaks out
     * when no sticker is handled.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddText:
                // Add resets the panel to add mode, so the next Done creates a new sticker from
                // the typed text.
                this.editMode = 0;
                this.edtText.setHint(R.string.add_text);
                this.textWorkFrame.setVisibility(View.VISIBLE);
                this.textWorkFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.middle_fortext_height), 80.0f));
                this.llTextOptions.setVisibility(View.VISIBLE);
                this.llFontOptions.setVisibility(View.GONE);
                this.llColorOptions.setVisibility(View.GONE);
                this.addMode = Boolean.TRUE;
                this.edtText.setText(this.defaultText);
                // Selecting the whole default text lets the first keystroke replace it.
                this.edtText.setSelection(0, this.edtText.getText().toString().length());
                return;
            case R.id.btnColoText:
                // The stored text shows that a sticker was added; without it the color panel stays
                // shut and a toast is shown instead.
                if (this.prefs.getValue("videoname") != null) {
                    this.textWorkFrame.setVisibility(View.GONE);
                    this.csbColor = (ColorSeekBar) findViewById(R.id.csbColorSlider);
                    this.csbColor.setBarHeight(10.0f);

                    // Each change goes to whichever sticker is handled at that moment, not to the
                    // one handled when the panel opened; non-text stickers are skipped.
                    this.csbColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                        @Override
                        public final void onColorChange(int i) {
                            Sticker handlingSticker = TextEditActivity.this.stickerView.getHandlingSticker();
                            if (handlingSticker != null && (handlingSticker instanceof TextSticker)) {
                                ((TextSticker) handlingSticker).setColor(i);
                                TextEditActivity.this.stickerView.invalidate();
                            }
                        }
                    });
                    this.llColorOptions.setVisibility(View.VISIBLE);
                    this.llTextOptions.setVisibility(View.GONE);
                    this.textWorkFrame.setVisibility(View.VISIBLE);
                    this.llFontOptions.setVisibility(View.GONE);
                    return;
                }
                Toast.makeText(getApplicationContext(), R.string.please_first_add_text_on_image, Toast.LENGTH_LONG).show();
                return;
            case R.id.btnDeleteText:

                // Clearing the handled sticker and the stored text first means the relaunched
                // screen starts with no text added.
                if (this.stickerView.getHandlingSticker() != null) {
                    StickerView.handlingSticker = null;
                }
                this.prefs.removeValue("videoname");

                // Relaunches the screen from its own intent; SharedState.croppedBitmap still holds
                // the image, so onCreate can load it again.
                Intent intent = getIntent();
                // Called before finish and again before startActivity, so neither the exit nor the
                // relaunch animates.
                overridePendingTransition(0,0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0,0);
                startActivity(intent);
                return;
            case R.id.btnEditText:
                // Edit needs the stored text just as Color does.
                if (this.prefs.getValue("videoname") != null) {
                    // Switches Done to rewrite mode and preloads the handled text sticker's text
                    // with the cursor at its end; with no text sticker handled, the field keeps
                    // what it already holds.
                    this.editMode = 1;
                    this.edtText.setHint("Edit Text");
                    this.addMode = Boolean.FALSE;
                    this.textWorkFrame.setVisibility(View.VISIBLE);
                    this.textWorkFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.middle_fortext_height), 80.0f));
                    this.llFontOptions.setVisibility(View.GONE);
                    this.llTextOptions.setVisibility(View.VISIBLE);
                    this.llColorOptions.setVisibility(View.GONE);
                    Sticker handlingSticker = this.stickerView.getHandlingSticker();
                    if (handlingSticker != null && (handlingSticker instanceof TextSticker)) {
                        this.currentText = ((TextSticker) handlingSticker).text;
                        this.edtText.setText(this.currentText);
                    }
                    this.edtText.setSelection(this.edtText.getText().length());
                    return;
                }
                Toast.makeText(getApplicationContext(), R.string.please_first_add_text_on_image, Toast.LENGTH_LONG).show();
                return;
            case R.id.btnFontText:
                // Font needs the stored text just as Color does.
                if (this.prefs.getValue("videoname") != null) {
                    this.textWorkFrame.setVisibility(View.VISIBLE);
                    this.textWorkFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.middle_fortextfont_height), 80.0f));
                    this.llFontOptions.setVisibility(View.VISIBLE);
                    this.llTextOptions.setVisibility(View.GONE);
                    this.llColorOptions.setVisibility(View.GONE);
                    // Twelve typefaces are loaded from assets on every press, in the same order as
                    // TextDefaults.fontPaths; the list click handler set in onCreate indexes this
                    // list by row.
                    this.fontList = new ArrayList<>();
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_a.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_b.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_c.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_d.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_e.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_f.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_h.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_i.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_k.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_m.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_n.ttf"));
                    this.fontList.add(Typeface.createFromAsset(getAssets(), "fonts/font_p.ttf"));
                    this.lvFont.setAdapter(new FontAdapter(this, this.fontList));
                    return;
                }
                Toast.makeText(getApplicationContext(), R.string.please_first_add_text_on_image, Toast.LENGTH_LONG).show();
                return;
            case R.id.ivImgPhoto:
                Log.d("ivImgPhoto", "ivImgPhoto");
                // Tapping the photo closes every panel and leaves the stickers unchanged.
                this.textWorkFrame.setVisibility(View.GONE);
                this.llFontOptions.setVisibility(View.GONE);
                this.llTextOptions.setVisibility(View.GONE);
                this.llColorOptions.setVisibility(View.GONE);
                return;
            case R.id.ivTextDone:
                // Done reveals the sticker buttons hidden in onCreate and closes all panels before
                // applying the typed text.
                this.btnFont.setVisibility(View.VISIBLE);
                this.btnColor.setVisibility(View.VISIBLE);
                this.btnEdit.setVisibility(View.VISIBLE);
                this.btnDelete.setVisibility(View.VISIBLE);
                this.textWorkFrame.setVisibility(View.GONE);
                this.llFontOptions.setVisibility(View.GONE);
                this.llTextOptions.setVisibility(View.GONE);
                this.llColorOptions.setVisibility(View.GONE);
                this.currentText = this.edtText.getText().toString();

                // The first pass adds a sticker in the resource text color and stores its text
                // under "videoname", which unlocks Font, Color and Edit; the next pass rewrites
                // the handled text sticker instead.
                if (this.editMode == 0) {
                    addTextSticker(this.currentText,getResources().getColor(R.color.text_color_sticker));
                    SharedPreferences.Editor editor = this.prefs.prefs.edit();
                    editor.putString("videoname", this.edtText.getText().toString());
                    editor.commit();
                    this.editMode = 1;
                } else {
                    this.editMode = 0;
                    Sticker handlingSticker = this.stickerView.getHandlingSticker();
                    if (handlingSticker != null && (handlingSticker instanceof TextSticker)) {
                        TextSticker textSticker2 = (TextSticker) handlingSticker;
                        textSticker2.setText(this.currentText);
                        this.stickerView.invalidate();
                    }
                }
                // Clearing the field and hiding the keyboard leave the screen ready for the next
                // Add or Edit.
                this.edtText.setText("");
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.edtText.getWindowToken(), 0);
                return;





            case R.id.tvsave_toolbar_image_edit:

                // With nothing handled, the screen finishes without a result and without writing a
                // file.
                if (StickerView.handlingSticker == null) {
                    finish();

                    break;
                } else {
                    // The handled sticker is kept in handled before it is cleared, so a failed
                    // write can restore it.
                    Sticker handled = this.stickerView.getHandlingSticker();
                    if (handled != null) {
                        StickerView.handlingSticker = null;
                    }
                    // The drawing cache renders the capture frame and its children into one
                    // bitmap.
                    subFrame.setDrawingCacheEnabled(true);
                    subFrame.buildDrawingCache();

                    boolean written = false;
                    // try-with-resources closes the stream even when scaling or compressing
                    // throws; any exception leaves written false.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(new File(Constants.StoragePaths.cubImagePath))) {
                        // Scaling the cache to the incoming bitmap's size makes the capture match
                        // the original dimensions whatever the frame's size on screen; it is
                        // stored in SharedState.croppedBitmap before compressing.
                        SharedState.croppedBitmap = Bitmap.createScaledBitmap(subFrame.getDrawingCache(), bitmapWidth, bitmapHeight, false);
                        // Writes JPEG at quality 100; compress returns false when it cannot write
                        // the image.
                        written = SharedState.croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                    } catch (Exception ignored) {
                    }
                    // A failed write sets no result: the screen stays open with its sticker
                    // handled again, so Save can be tapped once more.
                    if (!written) {
                        StickerView.handlingSticker = handled;
                        Toast.makeText(getApplicationContext(), R.string.image_not_saved, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Result code 113 with an empty intent tells the caller the save succeeded.
                    setResult(113, new Intent());
                    finish();
                    // finish only schedules closing, so this line still runs and sets the flag.
                    this.saved = true;
                    return;
                }
        }
    }

    /**
     * Requires SharedState.croppedBitmap to be set before launch: the bitmap size, the photo and
     * TextDefaults.sharedBitmap all come from it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_text_edit);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stores the screen size in pixels both here and in TextDefaults.
        screenWidth = TextDefaults.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = TextDefaults.screenHeight = displayMetrics.heightPixels;
        this.tvSave = (TextView) findViewById(R.id.tvsave_toolbar_image_edit);



        this.ivPhoto = (ImageView) findViewById(R.id.ivImgPhoto);
        this.stickerView = (StickerView) findViewById(R.id.svSticker);
        this.flMain = (FrameLayout) findViewById(R.id.flMain);
        this.subFrame = (FrameLayout) findViewById(R.id.flSubMain);
        this.subFrame.setLayoutParams((ViewGroup.MarginLayoutParams) this.subFrame.getLayoutParams());
        this.llTextRoot = (LinearLayout) findViewById(R.id.llText);

        this.edtText = (EditText) findViewById(R.id.edtText);
        this.btnAdd = (Button) findViewById(R.id.btnAddText);
        this.btnAdd.setOnClickListener(this);
        this.btnEdit = (Button) findViewById(R.id.btnEditText);
        this.btnEdit.setOnClickListener(this);
        this.btnDelete = (Button) findViewById(R.id.btnDeleteText);
        this.btnDelete.setOnClickListener(this);
        this.ivDone = (ImageView) findViewById(R.id.ivTextDone);
        this.ivDone.setOnClickListener(this);
        this.btnFont = (Button) findViewById(R.id.btnFontText);
        this.btnFont.setOnClickListener(this);
        this.btnColor = (Button) findViewById(R.id.btnColoText);
        this.btnColor.setOnClickListener(this);
        this.ivPhoto.setOnClickListener(this);
        this.tvSave.setOnClickListener(this);
        this.llTextOptions = (LinearLayout) findViewById(R.id.llForText);
        this.llFontOptions = (LinearLayout) findViewById(R.id.llForFont);
        this.textWorkFrame = (FrameLayout) findViewById(R.id.flTextWork);
        this.lvFont = (ListView) findViewById(R.id.lvTextFont);
        this.llColorOptions = (LinearLayout) findViewById(R.id.llForColor);

        // Rows map to fontList by position; the typeface goes straight into the handled text
        // sticker's paint, and its text is not refitted.
        this.lvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Sticker handlingSticker = TextEditActivity.this.stickerView.getHandlingSticker();
                if (handlingSticker != null && (handlingSticker instanceof TextSticker)) {
                    TextSticker textSticker2 = (TextSticker) handlingSticker;

                    Typeface typeface2 = TextEditActivity.this.fontList.get(i);
                    textSticker2.textPaint.setTypeface(typeface2);
                    TextEditActivity.this.stickerView.invalidate();


                }
            }
        });

        this.toolbar = (Toolbar) findViewById(R.id.toolbar_text_edit);
        // Clearing "videoname" at startup locks Font, Color and Edit until Done adds a sticker,
        // even if an earlier run left a value behind.
        this.prefs = new PrefStore(this, "slideshow_pref");
        this.prefs.removeValue("videoname");


        this.defaultText = "Yazı Ekle";
        this.toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        this.toolbar.setTitle("Yazı Ekle");
        this.toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
        // The capture frame's background comes from the "backcolor" extra, with black used when
        // the extra is absent.
        this.backColor = getIntent().getIntExtra("backcolor", Color.BLACK);
        this.subFrame.setBackgroundColor(this.backColor);
        // Kept so Save can scale its capture back to these exact dimensions.
        bitmapWidth = SharedState.croppedBitmap.getWidth();
        bitmapHeight = SharedState.croppedBitmap.getHeight();
        this.image = SharedState.croppedBitmap;
        TextDefaults.sharedBitmap = this.image;
        this.ivPhoto.setImageBitmap(null);
        this.ivPhoto.setImageBitmap(this.image);


        // Both offsets use screenWidth, centering the image in a square whose side is the screen
        // width: a 1080-wide screen and an 800x600 image give (140, 240).
        int width = (this.screenWidth - this.image.getWidth()) / 2;
        int height = (this.screenWidth - this.image.getHeight()) / 2;
        Matrix matrix = new Matrix();


        matrix.postTranslate((float) width, (float) height);
        this.ivPhoto.setImageMatrix(matrix);
        // Opens in add mode with the default text shown and selected, just as pressing Add does.
        this.editMode = 0;
        this.textWorkFrame.setVisibility(View.VISIBLE);
        this.textWorkFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.middle_fortext_height), 80.0f));
        this.llTextOptions.setVisibility(View.VISIBLE);
        this.llFontOptions.setVisibility(View.GONE);
        this.llColorOptions.setVisibility(View.GONE);
        this.addMode = Boolean.TRUE;
        this.edtText.setText(this.defaultText);

        this.edtText.setSelection(0, this.edtText.getText().toString().length());
        // Font, Color, Edit and Delete stay hidden until the first Done.
        this.btnFont.setVisibility(View.INVISIBLE);
        this.btnColor.setVisibility(View.INVISIBLE);
        this.btnEdit.setVisibility(View.INVISIBLE);
        this.btnDelete.setVisibility(View.INVISIBLE);
        // Tapping the toolbar finishes without setting a result.
        this.toolbar.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextEditActivity.this.finish();
            }
        });
        this.llTextRoot.setVisibility(View.VISIBLE);
        // This placeholder sticker is replaced by addTextSticker on the first Done.
        textSticker = new TextSticker(getApplicationContext());
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // Checks both storage permissions but asks only for write access, with request code 110;
        // Save writes its file under Constants.StoragePaths.cubImagePath.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
    }


    public void onDestroy() {
        super.onDestroy();
        // Only requests a garbage collection; the runtime may ignore it.
        System.gc();
    }


    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }


}
