/*
 * Builds each banner page as a rounded image for a BannerBean item, loading its image URL with
 * Glide or showing a flat dark grey drawable when the URL is empty. Each page gets its own
 * GestureDetector whose listener holds that page's item, so a single tap opens the item's target
 * URL in a WebViewFragment through RouterFragmentActivity.
 */
package com.zj.uni.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.round.RoundImageView;

public class RoundBannerView extends BaseIndicatorBanner<BannerBean, RoundBannerView>{

    private Context mContext;
    /**
     * Shared by every page whose image URL is empty, so it is created once in the constructor
     * instead of per page.
     */
    private ColorDrawable mColorDrawable;

    public RoundBannerView(Context context) {
        this(context, null);
    }

    public RoundBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mColorDrawable = new ColorDrawable(Color.parseColor("#555555"));
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {

    }

    @Override
    public View onCreateItemView(int position) {
        RoundImageView ivImage = new RoundImageView(mContext);
        ivImage.setCornerRadius(DisplayUtils.dp2px(4));

        // The item is handed to the gesture listener below so taps act on this page's own data.
        final BannerBean data = mDatas.get(position);

        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = data.getImageUrl();

        // Glide is only called with a non-empty URL; otherwise the shared grey drawable is shown
        // instead of the launcher-icon placeholder.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_icon).dontAnimate().error(R.mipmap.ic_launcher_icon).fallback(R.mipmap.ic_launcher_icon)).into(ivImage);
        }else {
            ivImage.setImageDrawable(mColorDrawable);
        }

        final GestureDetector gestureDetector = new GestureDetector(mContext, new BannerOnGestureListener(data));
        // Returns whatever the detector returns; because onDown returns true, the touch is
        // consumed and the rest of the gesture keeps reaching the detector.
        ivImage.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
        return ivImage;
    }

    /**
     * 手势监听
     */
    private class BannerOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        private BannerBean mData;
        private int x, y;

        BannerOnGestureListener(BannerBean data) {
            this.mData = data;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            x = (int) e.getX();
            y = (int) e.getY();
            // Returning true claims the touch sequence; without it later events would not reach
            // the detector and onSingleTapUp would never fire.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (!TextUtils.isEmpty(mData.getTargetUrl())) {
                RouterFragmentActivity.start(getContext(), WebViewFragment.class, mData.getTitle(), mData.getTargetUrl());
            }
			return false;
        }
    }
}
