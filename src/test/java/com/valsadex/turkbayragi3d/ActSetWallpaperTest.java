/*
 * Follows the preview button from the main menu to ActSetWallpaper, then checks that its
 * set-wallpaper button starts the system live-wallpaper chooser pointed at CubeWallpaperService.
 */
package com.valsadex.turkbayragi3d;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActSetWallpaperTest {
    @Test
    public void previewFromMenuAsksForTheLiveWallpaper() {
        ActMainMenu menu = Robolectric.buildActivity(ActMainMenu.class).setup().get();
        menu.findViewById(R.id.btnPreview).performClick();
        // The menu finishes as soon as it starts the preview, so going back from the preview does
        // not land on it.
        assertTrue(menu.isFinishing());
        ActSetWallpaper preview = Robolectric.buildActivity(ActSetWallpaper.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        preview.findViewById(R.id.btnSetWallpaper).performClick();
        Intent ask = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, ask.getAction());
        // The chooser is told which component to preselect through the live-wallpaper extra, built
        // here against the preview activity's package.
        assertEquals(new ComponentName(preview, CubeWallpaperService.class),
                ask.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
