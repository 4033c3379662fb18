/*
 * Binds room entries to grid cells on top of the shared list adapter base, which supplies getData,
 * setData and addAll. convert fills a cell only when the room has a cover image; otherwise it
 * leaves an invisible gap of the same size. For a filled cell it picks the name line, the PK badge
 * and a location label from the city and distance text. Tapping the cover opens either the live
 * player, which gets a copy of every loaded room, or the user detail page. updateList chooses
 * between replacing the data and appending a page.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms are rendered through the base class's convert callback, using the layout named in
 * getItemViewLayoutId.
 */
public class NearerListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> {
    private boolean isLocation;

    @Override
    protected void convert(ViewHolder holder, RoomItem item, int position) {
        // An empty cover URL turns the whole cell INVISIBLE, not GONE, so the grid keeps its slot.
        // The click listener below is still attached in that case.
        if (!TextUtils.isEmpty(item.getLivingImg())) {
            holder.getConvertView().setVisibility(View.VISIBLE);
            String slogan1 = item.getSlogan();
            if (TextUtils.isEmpty(slogan1)) {
                holder.setText(R.id.id_star_number_name, item.getNickName());
            } else {
                holder.setText(R.id.id_star_number_name, slogan1);
            }
            holder.setVisibility(R.id.iv_tag, View.GONE);
            // The signature text falls back from slogan to live title, then to sign name, then to
            // a fixed default sentence. It is written to a view that is then set GONE.
            String slogan = item.getSlogan();
            if (TextUtils.isEmpty(slogan)) {
                slogan = item.getLiveTitle();
            }
            if (TextUtils.isEmpty(slogan)) {
                slogan = item.getSignName();
            }
            if (TextUtils.isEmpty(slogan)) {
                slogan = "这个人很懒，什么签名都没留下！";
            }
            holder.setText(R.id.id_signature_name_multi, slogan);
            holder.setVisibility(R.id.id_signature_name_multi, View.GONE);
            holder.setImageByUrl(R.id.iv_tag, item.getTag());
            ImageView tag_pk = ((ImageView)holder.getView(R.id.iv_tag_pk));
            // Any non-zero showPK shows the PK badge. Clearing the bitmap when hidden drops the
            // image a recycled cell may still hold.
            if (item.getShowPK() != 0) {
                tag_pk.setVisibility(View.VISIBLE);
                tag_pk.setImageResource(R.mipmap.hot_pk);
            } else {
                tag_pk.setVisibility(View.GONE);
                tag_pk.setImageBitmap(null);
            }
            // A city containing the placeholder text wins over any distance and is shown as that
            // placeholder.
            if (item.getCity() != null && item.getCity().contains("火星")) {
                holder.setText(R.id.tv_location, "火星");
            } else if (!TextUtils.isEmpty(item.getDistance())) {
                holder.setVisibility(R.id.tv_location, View.VISIBLE);
                // Distances without "km" are shown unchanged, e.g. a value already given in
                // metres.
                if(!item.getDistance().contains("km")){
                    holder.setText(R.id.tv_location, item.getDistance());
                }else{
                    try {
                        // For example, "350km" parses to 350.0, which is above 200, so the city
                        // (or the placeholder when the city is empty) is shown. "12.5km" is shown
                        // as it is.
                        if(Double.valueOf(item.getDistance().replace("km","")) >200){
                            if(item.getCity() != null && !item.getCity().isEmpty()){
                                holder.setText(R.id.tv_location, item.getCity());
                            }else{
                                holder.setText(R.id.tv_location, "火星");
                            }
                        }else{
                            holder.setText(R.id.tv_location, item.getDistance());
                        }
                    }catch (Exception e){
                        holder.setVisibility(R.id.tv_location, View.GONE);
                    }
                }
            } else {
                holder.setVisibility(R.id.tv_location, View.GONE);
            }
            holder.setText(R.id.id_audience_num, String.valueOf(item.getAudienceNum()));
            holder.setImageByUrl(R.id.id_cover_img, item.getLivingImg());
            UserUtils.setLevelImageResource(holder.getView(R.id.id_star_level), item.getAnchorLevel(), true);
        } else {
            holder.getConvertView().setVisibility(View.INVISIBLE);
        }

        holder.setOnClickListener(R.id.id_cover_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengConfig.onEvent("Uni_2010017");
                if (item.getStatus() == 1) {
                    // The player gets a new RoomItem with the accelerated play URL in two argument
                    // slots and the fixed value 3. It also gets a snapshot copy of the adapter
                    // data, so later list changes do not reach it.
                    LivePlayerActivity.start(holder.getContext(), new RoomItem(item.getUserId(), item.getUrlPlayAcc(), item.getStreamId(), item.getUrlPlayAcc(),
                            item.getLivingImg(), 3), new ArrayList<>(getData()));
                } else {
                    // Rooms whose status is not 1 open the user's detail page instead.
                    RouterFragmentActivity.start(holder.getContext(), true, UserDetailFragment.class, item.getUserId());
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_nearer_room;
    }

    /**
     * isReflash true replaces the current data with the page; false appends it. isLocation is only
     * stored.
     */
    public void updateList(List<RoomItem> data, boolean isReflash,boolean isLocation) {
        this.isLocation = isLocation;
        if (isReflash) {
            setData(data);
        } else {
            addAll(data);
        }
    }

}
