/*
 * Shows the main menu: it loads a banner and an interstitial ad, saves the screen height and width
 * in the default shared preferences, and calls BitmapUtils.ensureDirectories. Three of the four
 * buttons show the interstitial when one is ready and open their screen only once every listed
 * permission is granted. The preview button opens the wallpaper screen and closes the menu, and
 * back sends the user to the home screen.
 */
package com.valsadex.turkbayragi3d;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valsadex.turkbayragi3d.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ActMainMenu extends AppCompatActivity implements View.OnClickListener {

    Context context;
    Activity activity;
    Button cubeImageButton, bgButton, cubeControlButton, previewButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    private AdView adView;
    private AdRequest adRequest;
    private LinearLayout adContainer;
    /**
     * Loaded once in onCreate and again after each close, so a later button tap can show a fresh
     * ad.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_mainmenu);

        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(actionBarToolbar);

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").build();
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.reklam_interstitial));
        // Reloading on close keeps an ad ready for the next tap; without it, only the first loaded
        // ad could ever be shown.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
               loadInterstitialAd();
            }
        });

        loadInterstitialAd();

        // The banner container is shown only if a network is active or connecting when the menu is
        // created.
        adContainer = (LinearLayout) findViewById(R.id.l20);
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        if (isConnected) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        cubeImageButton = (Button) findViewById(R.id.btnCubImg);
        bgButton = (Button) findViewById(R.id.btnBGimg);
        cubeControlButton = (Button) findViewById(R.id.btnCubCont);
        previewButton = (Button) findViewById(R.id.btnPreview);
        activity = this;
        context = this;

        // The display size is rewritten each time this screen is created, so a rotation or a new
        // display size updates the stored values.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        Display display = getWindowManager().getDefaultDisplay();
        editor.putInt("screen_height", display.getHeight());
        editor.putInt("screen_width", display.getWidth());
        editor.commit();

        cubeImageButton.setOnClickListener(this);
        bgButton.setOnClickListener(this);
        cubeControlButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        BitmapUtils.ensureDirectories();

    }

    /**
     * Shows the ad only if it has finished loading; otherwise the tap goes on without an ad.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /*
     * Requests any permission that is not granted yet; returns true only when all are granted.
     */
    private boolean checkPermissions() {
        boolean result = true;
        int internetPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET);
        int networkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        int write_external_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read_external_storage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int set_wallpaper = ContextCompat.checkSelfPermission(this, Manifest.permission.SET_WALLPAPER);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (internetPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (networkPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (write_external_storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (read_external_storage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (set_wallpaper != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SET_WALLPAPER);
        }
        // When something is missing, the system request starts with code 1205 and false is
        // returned, so the current tap does not open its screen; the user has to tap again after
        // granting.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1205);
            return false;
        }

        return result;
    }

    @Override
    public void onClick(View v) {

            // The ad is shown before the permission check, so a tap stopped for permissions still
            // shows an ad if one is loaded.
            switch (v.getId()) {
                case R.id.btnCubImg:
                    showInterstitial();
                    if (checkPermissions())
                    startActivity(new Intent(ActMainMenu.this, ActCubeImage.class));
                    break;

                case R.id.btnBGimg:
                    showInterstitial();
                    if (checkPermissions())
                    startActivity(new Intent(ActMainMenu.this, ActBGselection.class));
                     break;

                case R.id.btnCubCont:
                    showInterstitial();
                    if (checkPermissions())
                    startActivity(new Intent(ActMainMenu.this, CubeControlActivity.class));
                    break;
                // Preview skips both the ad and the permission check, and finishing the menu
                // removes it from the back stack.
                case R.id.btnPreview:
                    startActivity(new Intent(ActMainMenu.this, ActSetWallpaper.class));
                    finish();
                    break;
            }


    }

    /**
     * Reuses the request built in onCreate, so it must not run before adRequest is set; onCreate
     * builds the request before the first load.
     */
    public final void loadInterstitialAd() {
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Starts the home screen instead of returning to an earlier screen, then finishes the menu.
     */
    @Override
    public void onBackPressed() {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);

        finish();
    }

}
