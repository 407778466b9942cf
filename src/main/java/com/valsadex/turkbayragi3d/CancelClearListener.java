/*
 * Negative button of the fill prompt: closes the dialog and finishes ActCubeImage without filling
 * the empty slots.
 */
package com.valsadex.turkbayragi3d;

import android.content.DialogInterface;

final class CancelClearListener implements DialogInterface.OnClickListener {
    final ActCubeImage activity;

    CancelClearListener(ActCubeImage activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
