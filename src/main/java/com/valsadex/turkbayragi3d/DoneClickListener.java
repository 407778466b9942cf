/*
 * Handles the done text of ActCubeImage. countDefaults refreshes the list of filled slots, and
 * with one to five filled slots a prompt offers to repeat pictures into the empty slots, its
 * buttons running ConfirmClearListener or CancelClearListener. With no slot or all six slots
 * filled, the screen just closes.
 */
package com.valsadex.turkbayragi3d;

import android.app.AlertDialog;
import android.view.View;

final class DoneClickListener implements View.OnClickListener {
    final ActCubeImage activity;

    DoneClickListener(ActCubeImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int defalts = activity.countDefaults();
        if (defalts > 0 && defalts < 6) {
            //show AlertDialog to confirm about Fill Repeated Dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder
                    .setTitle(R.string.cube_image)
                    .setMessage(R.string.are_you_want_to_repeat_images_in_empty_cube_boxs_)
                    .setPositiveButton(R.string.yes, new ConfirmClearListener(activity))
                    .setNegativeButton(activity.getResources().getString(R.string.cancel), new CancelClearListener(activity))
                    .create()
                    .show();
        } else {
            activity.finish();
        }

    }
}
