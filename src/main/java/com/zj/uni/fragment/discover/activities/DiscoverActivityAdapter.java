/*
 * Binds banner items to rows showing one full-width image each. For each row it sizes the image to
 * the screen width minus a margin, keeping a fixed 351:120 aspect ratio, and then loads the image
 * from its URL.
 */
package com.zj.uni.fragment.discover.activities;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.util.DisplayUtils;

public class DiscoverActivityAdapter extends BaseRecyclerListAdapter<BannerBean, ViewHolder> {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_discover_game;
    }

    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }

    @Override
    protected void convert(ViewHolder holder, BannerBean activityBean, int position) {
        // Rows whose image URL is empty keep their layout untouched and load nothing.
        if (!TextUtils.isEmpty(activityBean.getImageUrl())) {
            int mImageWidth = DisplayUtils.getWidthPixels() - DisplayUtils.dp2px(24);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.iv_game).getLayoutParams();
            layoutParams.width = mImageWidth;
            // The height is scaled by dp2px(120)/dp2px(351) to keep the aspect ratio. For example,
            // on a 1080 px wide screen where dp2px(24) is 72, the width is 1008 and the ratio is
            // 360/1053, so the integer height is 344.
            layoutParams.height = (mImageWidth * DisplayUtils.dp2px(120)) / DisplayUtils.dp2px(351);
            holder.getView(R.id.iv_game).setLayoutParams(layoutParams);
            holder.setImageByUrl(R.id.iv_game, activityBean.getImageUrl(), R.mipmap.ic_launcher_icon, 0);
        }
    }
}
