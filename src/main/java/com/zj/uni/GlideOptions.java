package com.zj.uni;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's RequestOptions type (normally written by Glide's annotation processor); the app's Glide
 * module adds no options of its own, so it is RequestOptions as is.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
