/*
 * Lets the user apply one of FilterFactory's filters to SharedState.croppedBitmap, which must
 * already be set when the activity starts. onCreate scales one small copy of that bitmap and runs
 * each filter over it to fill the thumbnail row. A tap reapplies the chosen filter to the full
 * croppedBitmap rather than to the shown picture, so filters never stack. shownBitmap holds the
 * current result until Save writes it back.
 */
package com.valsadex.turkbayragi3d;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valsadex.turkbayragi3d.util.FilterFactory;
import com.valsadex.turkbayragi3d.util.SharedState;

/**
 * Shows SharedState.croppedBitmap with a row of eighteen filtered thumbnails. A tapped thumbnail's
 * filter is shown in the preview; Save puts the shown picture into SharedState.croppedBitmap and
 * finishes with result 3. The toolbar arrow finishes with no result.
 */
public class EffectActivity extends AppCompatActivity {

    /**
     * The filter indices 0 to 17 are passed to FilterFactory.createFilter.
     */
    private static final int FILTER_COUNT = 18;

    private ImageView preview;
    private Bitmap shownBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_effect);
        preview = (ImageView) findViewById(R.id.ivEffectPreview);
        LinearLayout thumbs = (LinearLayout) findViewById(R.id.llEffectThumbs);
        Button saveButton = (Button) findViewById(R.id.tvSaveEffect);

        toolbar.setTitle("Efekt");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The picture starts unfiltered, so pressing Save without tapping a thumbnail hands back
        // the input unchanged.
        shownBitmap = SharedState.croppedBitmap;
        preview.setImageBitmap(shownBitmap);

        // The thumbnail edge is 72 dp in pixels; at density 2 that is 144.
        int size = Math.round(72 * getResources().getDisplayMetrics().density);
        // Example: a 1000x500 picture with size 144 gives f = 0.144 and a 144x72 copy. The max(1,
        // ...) stops a very thin side from rounding to 0, which createScaledBitmap rejects.
        float f = (float) size / Math.max(shownBitmap.getWidth(), shownBitmap.getHeight());
        Bitmap small = Bitmap.createScaledBitmap(shownBitmap,
                Math.max(1, Math.round(shownBitmap.getWidth() * f)),
                Math.max(1, Math.round(shownBitmap.getHeight() * f)), true);
        for (int i = 0; i < FILTER_COUNT; i++) {
            final int filter = i;
            ImageView thumb = new ImageView(this);
            // Every thumbnail gets a new filter instance for its index, applied to the same small
            // copy.
            thumb.setImageBitmap(FilterFactory.createFilter(this, i).apply(small));
            thumb.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The filter runs on the full-size croppedBitmap on every tap, so only the
                    // last tapped filter is shown.
                    shownBitmap = FilterFactory.createFilter(EffectActivity.this, filter).apply(SharedState.croppedBitmap);
                    preview.setImageBitmap(shownBitmap);
                }
            });
            thumbs.addView(thumb);
        }

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedState.croppedBitmap = shownBitmap;
                // Result code 3 lets the caller tell a saved effect apart from a plain back press,
                // which sets no result.
                setResult(3, new Intent());
                finish();
            }
        });
    }
}
