/*
 * Renders room cards in a vlayout grid of one or two columns, or as fixed-size cards when the
 * adapter is used inside a horizontal list. listData holds the visible rooms. listDataAll is a
 * separate full list, set through setAllList, from which the live rooms are chosen and passed to
 * the player on a tap. The column count comes from the static isOne flag and is read when the
 * layout helper is created. With showEmptyView set, an empty list yields one placeholder row of
 * its own view type. Cards show the name or slogan, a PK or live badge, a rank badge for live
 * rooms, the city, the audience count, the cover and the level icon.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.List;

public class RecommondListAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Static, so setOne on any instance changes the column choice for every instance. It is read
     * whenever a layout helper is created.
     */
    private static boolean isOne;
    /**
     * View type of the placeholder row; every other row uses the default type from super.
     */
    private final int EMPTY_RECOMMED_VIEW = 1;
    private GridLayoutHelper gridLayoutHelper;
    /**
     * Source for getLiveingList; filled only through setAllList and independent of listData.
     */
    private List<RoomItem> listDataAll = new ArrayList<>();
    private List<RoomItem> listData = new ArrayList<>();
    // true 显示空页面
    private boolean showEmptyView;
    // true 水平
    private boolean isHorizontal = false;

    private boolean empty = false;

    public RecommondListAdapter(boolean showEmptyView, boolean isHorizontal){
        this.showEmptyView = showEmptyView;
        this.isHorizontal = isHorizontal;
    }

    /**
     * Copies the rooms into the owned list; a null argument throws from addAll after the clear.
     */
    public void setListData(List<RoomItem> listData) {
        this.listData.clear();
        this.listData.addAll(listData);
        // The column count (1 or 2) applies only when the helper is created here. An existing
        // helper keeps its span count and only has its auto-expand flag changed.
        if (isOne) {
            if(gridLayoutHelper == null){
                gridLayoutHelper = new GridLayoutHelper(1);
            }
            gridLayoutHelper.setAutoExpand(true);
        } else {
            if(gridLayoutHelper == null){
                gridLayoutHelper = new GridLayoutHelper(2);
            }
            gridLayoutHelper.setAutoExpand(false);
        }
        // Checks the argument, not the field; an empty page turns auto-expand on whatever isOne
        // says.
        if(listData == null || listData.size() <= 0){
            gridLayoutHelper.setAutoExpand(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with one room. gridLayoutHelper must already exist, from
     * onCreateLayoutHelper or setListData.
     */
    public void setData(RoomItem item){
        this.listData.clear();
        this.listData.add(item);
        // The list always holds exactly one item at this point, so auto-expand is turned off.
        if(listData != null && listData.size() >0){
            gridLayoutHelper.setAutoExpand(false);
        }else{
            gridLayoutHelper.setAutoExpand(true);
        }
        notifyDataSetChanged();
    }

    public void addListData(List<RoomItem> listData) {
        this.listData.addAll(listData);
        // For example, 4 existing rooms plus 3 new ones gives size 7. The inserted range then
        // starts at 7-3 = 4 and spans 3 items.
        notifyItemRangeInserted(this.listData.size() - listData.size(), listData.size());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 可以返回单独定义的LayoutHelper类
        Log.e("isOne","isOne1=" + 6);
        // Always builds a new helper from isOne, replacing any helper that setListData created
        // earlier, with 5dp gaps and auto-expand off.
        if (isOne) {
            gridLayoutHelper = new GridLayoutHelper(1);
        } else {
            gridLayoutHelper = new GridLayoutHelper(2);
        }
        gridLayoutHelper.setVGap(DisplayUtils.dp2px(5));
        gridLayoutHelper.setHGap(DisplayUtils.dp2px(5));
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutResId =  R.layout.item_recommond;
        // The placeholder layout is inflated only for the type returned by getItemViewType when
        // the list is empty.
        if(viewType == EMPTY_RECOMMED_VIEW){
            layoutResId = R.layout.item_empty_recommed;
        }
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the placeholder type while the list is empty and placeholders are
        // on; getItemCount reports one row then.
        if ((listData == null || listData.isEmpty()) && showEmptyView) {
            return EMPTY_RECOMMED_VIEW;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Log.e("wcggg", "onBindViewHolder=" + position);
        // Guards the placeholder row: with an empty list, position 0 is out of range and the row
        // keeps its inflated layout unbound.
        if (listData == null || position >= listData.size()) {
            return;
        }
        final RoomItem item = listData.get(position);
        // No avatar makes the card INVISIBLE but keeps its grid slot; the click listener is still
        // attached below.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            holder.getConvertView().setVisibility(View.VISIBLE);
            final String slogan1 = item.getSlogan();
            if (TextUtils.isEmpty(slogan1)) {
                holder.setText(R.id.id_star_number_name, item.getNickName());
            } else {
                holder.setText(R.id.id_star_number_name, slogan1);
            }

            final ImageView tag_pk = (ImageView) holder.getView(R.id.iv_tag_pk);
            final ImageView tag_live = (ImageView) holder.getView(R.id.iv_tag_live);
            // The PK badge takes precedence: when showPK is non-zero the live badge is hidden.
            // Bitmaps are cleared on hidden badges so recycled cards do not keep old images.
            if (item.getShowPK() != 0) {
                tag_pk.setVisibility(View.VISIBLE);
                tag_pk.setImageResource(R.mipmap.hot_pk);

                tag_live.setVisibility(View.GONE);
                tag_live.setImageBitmap(null);
            } else {
                if (item.getStatus() == 1) {
                    tag_live.setVisibility(View.VISIBLE);
                    tag_live.setImageResource(R.mipmap.liveing);
                } else {
                    tag_live.setVisibility(View.GONE);
                    tag_live.setImageBitmap(null);
                }
                tag_pk.setVisibility(View.GONE);
                tag_pk.setImageBitmap(null);
            }
            final ImageView tag_id = (ImageView) holder.getView(R.id.iv_tag);
            if (item.getTag() != null && !item.getTag().isEmpty()) {
                String tag = item.getTag();
                // Everything after the first three characters must parse as an integer: a tag
                // whose remainder is "12" gives 12. Shorter tags throw
                // StringIndexOutOfBoundsException, and a non-numeric remainder throws
                // NumberFormatException.
                int imageid = Integer.valueOf(tag.substring(3, tag.length()));
                tag_id.setVisibility(View.VISIBLE);
                // The rank badge is shown only for rooms with status 1; setImageViews may still
                // hide it for numbers outside 1 to 20.
                if (item.getStatus() == 1) {
                    setImageViews(tag_id, imageid);
                } else {
                    tag_id.setVisibility(View.GONE);
                }
            } else {
                tag_id.setVisibility(View.GONE);
            }


            // City is shown when present; otherwise the fixed placeholder text. The label is made
            // visible either way, undoing any hiding left on a recycled card.
            if (item.getCity() != null && !item.getCity().isEmpty()) {
                holder.setText(R.id.tv_location, item.getCity());
                holder.setVisibility(R.id.tv_location, View.VISIBLE);
            } else {
                holder.setText(R.id.tv_location, "火星");
                holder.setVisibility(R.id.tv_location, View.VISIBLE);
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
                // Live rooms open the player; any other status opens the user's detail page.
                if (item.getStatus() == 1) {
                    UMengConfig.onEvent("Uni_2010014");
                    // This sets originType on the shared list item itself before it goes to the
                    // player.
                    item.setOriginType(1);
                    // The player receives only the live rooms from listDataAll, not the rooms
                    // currently shown.
                    LivePlayerActivity.start(holder.getContext(), item, getLiveingList());
                } else {
                    RouterFragmentActivity.start(holder.getContext(), true, UserDetailFragment.class, item.getUserId());
                }
            }
        });

        // In horizontal mode each bind forces the card to 125dp square, overriding the size from
        // the inflated layout.
        if(isHorizontal){
            View itemView = holder.getConvertView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(125);
            layoutParams.width = DisplayUtils.dp2px(125);
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Maps rank numbers 1 to 20 to their badge drawables no1 to no20; any other number hides the
     * badge.
     */
    private void setImageViews(ImageView tag_id, int imageid) {
        Log.e("isOne", "isOne=" + imageid + " " + tag_id.getVisibility());
        tag_id.setVisibility(View.VISIBLE);
        if (imageid == 1) {
            tag_id.setImageResource(R.mipmap.no1);
        } else if (imageid == 2) {
            tag_id.setImageResource(R.mipmap.no2);
        } else if (imageid == 3) {
            tag_id.setImageResource(R.mipmap.no3);
        } else if (imageid == 4) {
            tag_id.setImageResource(R.mipmap.no4);
        } else if (imageid == 5) {
            tag_id.setImageResource(R.mipmap.no5);
        } else if (imageid == 6) {
            tag_id.setImageResource(R.mipmap.no6);
        } else if (imageid == 7) {
            tag_id.setImageResource(R.mipmap.no7);
        } else if (imageid == 8) {
            tag_id.setImageResource(R.mipmap.no8);
        } else if (imageid == 9) {
            tag_id.setImageResource(R.mipmap.no9);
        } else if (imageid == 10) {
            tag_id.setImageResource(R.mipmap.no10);
        } else if (imageid == 11) {
            tag_id.setImageResource(R.mipmap.no11);
        } else if (imageid == 12) {
            tag_id.setImageResource(R.mipmap.no12);
        } else if (imageid == 13) {
            tag_id.setImageResource(R.mipmap.no13);
        } else if (imageid == 14) {
            tag_id.setImageResource(R.mipmap.no14);
        } else if (imageid == 15) {
            tag_id.setImageResource(R.mipmap.no15);
        } else if (imageid == 16) {
            tag_id.setImageResource(R.mipmap.no16);
        } else if (imageid == 17) {
            tag_id.setImageResource(R.mipmap.no17);
        } else if (imageid == 18) {
            tag_id.setImageResource(R.mipmap.no18);
        } else if (imageid == 19) {
            tag_id.setImageResource(R.mipmap.no19);
        } else if (imageid == 20) {
            tag_id.setImageResource(R.mipmap.no20);
        } else {
            tag_id.setVisibility(View.GONE);
        }

    }

    public List<RoomItem> getListData() {
        return listData;
    }

    @Override
    public int getItemCount() {
        // For example, an empty list with showEmptyView gives 1 (the placeholder row); an empty
        // list without it gives 0; 6 rooms give 6.
        int count = listData == null ? 0 : listData.size();
        return (showEmptyView && count == 0) ? 1 : count;
    }

    /**
     * Writes the static field, so it affects all instances. It takes effect when a helper is next
     * created in onCreateLayoutHelper or in setListData while none exists.
     */
    public void setOne(boolean one) {
        isOne = one;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Copies the rooms into listDataAll; listData and the displayed rows stay unchanged.
     */
    public void setAllList(List<RoomItem> roomes) {
        listDataAll.clear();
        listDataAll.addAll(roomes);
    }

    /**
     * Builds a new list on each call, holding the rooms in listDataAll whose status equals
     * RankingBean.STATIC_LIVING, in their original order. It is empty if setAllList was never
     * called.
     */
    private List<RoomItem> getLiveingList() {
        List<RoomItem> liveItems = new ArrayList<>();
        if (listDataAll != null) {
            for (RoomItem roomItem : listDataAll) {
                if (roomItem.getStatus() == RankingBean.STATIC_LIVING) {
                    liveItems.add(roomItem);
                }
            }
        }
        return liveItems;
    }

}
