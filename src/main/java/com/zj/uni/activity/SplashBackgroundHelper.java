/*
 * Picks the launch image that applies now from a cached JSON banner list and shows its cached
 * image file in an ImageView. getShouldLaunchImageData makes the choice and stores it in
 * mImageData. hasLaunchImageData can fill that field early, and loadBackground then reuses it
 * instead of reading the file again. loadBackground resolves the local file path in its first
 * task, then loads the bitmap with Glide and tags the view with the banner's title and target URL.
 * Cached files older than 30 days are cleared on each load.
 */
package com.zj.uni.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.zj.uni.R;
import com.zj.uni.support.BaseApplication;
import com.zj.uni.support.config.ShowConfig;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.Command;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.result.BannerResult;
import com.zj.uni.support.task.TaskScheduler;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.FileUtils;

import java.util.Iterator;
import java.util.List;

public class SplashBackgroundHelper {
    /**
     * One shared instance, created on the first getInstance call, keeps the chosen banner and path
     * between calls.
     */
    private static SplashBackgroundHelper mSplashBackgroundHelper;
    /**
     * Local path of the chosen banner's image; it keeps its last value when no banner applies.
     */
    private String filePath;
    BannerBean mImageData;


    public static SplashBackgroundHelper getInstance() {
        if (mSplashBackgroundHelper == null) {
            mSplashBackgroundHelper = new SplashBackgroundHelper();
        }
        return mSplashBackgroundHelper;
    }

    /**
     * Re-reads the cache file on every call and overwrites mImageData, so a null result also
     * clears a banner found earlier.
     */
    public boolean hasLaunchImageData() {
        mImageData = getShouldLaunchImageData();
        return mImageData != null;
    }

    public void loadBackground(ImageView mIconMark) {
        //清理过期的缓存图片
        clearOldImage();
        // The first task resolves the banner and file path; the second uses them to show the image
        // or clear the tags.
        TaskScheduler.execute(() -> {
            //尚未读取过数据时，在后台读取
            if (mImageData == null) {
                mImageData = getShouldLaunchImageData();
            }
            // When no banner applies, filePath keeps whatever it held before, but nothing is shown
            // without banner data.
            if (mImageData != null) {
                // The path comes from the cache folder and the image URL, so each URL maps to its
                // own file.
                filePath = FileUtils.convertFileName(ShowConfig.getLaunchImageCacheFolderPath(), mImageData.getImageUrl());
            }
        }, () -> {
            // Copied into a local so that the Glide callback keeps this banner even if mImageData
            // is replaced later.
            BannerBean imageData = mImageData;
            if (imageData != null && FileUtils.exists(filePath)) {
                // Loading through the application context keeps the request independent of any
                // activity, and the override decodes the bitmap at screen size.
                Glide.with(BaseApplication.getApplication())
                        .asBitmap()
                        .load(filePath)
                        .apply(new RequestOptions().override(DisplayUtils.getWidthPixels(), DisplayUtils.getHeightPixels()))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The title and target URL are put on the view only once the
                                // bitmap is actually shown.
                                mIconMark.setTag(R.id.web_view_title, imageData.getTitle());
                                mIconMark.setTag(R.id.web_view_url, imageData.getTargetUrl());
                                mIconMark.setImageBitmap(resource);
                            }
                        });
            }else{
                // Clearing the tags keeps a banner from an earlier load from staying attached to
                // the view.
                mIconMark.setTag(R.id.web_view_title, null);
                mIconMark.setTag(R.id.web_view_url, null);
            }
        });

    }

    /**
     * 下载最新的开屏图
     */
    private void downloadLaunchImage() {
        CommandCenter.instance().exeCommand(new Command(CommandID.REQUEST_LAUNCH_IMAGE));
    }

    /**
     * 清理超过30天的图片
     */
    private void clearOldImage() {
        // 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which is above the int maximum of
        // 2,147,483,647, so the leading 30L keeps the product in long.
        FileUtils.clearFolder(ShowConfig.getLaunchImageCacheFolderPath(), 30L * 24 * 3600 * 1000);
    }

    /**
     * 获得当前时间内应该使用的开屏图数据
     */
    private BannerBean getShouldLaunchImageData() {
        try {
            //读取文件
            String filePath = ShowConfig.getLaunchImageCacheFilePath();
            String jsonConfig = FileUtils.load(filePath);
            List<BannerBean> list = null;
            // A missing or empty file leaves list null, and the method returns null.
            if (!TextUtils.isEmpty(jsonConfig)) {
                Gson gson = new Gson();
                // Malformed JSON throws here; the catch below turns that into a null result.
                BannerResult bannerResult = gson.fromJson(jsonConfig, BannerResult.class);
                list = bannerResult.getDataList();
            }
            if (list != null) {
                //取第一张有图片且在有效期内的
                long now = System.currentTimeMillis();
                // The first match in list order wins. Both time bounds are inclusive: with start
                // 1000, end 2000 and now 2000, the banner is still returned.
                for (BannerBean bean : list) {
                    if (TextUtils.isEmpty(bean.getImageUrl())) {
                        continue;
                    }
                    if (bean.getStartTime() > now) {
                        continue;
                    }
                    if (now > bean.getEndTime()) {
                        continue;
                    }
                    return bean;
                }

                return null;
            }
        } catch (Exception e) {
            // Any failure is logged and falls through to null, so a broken cache only means no
            // launch image.
            e.printStackTrace();
        }
        return null;
    }
}
