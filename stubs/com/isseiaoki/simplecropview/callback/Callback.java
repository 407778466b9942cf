// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): a small working replacement.
package com.isseiaoki.simplecropview.callback;

public interface Callback {
    void onError();
}
