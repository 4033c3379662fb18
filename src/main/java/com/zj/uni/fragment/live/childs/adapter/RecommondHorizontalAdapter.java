/*
 * Wraps a horizontally scrolling RecyclerView of rooms as one row of a vlayout DelegateAdapter. On
 * bind it lazily creates an inner RecommondListAdapter set to horizontal mode without an empty
 * placeholder. It configures the inner RecyclerView once, then pushes the current room list into
 * the inner adapter. setRoomItemList swaps the list and notifies, and that rebind is how new data
 * reaches the inner list.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.decoration.CommonItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向显示直播间
 */
public class RecommondHorizontalAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    /**
     * Held by reference; setRoomItemList replaces it with the caller's list object rather than
     * copying it.
     */
    List<RoomItem> roomItemList = new ArrayList<>();
    RecommondListAdapter adapter;
    RecyclerView recyclerView;
    Context mContext;
    boolean isFirstBind = true;

    public RecommondHorizontalAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // 可以返回单独定义的LayoutHelper类
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(1);
        return linearLayoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(),
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommond_horizontal_adapter, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(adapter == null){
            // false means no empty placeholder row; true makes each inner item a fixed 125dp
            // square.
            adapter = new RecommondListAdapter(false, true);
        }
        // Setup runs only on the first bind, so the item decoration is not added again on later
        // rebinds, where repeated decorations would stack their spacing.
        if(recyclerView == null){
            recyclerView = holder.getView(R.id.id_recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.HORIZONTAL, false));

            // A transparent 7dp decoration acts purely as spacing between horizontal items.
            CommonItemDecoration.Builder builder = CommonItemDecoration.builder()
                    .width(DisplayUtils.dp2px(7))
                    .color(Color.TRANSPARENT);
            recyclerView.addItemDecoration(builder.build());
            recyclerView.setBackgroundColor(Color.WHITE);
            // No item animator, so the full-list refresh on every bind does not animate cells.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
        }
        // setListData copies the list into the inner adapter and sets that adapter's grid flags
        // before the refresh.
        adapter.setListData(roomItemList);
        adapter.notifyDataSetChanged();
    }

    public List<RoomItem> getRoomItemList() {
        return roomItemList;
    }

    /**
     * The outer notify rebinds the single row, and onBindViewHolder forwards the new list to the
     * inner adapter.
     */
    public void setRoomItemList(List<RoomItem> roomItemList) {
        this.roomItemList = roomItemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always exactly one row holding the horizontal list.
        return 1;
    }
}
