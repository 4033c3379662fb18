/*
 * Fills grid cells with room items and opens the live player or a user detail page when a cover is
 * tapped. The column count comes from the static isOne flag. That flag is read when
 * onCreateLayoutHelper builds the grid helper, and setOne changes it along with auto-expand before
 * refreshing. Cells whose item has an empty avatar get placeholder contents instead of real data.
 * A separate full room list, loaded through setAllList, is filtered down to living rooms and
 * handed to the player so it can move between them.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;
import com.zj.uni.widget.RoomStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc recommond list adapter
 */

public class RecommondListNewAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> implements RoomStateView.OnStateChangeListener {

    /**
     * 是否单列显示
     */
    private static boolean isOne = false;
     /**
      * Built by onCreateLayoutHelper, or lazily by setOne when none exists yet; setOne reuses an
      * existing helper, so there it only changes auto-expand, not the span count.
      */
     private GridLayoutHelper gridLayoutHelper;

    private final int EMPTY_RECOMMED_VIEW = 1;
    /**
     * Kept apart from the adapter's own data and filled only by setAllList; getLiveingList reads
     * it to build the player's room list.
     */
    private List<RoomItem> listDataAll = new ArrayList<RoomItem>();  //直播间列表

    private boolean isHorizontal = false;  //是否是直播间横向列表
    private boolean empty = false;
    private boolean showEmptyView;

    public RecommondListNewAdapter(boolean showEmptyView, boolean isHorizontal) {
        this.showEmptyView = showEmptyView;
        this.isHorizontal = isHorizontal;
    }

     /**
      * The span is 1 or 2 depending on the static isOne at the moment the helper is created; the
      * helper is stored so setOne can adjust it afterwards.
      */
     public  LayoutHelper onCreateLayoutHelper(){
         if (isOne){
             gridLayoutHelper = new GridLayoutHelper(1);
         }else{
             gridLayoutHelper = new GridLayoutHelper(2);
         }
        //是否自动填充空白区域
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
     }

    /**
     * Ranks 1 to 20 map to the badge drawable of the same number; 0, negatives and anything above
     * 20 hide the view. The view is made visible first so a recycled view that was hidden earlier
     * shows again.
     */
    private void setImageViews(ImageView img, int num) {
        img.setVisibility(View.VISIBLE);
        if (num == 1) {
            img.setImageResource(R.mipmap.no1);
        } else if (num == 2) {
            img.setImageResource(R.mipmap.no2);
        } else if (num == 3) {
            img.setImageResource(R.mipmap.no3);
        } else if (num == 4) {
            img.setImageResource(R.mipmap.no4);
        } else if (num == 5) {
            img.setImageResource(R.mipmap.no5);
        } else if (num == 6) {
            img.setImageResource(R.mipmap.no6);
        } else if (num == 7) {
            img.setImageResource(R.mipmap.no7);
        } else if (num == 8) {
            img.setImageResource(R.mipmap.no8);
        } else if (num == 9) {
            img.setImageResource(R.mipmap.no9);
        } else if (num == 10) {
            img.setImageResource(R.mipmap.no10);

        } else if (num == 11) {
            img.setImageResource(R.mipmap.no11);

        } else if (num == 12) {
            img.setImageResource(R.mipmap.no12);

        } else if (num == 13) {
            img.setImageResource(R.mipmap.no13);

        } else if (num == 14) {
            img.setImageResource(R.mipmap.no14);

        } else if (num == 15) {
            img.setImageResource(R.mipmap.no15);

        } else if (num == 16) {
            img.setImageResource(R.mipmap.no16);

        } else if (num == 17) {
            img.setImageResource(R.mipmap.no17);

        } else if (num == 18) {
            img.setImageResource(R.mipmap.no18);

        } else if (num == 19) {
            img.setImageResource(R.mipmap.no19);

        } else if (num == 20) {
            img.setImageResource(R.mipmap.no20);

        } else if (num > 20) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_recommond;
    }

