/*
 * Binds each page of an endlessly scrolling room list. It reports Integer.MAX_VALUE items and maps
 * every adapter position back onto the real room list by remainder, so the rooms repeat as the
 * user keeps swiping. Each bound page shows the room's blurred cover through the owning fragment
 * and empties its video, clear-screen and extra containers, which other code then fills.
 */
package com.zj.uni.liteav.optimal.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.fragment.player.LiveSlideListFragment;
import com.zj.uni.support.data.RoomItem;

public class LiveSlideListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {

    /**
     * Owning fragment; convert hands it the blur view and image URL so that it does the background
     * loading.
     */
    private LiveSlideListFragment mFragment;

    public LiveSlideListAdapter(LiveSlideListFragment liveSlideListFragment) {
        this.mFragment=liveSlideListFragment;

    }

    @Override
    protected void convert(ViewHolder viewHolder, RoomItem model, int position) {
        //加载缩略图
        viewHolder.setVisibility(R.id.loading_image, false);
        viewHolder.setVisibility(R.id.id_blur_image, true);
        mFragment.setBackgroundBlurImage((ImageView) viewHolder.getView(R.id.id_blur_image), model.getLivingImg());

        //清除FrameLayout里的子View
        ((FrameLayout) viewHolder.getView(R.id.id_video_view)).removeAllViews();

        ((FrameLayout) viewHolder.getView(R.id.id_clear_screen)).removeAllViews();

        ((FrameLayout) viewHolder.getView(R.id.id_extra_view)).removeAllViews();

    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_live_page;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Guards the remainder below against dividing by zero when no rooms are loaded.
        if (data.size() == 0) return;
        // Wraps the huge position onto the data: with 3 rooms, position 7 gives 7 % 3 = 1, the
        // second room, and that wrapped index is what convert receives.
        int virtualPos = position % data.size();
        convert(viewHolder, data.get(virtualPos), virtualPos);
    }

    /**
     * 当无限滚动的时候，要把 Item 数设置的很大
     *
     * @return Item 数
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }
}
