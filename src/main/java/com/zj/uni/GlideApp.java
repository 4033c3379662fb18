/*
 * Wraps Glide.with so callers get the app's GlideRequests without casting it themselves.
 */
package com.zj.uni;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for Glide with the app's generated API (normally written by Glide's annotation
 * processor for MyAppGlideModule): requests come back as GlideRequests / GlideRequest.
 */
public final class GlideApp {
  private GlideApp() {
  }

  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The cast holds only because GeneratedRequestManagerFactory builds a GlideRequests for every
    // manager.
    return (GlideRequests) Glide.with(context);
  }
}
