/*
 * Serializable view loader: create builds a view of type T for a context, and show binds a data
 * object into that view.
 */
package com.zj.uni.support.bannerlib.impl;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface RxBannerLoaderInterface<T extends View> extends Serializable {
    void show(Context context, Object data, T imageView);

    T create(Context context);
}
