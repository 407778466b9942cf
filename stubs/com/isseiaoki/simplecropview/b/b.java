// Stand-in for the SimpleCropView library (com.isseiaoki.simplecropview): a small working replacement.
package com.isseiaoki.simplecropview.b;

public interface b {
    void a();
}
