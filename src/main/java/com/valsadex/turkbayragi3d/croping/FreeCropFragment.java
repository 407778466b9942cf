/*
 * Runs a free-form crop screen inside its host activity. onViewCreated puts the crop view in FREE
 * mode, seeds it with SharedState.croppedBitmap when it is empty, and wires the toolbar arrow to
 * FreeBackListener and the done button to FreeDoneListener. Images picked elsewhere arrive through
 * onActivityResult, which adds a ProgressDialogFragment under the tag "ProgressDialog" before an
 * asynchronous load; mLoadCallback removes it when the load succeeds or fails. cropView is
 * package-visible because FreeDoneListener reads the cropped bitmap from it.
 */
package com.valsadex.turkbayragi3d.croping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.Utils;
import com.valsadex.turkbayragi3d.R;
import com.valsadex.turkbayragi3d.util.LayoutUtils;
import com.valsadex.turkbayragi3d.util.SharedState;

@SuppressLint("ResourceAsColor")
public final class FreeCropFragment extends Fragment {

    /**
     * Assigned in onViewCreated, so it is null until the view exists; onActivityResult and
     * FreeDoneListener both depend on it being set.
     */
    CropImageView cropView;
    private LinearLayout layoutRoot;
    private Toolbar toolbar;
    private Button doneButton;

    private final CropCallback mEmptyCropListener = new CropCallback() {
        @Override
        public final void onError() {
            // do nothing
        }
    };
    /**
     * Removes the progress dialog on either outcome, so a failed load doesn't leave the
     * non-cancelable spinner covering the screen.
     */
    private final LoadCallback mLoadCallback =
            new LoadCallback() {
                @Override
                public final void onSuccess() {
                    dismissProgress();
                }

                @Override
                public final void onError() {
                    dismissProgress();
                }
            };
    private final SaveCallback mProgressCallback =
            new SaveCallback() {
                @Override
                public final void onError() {
                    dismissProgress();
                }
            };

    /**
     * The arguments bundle is empty; setting it means getArguments() returns a bundle rather than
     * null.
     */
    public static FreeCropFragment newInstance() {
        FreeCropFragment fragment = new FreeCropFragment();
        Bundle           bundle   = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses commitAllowingStateLoss so adding the dialog doesn't throw if the activity has already
     * saved its state; the tag must match the one dismissProgress looks up.
     */
    private void showProgress() {

        ProgressDialogFragment dialog = ProgressDialogFragment.newInstance();
        getFragmentManager().beginTransaction().add(dialog, "ProgressDialog").commitAllowingStateLoss();
    }

    /**
     * Does nothing when the fragment is detached, the manager is null or no dialog carries the
     * tag, so an extra call or one without a prior showProgress is harmless.
     */
    public final void dismissProgress() {
        if (isAdded()) {
            FragmentManager manager = getFragmentManager();
            if (manager != null) {
                ProgressDialogFragment dialog =
                        (ProgressDialogFragment) manager.findFragmentByTag("ProgressDialog");
                if (dialog != null) {
                    getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root attributes are not resolved against the
        // container that hosts the fragment.
        View root = layoutInflater.inflate(R.layout.fragment_crop_main, null, false);
        return root;
    }

    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10011 or 10012 loads an image; every other result is
        // ignored. The progress dialog is shown first and closed by mLoadCallback.
        if (requestCode == 10011 && resultCode == Activity.RESULT_OK) {
            showProgress();
            cropView.startLoad(
                    data.getData(),
                    mLoadCallback);
        } else if (requestCode == 10012
                && resultCode == Activity.RESULT_OK) {
            showProgress();
            cropView.startLoad(
                    Utils.ensureUriPermission(
                            getActivity(),
                            data),
                    mLoadCallback);
        }
    }

    @Override
    public final void onCreate(Bundle          savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, while the view and cropView are
        // rebuilt each time onViewCreated runs.
        setRetainInstance(true);
    }

    @Override
    public final void onViewCreated(View view, Bundle          savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropView = (CropImageView) view.findViewById(R.id.cropImageView);
        doneButton = (Button) view.findViewById(R.id.tvDoneCrop);
        layoutRoot = (LinearLayout) view.findViewById(R.id.layout_root);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_crop);
        // FREE lets the user drag the crop frame to any aspect ratio.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        LayoutUtils.setupRoot(layoutRoot);

        // Only an empty view is seeded, so an image already in it is not replaced; the shared
        // bitmap may itself be null.
        if(cropView.getImageBitmap() == null){
            cropView.setImageBitmap(SharedState.croppedBitmap);
        }

        // The title is a fixed literal here rather than a string resource.
        toolbar.setTitle("Kırp");
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_trimmed);
        // Back closes without a result; done stores the crop in SharedState and finishes with
        // result code 4.
        toolbar.setNavigationOnClickListener(new FreeBackListener(this));
        doneButton.setOnClickListener(new FreeDoneListener(this));
    }
}
