/*
 * Shows a blocking, untitled progress spinner on a transparent background, tinted with the crop
 * accent color; the crop fragments add and remove it under the tag "ProgressDialog".
 */
package com.valsadex.turkbayragi3d.croping;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.valsadex.turkbayragi3d.R;

public class ProgressDialogFragment extends DialogFragment {

    public static final String TAG = "c";

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crop_progress_dialog, null, false);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        // SRC_IN keeps the spinner's shape but replaces its pixels with the accent color.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorAccentcrop), PorterDuff.Mode.SRC_IN);
        return rootView;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content view is set, which
        // happens after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither cancel nor an outside touch closes it, so only a fragment transaction that
        // removes it ends the spinner.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes Back and Search, so those keys cannot dismiss it either;
                // every other key passes through.
                return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        });
        return dialog;
    }

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // An empty bundle, so getArguments() returns a bundle rather than null.
        fragment.setArguments(new Bundle());
        return fragment;
    }
}
