/*
 * Lays out live-room cards in a two-column vlayout grid, binding each room's cover, title and
 * audience count. Rooms with an anchor id of 0 get their card hidden, not removed, so positions
 * still match the list. Tapping a cover starts the live player. It passes the tapped room along
 * with a copy of the list that excludes entries whose user id is 0. setData swaps in the caller's
 * list by reference and refreshes every row.
 */
package com.zj.uni.fragment.discover.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.liteav.ui.CustomizedProgressBar;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.support.widget.round.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecommendRecyclerViewAdapter extends DelegateAdapter.Adapter {
    private List<RoomItem> mList;
    /**
     * A map from text views to progress bars, created empty. Within these classes it is only
     * handed out through getViewMap.
     */
    private Map<TextView, CustomizedProgressBar> viewMap = new HashMap<>();

    /**
     * This holder is overwritten on every bind, so at click time it refers to the most recently
     * bound row. The click handler takes only its context.
     */
    private ViewHolder mHolder;

    public void setData(List<RoomItem> listBeans) {
        mList = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A span count of 2 places the cards two per row within this delegate's section.
        return new GridLayoutHelper(2);
    }

    @SuppressLint("InflateParams")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_anchor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mHolder = (ViewHolder) holder;
        final RoomItem bean;
        bean = mList.get(position);
        if (bean != null) {
            // The card is hidden rather than skipped, because getItemCount still counts every
            // entry in mList.
            if (bean.getAnchorId() == 0) {
                mHolder.setVisibility(R.id.root_container, false);
            } else {
                mHolder.setVisibility(R.id.root_container, true);
            }
            mHolder.setImageByUrl(R.id.anchor_bg, bean.getLivingImg());
            RoundImageView roundImageView = (RoundImageView) mHolder.getView(R.id.anchor_bg);
            // Glide center-crops the cover, skips the fade animation, and shows the launcher icon
            // while loading, on error and for a null URL.
            Glide.with(mHolder.getContext()).load(bean.getLivingImg()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.ic_launcher_icon).dontAnimate().error(R.mipmap.ic_launcher_icon).fallback(R.mipmap.ic_launcher_icon)).into(roundImageView);
            mHolder.setText(R.id.anchor_title, bean.getLiveTitle());

            // If the audience count cannot be parsed as a long, the exception is swallowed and the
            // text view keeps whatever it showed before.
            try {
                mHolder.setText(R.id.audience_number, UserUtils.getTextWithUnit(Long.valueOf(bean.getAudienceNum())));
            } catch (Exception e) {
                /*异常直接防止外层*/
            }

            mHolder.setOnClickListener(R.id.anchor_bg, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copy is made at click time, so it reflects mList as it is then, and
                    // filtering it leaves the adapter's own list unchanged.
                    List<RoomItem> anchorInfoList = new ArrayList<>(mList);
                    // Drop placeholder entries that have no user
                    Iterator<RoomItem> iterator = anchorInfoList.iterator();
                    while (iterator.hasNext()) {
                        RoomItem item = iterator.next();
                        if (item.getUserId() == 0) {
                            iterator.remove();
                        }
                    }

                    // The tapped room is sent as a new RoomItem built from its user id,
                    // accelerated play URL (passed in two positions), stream id and cover image.
                    LivePlayerActivity.start(mHolder.getContext(), new RoomItem(bean.getUserId(), bean.getUrlPlayAcc(), bean.getStreamId(), bean.getUrlPlayAcc(), bean.getLivingImg()), anchorInfoList);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Before setData is called, mList is null and the adapter reports zero items.
        return mList != null ? mList.size() : 0;
    }

    public Map<TextView, CustomizedProgressBar> getViewMap() {
        return viewMap;
    }
}
