/*
 * Supplies banner views as rounded-corner RoundImageViews and fills them from local image files.
 * create sets the corner radius from roundingRadius, converted from dp to pixels, and
 * center-crops. show expects a view made by create and a String file path.
 */
package com.zj.uni.fragment.discover.invite;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.zj.uni.support.bannerlib.impl.RxBannerLoaderInterface;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.round.RoundImageView;

public class InviteImageLoader implements RxBannerLoaderInterface<View> {
    int roundingRadius;

    public InviteImageLoader(int roundingRadius) {
        this.roundingRadius=roundingRadius;
    }

    /**
     * decodeFile returns null for a path it cannot decode, which leaves the view without a bitmap.
     */
    @Override
    public void show(Context context, Object path, View imageView) {
        ((RoundImageView) imageView).setImageBitmap(BitmapFactory.decodeFile((String) path));

    }

    @Override
    public View create(Context context) {
        RoundImageView roundImageView=new RoundImageView(context);
        roundImageView.setCornerRadius(DisplayUtils.dp2px(roundingRadius));
        roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return roundImageView;
    }
}
