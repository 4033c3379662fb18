/*
 * A banner of user background photos built on BaseIndicatorBannerMB6. Each page is a rounded image
 * that Glide loads from the item's photo URL. A GestureDetector on each page turns a single tap
 * into opening ImageLookFragment with a copy of the list and the tapped index. Touch dispatch asks
 * the parent not to intercept, and setSource hides the indicator when there is exactly one image.
 */
package com.zj.uni.fragment.userdetail;

import android.content.Context;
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
import com.zj.uni.banner.BaseIndicatorBannerMB6;
import com.zj.uni.fragment.set.ImageLookFragment;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BackgroundBannerView extends BaseIndicatorBannerMB6<BackgroundBean, BackgroundBannerView> {

    private Context mContext;

    public BackgroundBannerView(Context context) {
        this(context, null);
    }

    public BackgroundBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs for every event before normal dispatch, so an enclosing scrolling parent cannot
        // take over gestures that start on the banner.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onTitleSelect(TextView tv, int position) {

    }

    @Override
    public View onCreateItemView(final int position) {
        RoundImageView iv = new RoundImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setCornerRadius(DisplayUtils.dp2px(1));
        // A position beyond the data list gets a bare image view with no image and no tap
        // handling.
        if (position < mDatas.size()) {
            // An empty or null URL skips Glide entirely and leaves the view blank. Otherwise the
            // launcher icon serves as the placeholder, the error image and the fallback.
            if (!TextUtils.isEmpty(mDatas.get(position).getPhotoUrl())) {
                Glide.with(getContext())
                        .load(mDatas.get(position).getPhotoUrl())
                        .apply(new RequestOptions()
                                .fitCenter()//居中缩放
                                .placeholder(R.mipmap.ic_launcher_icon)
                                .dontAnimate()
                                .error(R.mipmap.ic_launcher_icon)
                                .fallback(R.mipmap.ic_launcher_icon))
                        .into(iv);
            }
            // Each page gets its own detector. onDown returns true, so the detector keeps
            // receiving the rest of the gesture and can recognise the tap.
            GestureDetector d = new GestureDetector(mContext, new BannerOnGestureListener(mDatas,position));
            iv.setOnTouchListener((v, event) -> d.onTouchEvent(event));
        }
        return iv;
    }

    private class BannerOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * A copy made when the page is created, so later changes to mDatas do not reach this
         * page's tap.
         */
        private ArrayList<BackgroundBean> mData = new ArrayList<>();
        private int x;
        private int y;
        private int position;

        BannerOnGestureListener(List<BackgroundBean> listData,int index) {
            mData.addAll(listData);
            position = index;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            x = (int) e.getX();
            y = (int) e.getY();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Passes the copied list, the page index and false as the fragment's arguments.
            RouterFragmentActivity.start(getContext(), true, ImageLookFragment.class, new Object[]{mData, position, false});
            return false;
        }
    }

    @Override
    public BackgroundBannerView setSource(List<BackgroundBean> data) {
        // Only a list of exactly one item hides the indicator; any other size leaves the current
        // setting unchanged.
        if(data.size() == 1){
            setIndicatorShow(false);
        }

        return super.setSource(data);
    }
}