    @Override
    protected void convert(final ViewHolder holder, final RoomItem roomItem, int i) {
        // The avatar alone decides between real content and placeholders; the placeholder branch
        // sets only the name, location, audience count, cover and level.
        if (!TextUtils.isEmpty(roomItem.getAvatar())) {
            holder.getConvertView().setVisibility(View.VISIBLE);

            //设置名字
            String slogan = roomItem.getSlogan();
            // A non-empty slogan is shown in place of the nickname.
            if (TextUtils.isEmpty(slogan)) {
                holder.setText(R.id.id_star_number_name, roomItem.getNickName());
            } else {
                holder.setText(R.id.id_star_number_name, slogan);
            }

            ImageView iv_tag_pk = holder.getView(R.id.iv_tag_pk);
            ImageView iv_tag_live = holder.getView(R.id.iv_tag_live);
            //是否是pk 热门 或者直播
            if (roomItem.getShowPK() != 0) {
                iv_tag_pk.setVisibility(View.VISIBLE);
                iv_tag_pk.setImageResource(R.mipmap.hot_pk);

                iv_tag_live.setVisibility(View.GONE);
                iv_tag_live.setImageBitmap(null);
            } else {
                // Without PK, the live icon appears only when status equals 1.
                if (roomItem.getStatus() == 1) {

                    iv_tag_live.setVisibility(View.VISIBLE);
                    iv_tag_live.setImageResource(R.mipmap.liveing);
                } else {
                    iv_tag_live.setVisibility(View.GONE);
                    iv_tag_live.setImageBitmap(null);
                }

                iv_tag_pk.setVisibility(View.GONE);
                iv_tag_pk.setImageBitmap(null);
            }

            final ImageView image_tag = holder
                    .getView(R.id.iv_tag);// 设定周、月、日榜
            int no = 0;
            // For a non-empty tag, the first three characters are skipped and the rest is parsed
            // as an integer, e.g. "xyz7" gives 7. A tag shorter than three characters, or a
            // remainder that is not a number, makes substring or Integer.valueOf throw.
            if (roomItem.getTag() != null && !roomItem.getTag().isEmpty()) {
                String sl_2 = roomItem.getTag();
                String sl_3 = sl_2.substring(3, sl_2.length());
                no = Integer.valueOf(sl_3);
                image_tag.setVisibility(View.VISIBLE);
                // The rank badge is shown only for rooms with status 1; for any other status it is
                // hidden even when a tag is present.
                if (roomItem.getStatus() == 1) {
                    setImageViews(image_tag, no);
                } else {
                    image_tag.setVisibility(View.GONE);
                }
            } else {
                image_tag.setVisibility(View.GONE);
            }
            if (roomItem.getCity() != null && !roomItem.getCity().isEmpty()) {
                holder.setText(R.id.tv_location, roomItem.getCity());

                holder.setVisibility(R.id.tv_location, View.VISIBLE);
            } else {
                // A null or empty city falls back to a fixed text, so the location label is always
                // visible.
                holder.setText(R.id.tv_location, "火星");
                holder.setVisibility(R.id.tv_location, View.VISIBLE);
            }

            //设置在线人数
            holder.setText(R.id.id_audience_num, String.valueOf(roomItem.getAudienceNum()));

            //设置封面
            holder.setImageByUrl(R.id.id_cover_img, roomItem.getLivingImg());

            //设置等级图标
            UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.id_star_level), roomItem
                    .getAnchorLevel(), true);
        } else {
            // For the placeholder, the user id is shown as the name, the audience count is 0, the
            // cover URL is empty and the level is 0.
            holder.setText(R.id.id_star_number_name, roomItem.getUserId()+"");

            holder.setText(R.id.tv_location, "火星");

            holder.setText(R.id.id_audience_num, "0");

            //设置封面
            holder.setImageByUrl(R.id.id_cover_img, "");

            //设置等级图标
            UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.id_star_level), 0, true);

        }


        // The listener is reattached on each bind and captures this item. Status 1 logs an event,
        // sets origin type 1 and starts the player with the living rooms from the full list. Any
        // other status opens the user detail page for the item's user id.
        holder.setOnClickListener(R.id.id_cover_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomItem.getStatus() == 1) {
                    UMengConfig.onEvent("Uni_2010014");
                    roomItem.setOriginType(1);
                    LivePlayerActivity.start(holder.getContext(), roomItem,getLiveingList());
                } else {
                    RouterFragmentActivity.start(holder.getContext(), true, UserDetailFragment.class, roomItem.getUserId());
                }
            }
        });

        //横向列表固定宽高
        if (isHorizontal) {
            // Horizontal lists force each cell to 125dp square; the view's layout params must
            // already exist here.
            View v = holder.getConvertView();
            ViewGroup.LayoutParams recyclerViewLayoutParams = v.getLayoutParams();
            recyclerViewLayoutParams.height = DisplayUtils.dp2px(125);
            recyclerViewLayoutParams.width = DisplayUtils.dp2px(125);
            v.setLayoutParams(recyclerViewLayoutParams);
        }
    }

    /**
     * This writes the static flag, so every instance of this adapter sees it. Single column
     * enables auto-expand and two columns disable it, but an empty or null inherited data list
     * forces auto-expand on. notifyDataSetChanged then rebinds.
     */
    public void setOne(boolean isOne){
        this.isOne = isOne;

        if (isOne){
            if (gridLayoutHelper == null){
                 gridLayoutHelper = new GridLayoutHelper(1);
            }
            gridLayoutHelper.setAutoExpand(true);
        }else{
            if (gridLayoutHelper == null){
                gridLayoutHelper = new GridLayoutHelper(2);
            }
            gridLayoutHelper.setAutoExpand(false);
        }
        if (data == null || data.size() <= 0) {
            gridLayoutHelper.setAutoExpand(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; none of the binding code here reads it.
     */
    public void setEmpty(boolean isEmpty){
        this.empty = isEmpty;
    }

    /**
     * Implements the room state callback with no action.
     */
    @Override
    public void onStateChange(int liveItem_id, int state) {

    }

    /**
     * Replaces the full list by copying; the previous contents are cleared first, and a null
     * argument would throw in addAll.
     */
    public void setAllList(List<RoomItem> roomes) {
        listDataAll.clear();
        listDataAll.addAll(roomes);
    }

    /**
     * Returns a new list on each call, holding the items whose status equals
     * RankingBean.STATIC_LIVING in their original order; it is empty when none match.
     */
    private List<RoomItem> getLiveingList(){
        List<RoomItem>list = new ArrayList<>();
        if (listDataAll != null) {
            for (RoomItem item : listDataAll){
                if (item.getStatus() == RankingBean.STATIC_LIVING) {
                    list.add(item);
                }
            }
        }
        return list;
    }
}
