/*
 * Builds the image pages of a banner carousel from a list of banner entries, and turns a tap on a
 * page into opening that entry's target in a web view screen. For each position, the item view
 * starts with a default image, then either loads the entry's image URL with Glide or shows a
 * banner placeholder. Touches on the item go to a gesture detector whose listener holds that
 * entry. A single tap may add the user's id and token to the URL, then starts the router activity
 * with the entry's title and URL.
 */
package com.zj.uni.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.round.RoundImageView;

@SuppressWarnings("UnusedDeclaration")
public class BannerView extends BaseIndicatorBanner<BannerBean, BannerView>
{

    /**
     * Image resource each item view shows before its banner image is set; the constructor sets it
     * to the default head image.
     */
    private int mColorDrawable;

    private Context mContext;

    public BannerView(Context context)
    {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }


    public BannerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Kept to build item views and gesture detectors for each position.
        mContext = context;
        mColorDrawable = R.mipmap.default_head;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View onCreateItemView(final int position)
    {
        // A new view is built on every call; nothing is reused between positions.
        RoundImageView view = new RoundImageView(mContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(mColorDrawable);
        view.setCornerRadius(DisplayUtils.dp2px(5));

        // A position at or past the end of the data gets only the default image and no touch
        // listener, so tapping it does nothing.
        if (position < mDatas.size())
        {
            final BannerBean data = mDatas.get(position);
            String imageUrl = data.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl))
            {
                // Placeholder, error and fallback all use the banner default, so a slow, failed or
                // null load still shows that image.
                Glide.with(getContext())
                        .load(imageUrl)
                        .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.banner_default).dontAnimate().error(R.mipmap.banner_default)
                                .fallback(R.mipmap.banner_default))
                        .into(view);
            }
            else
            {
                view.setImageResource(R.mipmap.banner_default);
            }

            // Each item gets its own detector bound to its own entry, so a tap opens that entry's
            // target and not another's.
            GestureDetector mGestureDetector = new GestureDetector(mContext, new BannerOnGestureListener(data));

            view.setOnTouchListener((view1, motionEvent) -> {
                // 触摸事件交给手势处理，这里是为了实现点击
                return mGestureDetector.onTouchEvent(motionEvent);
            });
        }
        return view;
    }

    @Override
    public void onTitleSelect(TextView indicatorText, int position)
    {

    }

    private class BannerOnGestureListener extends GestureDetector.SimpleOnGestureListener
    {

        private BannerBean mData;

        private int x;
        private int y;

        BannerOnGestureListener(BannerBean data)
        {
            mData = data;
        }


        @Override
        public boolean onDown(MotionEvent e)
        {
            x = (int) e.getX();
            y = (int) e.getY();
            // Returning true makes the touch listener consume the down event, so the view keeps
            // receiving the rest of the gesture and onSingleTapUp can fire.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            String url = mData.getTargetUrl();
            // A null or empty target URL makes the tap do nothing.
            if (!TextUtils.isEmpty(url))
            {
                // Only a page on the app's own servers gets the user's id and token.
                if (APIConfig.isAppHost(url))
                {
                    // Picks the separator for the appended parameters: "/page" becomes
                    // "/page?userId=…&accessToken=…", while "/page?a=1" becomes
                    // "/page?a=1&userId=…&accessToken=…".
                    if (url.contains("?"))
                    {
                        url = url + "&";
                    }
                    else
                    {
                        url = url + "?";
                    }

                    url = url + "userId=" + Cache.getUserInfo().getUserId() + "&accessToken=" + Cache.getAccessToken().getAccessToken();
                }

                RouterFragmentActivity.start(getContext(), WebViewFragment.class, mData.getTitle(), url);
            }
            return false;
        }
    }


}
