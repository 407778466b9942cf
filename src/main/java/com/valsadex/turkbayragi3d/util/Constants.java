/*
 * Holds the app's storage paths under the external storage root: a BLiveWall folder with Cub and
 * BackGD subfolders, and one fixed JPEG path for the cube image and one for the background image.
 */
package com.valsadex.turkbayragi3d.util;

import android.os.Environment;

import java.io.File;

public interface Constants {

    final class StoragePaths {
        /**
         * Computed once when StoragePaths is first loaded, so a later change in the storage
         * location is not reflected.
         */
        public static final String rootDir =
                Environment.getExternalStorageDirectory() + File.separator + "BLiveWall";
        public static final String cubDir =
                Environment.getExternalStorageDirectory() + File.separator + "BLiveWall" + File.separator + "Cub";
        public static final String backDir =
                Environment.getExternalStorageDirectory() + File.separator + "BLiveWall" + File.separator + "BackGD";
        public static final String cubImagePath = cubDir + File.separator + "imgCUB" + ".jpg";
        public static final String backImagePath = backDir + File.separator + "imgBGR" + ".jpg";
    }
}
