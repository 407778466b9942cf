/*
 * Checks ActMainMenu in three ways. Setup must store the display size in the default preferences
 * and create the cube and background folders. Without permissions, a button only launches the
 * system permission request with code 1205; once the permissions are granted, each of the four
 * buttons starts its own screen. The other tests cover hiding the ad area when offline, the back
 * key going home, and ThemeHelper resolving the theme's primary colour.
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.valsadex.turkbayragi3d.helper.ThemeHelper;
import com.valsadex.turkbayragi3d.util.Constants.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActMainMenuTest {

    /**
     * These are the permissions the menu buttons need. The test only compares how many the menu
     * requests against this array's length, not which ones.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER};

    private ActMainMenu start() {
        return Robolectric.buildActivity(ActMainMenu.class).setup().get();
    }

    /**
     * Clicks a button and names whatever it started: the class name for an explicit intent, or the
     * action for an implicit one such as the permission request, which has no component.
     */
    private String opened(ActMainMenu menu, int buttonId) {
        menu.findViewById(buttonId).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        return next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    @Test
    public void menuStoresScreenSizeCreatesFoldersAndOpensScreens() {
        Application app = RuntimeEnvironment.getApplication();
        ActMainMenu menu = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(menu.getWindowManager().getDefaultDisplay().getWidth(), prefs.getInt("screen_width", 0));
        assertEquals(menu.getWindowManager().getDefaultDisplay().getHeight(), prefs.getInt("screen_height", 0));
        assertTrue(new File(StoragePaths.cubDir).isDirectory() && new File(StoragePaths.backDir).isDirectory());

        // without the permissions only the system's permission request opens
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", opened(menu, R.id.btnCubImg));
        // An empty queue shows the click launched only the permission request and did not also
        // queue the target screen behind it.
        assertNull(shadowOf(menu).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(menu).getLastRequestedPermission();
        assertEquals(1205, request.requestCode);
        assertEquals(PERMISSIONS.length, request.requestedPermissions.length);

        // Granting the permissions on the application shadow makes the menu's checks pass for
        // every later click.
        shadowOf(app).grantPermissions(PERMISSIONS);
        assertEquals(ActCubeImage.class.getName(), opened(menu, R.id.btnCubImg));
        assertEquals(ActBGselection.class.getName(), opened(menu, R.id.btnBGimg));
        assertEquals(CubeControlActivity.class.getName(), opened(menu, R.id.btnCubCont));
        assertEquals(ActSetWallpaper.class.getName(), opened(menu, R.id.btnPreview));
        // At least one of these clicks finishes the menu; ActSetWallpaperTest shows that the
        // preview button does.
        assertTrue(menu.isFinishing());
    }

    @Test
    public void adAreaHiddenWithoutNetworkAndBackGoesHome() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network is how being offline is simulated here, and it must be set before
        // the menu is built so that setup sees it.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActMainMenu menu = start();
        assertEquals(View.GONE, menu.findViewById(R.id.l20).getVisibility());

        menu.onBackPressed();
        Intent home = shadowOf(menu).getNextStartedActivity();
        // The back key leaves the app by starting the home screen instead of returning to an
        // earlier activity.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void themeColorIsTheAppThemesColorPrimary() {
        ActMainMenu menu = start();
        assertEquals(menu.getResources().getColor(R.color.colorPrimary), ThemeHelper.resolveThemeColor(menu));
    }
}
