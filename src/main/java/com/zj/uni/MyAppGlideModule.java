/*
 * App-level Glide module that keeps Glide's defaults and only turns off manifest scanning.
 */
package com.zj.uni;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的 Glide 模块：使用 Glide 默认配置，只为生成 GlideApp / GlideRequests。
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
  @Override
  public boolean isManifestParsingEnabled() {
    // False stops Glide from reading module declarations out of the manifest.
    return false;
  }
}
