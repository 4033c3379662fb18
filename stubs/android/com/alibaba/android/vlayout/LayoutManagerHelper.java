package com.alibaba.android.vlayout;

/**
 * Stand-in for vlayout's LayoutManagerHelper: what a LayoutHelper is handed back in its callbacks
 * (the VirtualLayoutManager).
 */
public interface LayoutManagerHelper {
}
