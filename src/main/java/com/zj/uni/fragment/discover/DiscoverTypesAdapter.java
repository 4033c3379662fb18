/*
 * Binds each banner entry to a row with its title text, an image as wide as the screen minus a
 * margin, scaled to a fixed aspect ratio, and a small title icon chosen by subtype.
 */
package com.zj.uni.fragment.discover;

import android.widget.LinearLayout;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.util.DisplayUtils;

public class DiscoverTypesAdapter extends BaseRecyclerListAdapter<BannerBean, ViewHolder> {

    @Override
    protected void convert(ViewHolder holder, BannerBean discoverTypesBean, int pos) {
        holder.setText(R.id.tv_type_title, discoverTypesBean.getTitle());
        // The image width is the screen width less dp2px(24), and the height keeps the 120:351
        // ratio in pixels. For example, if the screen is 1080 px and dp2px gives 72, 360 and 1053
        // for 24, 120 and 351, the width is 1008 and the height is 1008*360/1053 = 344 after
        // integer division.
        int width = DisplayUtils.getWidthPixels() - DisplayUtils.dp2px(24);
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) holder.getView(R.id.iv_type).getLayoutParams();
        imgParams.width = width;
        // Multiplying before dividing keeps the ratio. Dividing first would truncate 360/1053 to
        // 0.
        imgParams.height = width * DisplayUtils.dp2px(120) / DisplayUtils.dp2px(351);
        holder.getView(R.id.iv_type).setLayoutParams(imgParams);
        holder.setImageByUrl(R.id.iv_type, discoverTypesBean.getImageUrl(), R.mipmap.ic_launcher_icon, 0);

        // All three known subtypes set the same icon. Any other subtype leaves iv_title as a
        // recycled row last showed it.
        switch (discoverTypesBean.getSubtype()) {
            case 1:
                //任务中心
                holder.setImageResource(R.id.iv_title, R.mipmap.ic_launcher_icon);
                break;
            case 2:
                //活动
                holder.setImageResource(R.id.iv_title, R.mipmap.ic_launcher_icon);
                break;
            case 3:
                //回合制游戏榜
                holder.setImageResource(R.id.iv_title, R.mipmap.ic_launcher_icon);
                break;
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_discover_types;
    }

    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }
}
