/*
 * Positive button of the fill prompt: closes the dialog and starts a new FillEmptySlotsTask, which
 * relies on defaultSlots having been filled by countDefaults.
 */
package com.valsadex.turkbayragi3d;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

final class ConfirmClearListener implements DialogInterface.OnClickListener {
    final ActCubeImage activity;

    ConfirmClearListener(ActCubeImage activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.new FillEmptySlotsTask().execute();
    }
}
