/*
 * Single-method callback; the guard detail dialog uses it to hide all tip images.
 */
package com.zj.uni.liteav.ui.fragment.guard;

public interface ConstraintLayoutDispatchKeyListeaner {
    void onDispatchKey();
}
