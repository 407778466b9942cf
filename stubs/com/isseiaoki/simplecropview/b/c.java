// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): a small working replacement.
package com.isseiaoki.simplecropview.b;

/** Told the outcome of CropImageView.a(Uri, c): a() when the picture is shown, b() when it fails. */
public interface c {
    void a();

    void b();
}
