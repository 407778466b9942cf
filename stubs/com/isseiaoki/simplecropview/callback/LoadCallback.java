// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): a small working replacement.
package com.isseiaoki.simplecropview.callback;

/** Told the outcome of CropImageView.startLoad: onSuccess() when the picture is shown, onError() when it fails. */
public interface LoadCallback extends Callback {
    void onSuccess();
}
