/*
 * Copies the caller's list into its own and builds one circular, centre-cropped avatar per entry,
 * loading it with Glide and using the default head for both placeholder and error. Because every
 * page reports POSITION_NONE, the pager rebuilds all pages after notifyDataSetChanged.
 */
package com.zj.uni.banner.bgabanner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.support.data.AttentionPlayingList.AttentionPlayingBean;
import com.zj.uni.support.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of round avatars of the followed anchors now live. The pages are not clickable
 * themselves, so a tap reaches the pager's own click listener.
 */
public class AutoScrollAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Holds the adapter's own list, so changes to the caller's list don't reach the pager until
     * resetData.
     */
    private final List<AttentionPlayingBean> mData = new ArrayList<>();

    public AutoScrollAdapter(Context context, ArrayList<AttentionPlayingBean> data) {
        mContext = context;
        resetData(data);
    }

    /**
     * Copies the list; call notifyDataSetChanged afterwards.
     */
    public void resetData(ArrayList<AttentionPlayingBean> data) {
        mData.clear();
        // A null list leaves the adapter empty rather than failing.
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page counts as changed, so after resetData and notifyDataSetChanged all pages are
        // destroyed and rebuilt from the new list, even at positions that still exist.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RoundImageView avatar = new RoundImageView(mContext);
        avatar.setCircle(true);
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatar.setClickable(false);
        // dontAnimate swaps the placeholder for the loaded image without a fade.
        Glide.with(mContext).load(mData.get(position).getAvatarUrl())
                .apply(new RequestOptions().placeholder(R.mipmap.default_head).error(R.mipmap.default_head).dontAnimate())
                .into(avatar);
        container.addView(avatar);
        return avatar;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
