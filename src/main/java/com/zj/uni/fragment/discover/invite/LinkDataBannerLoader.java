/*
 * Fills banner pages for invite links. create inflates a fresh item_share_link page, and show then
 * fills that page from an InviteLinkListBean: first and second titles go into the two text views,
 * and the image is loaded with Glide using rounded corners.
 */
package com.zj.uni.fragment.discover.invite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.support.bannerlib.impl.RxBannerLoaderInterface;
import com.zj.uni.support.data.InviteLinkListBean;

public class LinkDataBannerLoader implements RxBannerLoaderInterface<View> {


    /**
     * Corner radius handed to Glide's RoundedCorners, in pixels.
     */
    int roundingRadius;

    public LinkDataBannerLoader(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    public void show(Context context, Object item, View imageView) {
        InviteLinkListBean bean = (InviteLinkListBean) item;

        TextView tv_title = imageView.findViewById(R.id.tv_title);
        tv_title.setText(bean.getFirstTitle());
        TextView tv_description = imageView.findViewById(R.id.tv_description);
        tv_description.setText(bean.getTwoTitle());

        RoundedCorners transformation = new RoundedCorners(roundingRadius);
        RequestOptions options = new RequestOptions();
        // The launcher icon is used as placeholder while loading, on error, and as fallback when
        // the image URL is null; dontAnimate shows the result without a fade.
        options = RequestOptions.bitmapTransform(transformation)
                .placeholder(R.mipmap.ic_launcher_icon)
                .dontAnimate()
                .error(R.mipmap.ic_launcher_icon)
                .fallback(R.mipmap.ic_launcher_icon)
                .centerCrop();
        Glide.with(context).load(bean.getImageUrl()).apply(options).into((ImageView) imageView.findViewById(R.id.iv_share_link));
    }

    @Override
    public View create(final Context context) {
        // Uses the application context, not the passed one, and no parent, so each call returns a
        // new unattached page.
        View view = LayoutInflater.from(MyApplication.getApplication()).inflate(R.layout.item_share_link, null);
        return view;
    }
}
