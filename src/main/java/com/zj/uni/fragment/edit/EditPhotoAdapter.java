/*
 * Shows the user's profile photos in a staggered grid with one extra add tile after the last
 * photo. getItemCount reserves that tile unless the photo count equals limit, and getItem returns
 * an empty BackgroundBean for it. convert sizes every tile to a third of the usable width and then
 * draws one of three cases: the add tile, a hidden tile, or a photo with its audit and head-photo
 * badges.
 */
package com.zj.uni.fragment.edit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.round.RoundImageView;
import com.zj.uni.support.widget.round.RoundTextView;

public class EditPhotoAdapter extends BaseRecyclerListAdapter<BackgroundBean, ViewHolder> {

    private Context mContext;
    /**
     * limit starts at 0, so with an empty list getItemCount returns 0 until setLimit is called.
     */
    private int limit;//最多上传张数
    private int size_initial;

    public EditPhotoAdapter(Context context) {
        this.mContext = context;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Goes through getItem so the add-tile position gets an empty bean instead of an
        // out-of-range list read.
        convert(holder, getItem(position), position);
    }

    @Override
    protected void convert(ViewHolder holder, BackgroundBean bean, int position) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_photo_view);
        RoundImageView img_upload = (RoundImageView) holder.getView(R.id.img_upload);
        RoundTextView txt_head_photo = (RoundTextView) holder.getView(R.id.rt_head_icon);
        TextView tv_sh = (TextView) holder.getView(R.id.tv_state_icon);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) relativeLayout.getLayoutParams();
        // Width is (screen width − width_45) / 3. With a 1080px screen and width_45 at 135px, that
        // gives 315, and the height is 315 plus width_10.
        layoutParams.width = (int) (DisplayUtils.getWidthPixels() - this.mContext.getResources().getDimension(R.dimen.width_45)) / 3;
        layoutParams.height = (int) (((DisplayUtils.getWidthPixels() - this.mContext.getResources().getDimension(R.dimen.width_45)) / 3) + this.mContext.getResources().getDimension(R.dimen.width_10));
        relativeLayout.setLayoutParams(layoutParams);
        // Position equal to data.size() is the add tile. Its image is hidden only when the photo
        // count already exceeds limit.
        if (position == data.size()) {
            img_upload.setImageBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), R.mipmap.mine_icon_adds));
            relativeLayout.setVisibility(View.VISIBLE);
            if (position > limit) {
                img_upload.setVisibility(View.GONE);
            } else {
                img_upload.setVisibility(View.VISIBLE);
            }
            tv_sh.setVisibility(View.GONE);
            txt_head_photo.setVisibility(View.GONE);
        } else if (position > data.size()) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            img_upload.setVisibility(View.VISIBLE);
            if (data.get(position) != null) {
                Glide.with(this.mContext).load(data.get(position).getPhotoUrl().trim())
                        .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_icon)
                                .dontAnimate().error(R.mipmap.ic_launcher_icon)
                                .fallback(R.mipmap.ic_launcher_icon)).into(img_upload);
                // Audit status 0 shows the review badge on the tile.
                if (data.get(position).getAuditStatus() == 0) {// 审核状态
                    tv_sh.setVisibility(View.VISIBLE);
                } else {
                    tv_sh.setVisibility(View.GONE);
                }
                // The head-photo badge appears only on the first photo and only when that photo's
                // audit status is not 0.
                if (position == 0 && data.get(0).getAuditStatus() != 0) {// 头像
                    txt_head_photo.setVisibility(View.VISIBLE);
                } else {
                    txt_head_photo.setVisibility(View.GONE);
                }
            } else {
                tv_sh.setVisibility(View.GONE);
                txt_head_photo.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // At exactly limit photos the add tile is dropped. Example: limit 6 with 6 photos gives 6
        // items, while 5 photos gives 6 items with the last one the add tile.
        if (data.size() == limit) {
            return limit;
        } else {
            return data.size() + 1;
        }
    }

    @Override
    public BackgroundBean getItem(int position) {
        // An empty bean stands in for the add tile; every other position reads the real list
        // entry.
        return position != data.size() ? super.getItem(position) : new BackgroundBean();
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_photo;
    }
}
