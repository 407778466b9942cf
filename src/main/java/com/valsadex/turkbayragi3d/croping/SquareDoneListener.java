/*
 * Completes a square crop: it reads the crop view's cropped bitmap, displays it, stores it in
 * SharedState.croppedBitmap with the cropped flag set, then finishes the host activity with result
 * code 4 and an empty intent.
 */
package com.valsadex.turkbayragi3d.croping;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.valsadex.turkbayragi3d.util.SharedState;

final class SquareDoneListener implements View.OnClickListener {

    final SquareCropFragment fragment;

    SquareDoneListener(SquareCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SharedState.cropped = true;
        Bitmap bmp = fragment.cropView.getCroppedBitmap();
        fragment.cropView.setImageBitmap(bmp);
        Intent intent = new Intent();
        SharedState.croppedBitmap = bmp;
        fragment.getActivity().setResult(4, intent);
        fragment.getActivity().finish();

    }
}
