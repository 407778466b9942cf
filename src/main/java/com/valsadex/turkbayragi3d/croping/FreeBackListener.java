/*
 * Finishes the FreeCropFragment's host activity when clicked, without setting a result or touching
 * SharedState, so nothing cropped is handed back.
 */
package com.valsadex.turkbayragi3d.croping;

import android.view.View;

final class FreeBackListener implements View.OnClickListener {

    final FreeCropFragment fragment;

    FreeBackListener(FreeCropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
