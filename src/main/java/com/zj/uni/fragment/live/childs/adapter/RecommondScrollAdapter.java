/*
 * Provides one row that hosts a text banner of rooms. Tapping a banner entry opens the live player
 * for that one room, and tapping the ranking link opens the hot ranking page. setmScrollDatas
 * replaces the room list and rebinds.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.banner.textbanner.ITextBannerItemClickListener;
import com.zj.uni.banner.textbanner.TextBannerView;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.ranking.hot.RankHotPageFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RoomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 滚动adapter
 */

public class RecommondScrollAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    private Context mContext;
    /**
     * The banner from the most recent bind.
     */
    private TextBannerView textBannerView;

    public List<RoomItem> getmScrollDatas() {
        return mScrollDatas;
    }

    /**
     * Stores the given list reference rather than a copy, then rebinds so the banner receives it.
     */
    public void setmScrollDatas(List<RoomItem> mScrollDatas) {
        this.mScrollDatas = mScrollDatas;
        notifyDataSetChanged();
    }

    /**
     * Starts empty, so a bind before setmScrollDatas passes an empty list to the banner.
     */
    private List<RoomItem> mScrollDatas = new ArrayList<>();

    public RecommondScrollAdapter(Context context) {
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), LayoutInflater.from(parent
                .getContext()).inflate(R.layout.item_recommond_scroll, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        textBannerView = holder.getView(R.id.banner);
        // The data and both click listeners are reapplied on every bind.
        textBannerView.setDatas(mScrollDatas);

        textBannerView.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(RoomItem data, int position) {
                // The player is started with only the tapped room, with no list of other rooms.
                LivePlayerActivity.start(mContext, data);
            }
        });

        holder.setOnClickListener(R.id.ll_goto_bang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ranking fragment through the router, passing 0 as its argument.
                RouterFragmentActivity.start(mContext, true, RankHotPageFragment.class, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

}
