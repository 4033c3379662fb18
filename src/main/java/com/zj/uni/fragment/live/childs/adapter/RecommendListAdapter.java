/*
 * Binds rookie room entries to grid cells with a cover, a title (live title, or nickname when that
 * is empty), an audience count, a distance and an optional tag image. The tag bitmap loads
 * asynchronously through Glide. The URL it was requested for is recorded on the view, so a late
 * result for a recycled cell is dropped.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RookieItem;
import com.zj.uni.support.util.DisplayUtils;

public class RecommendListAdapter extends BaseRecyclerListAdapter<RookieItem, ViewHolder> {
    /**
     * The fixed tag height in pixels; tag width is scaled from it to keep the bitmap's aspect
     * ratio.
     */
    private int baseHeight = DisplayUtils.dp2px(20);

    @Override
    protected void convert(ViewHolder holder, RookieItem item, int position) {
        holder.setImageByUrl(R.id.id_cover_img, item.getLivingImg());
        holder.setText(R.id.id_title_name,
                TextUtils.isEmpty(item.getLiveTitle()) ? item.getNickName() : item.getLiveTitle());
        holder.setText(R.id.id_audience_num, item.getAudienceNum());
        ImageView tagView = holder.getView(R.id.iv_tag);
        // The URL is stored even when empty so that any load still in flight for an earlier item
        // no longer matches this cell.
        tagView.setTag(R.id.iv_tag, item.getTagUrl());
        if (!TextUtils.isEmpty(item.getTagUrl())) {
            final String tagUrl = item.getTagUrl();
            Glide.with(holder.getContext()).asBitmap().load(item.getTagUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The view was rebound to another item before the bitmap arrived, so applying
                    // it would show the wrong tag.
                    if (!tagUrl.equals(tagView.getTag(R.id.iv_tag))) {
                        return;
                    }
                    holder.setVisibility(R.id.iv_tag, true);
                    ImageView imageView = holder.getView(R.id.iv_tag);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    // Integer arithmetic: a 90x30 bitmap with a 60px base height gives a width of
                    // 60*90/30 = 180px. The multiplication happens before the division, so
                    // precision is kept.
                    layoutParams.width = baseHeight * resource.getWidth() / resource.getHeight();
                    layoutParams.height = baseHeight;

                    imageView.setImageBitmap(resource);
                }
            });
        } else {
            // With no tag URL the tag view is hidden; the tag stored above still cancels any
            // pending load.
            holder.setVisibility(R.id.iv_tag, false);
        }
        holder.setText(R.id.tv_distance, item.getDistance());
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_room_rookie;
    }
}
