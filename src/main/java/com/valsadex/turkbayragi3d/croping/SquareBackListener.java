/*
 * Finishes the SquareCropFragment's host activity when clicked, without setting a result or
 * touching SharedState, so nothing cropped is returned.
 */
package com.valsadex.turkbayragi3d.croping;

import android.view.View;

final class SquareBackListener implements View.OnClickListener {

    final SquareCropFragment fragment;

    SquareBackListener(SquareCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
