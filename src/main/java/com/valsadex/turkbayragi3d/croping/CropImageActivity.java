package com.valsadex.turkbayragi3d.croping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.valsadex.turkbayragi3d.R;
import com.valsadex.turkbayragi3d.text.TextDefaults;

/**
 * Hosts the free or the square crop fragment; two buttons switch between them. The fragments
 * finish this activity themselves: Done with result 4, their back arrow with none.
 */
public class CropImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        Button freeButton = (Button) findViewById(R.id.btnCropFree);
        Button squareButton = (Button) findViewById(R.id.btnCropSquare);
        freeButton.setText(TextDefaults.ratioNames[0]);
        squareButton.setText(TextDefaults.ratioNames[1]);
        freeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(FreeCropFragment.newInstance());
            }
        });
        squareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(SquareCropFragment.newInstance());
            }
        });
        // A recreated activity gets its retained fragment back from the manager.
        if (savedInstanceState == null) {
            showFragment(FreeCropFragment.newInstance());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.crop_container, fragment).commit();
    }
}
