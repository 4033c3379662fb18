/*
 * Renders level rows labelled "Lv." followed by the row position, and highlights the row whose
 * position equals the bound item's user level.
 */
package com.zj.uni.fragment.follower.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.widget.RoomStateView;

public class LeveListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> implements RoomStateView.OnStateChangeListener {

    private int leve=0;

    public LeveListAdapter(int LEVE){
        this.leve=LEVE;
    }

    @Override
    protected void convert(ViewHolder viewHolder, RoomItem item, int position) {
        TextView tv_count= (TextView) viewHolder.getView(R.id.tv_count);
        // The test compares the row position with the level, so an item with userLevel 3 at
        // position 3 gets the leve_yr image, a yellow count background and white text, and every
        // other row gets grey styling.
        if (position==item.getUserLevel()){
            viewHolder.setImageResource(R.id.img_bt,R.mipmap.leve_yr);
            tv_count.setBackgroundResource(R.drawable.bg_bottom_radius15_ffce00);
            tv_count.setTextColor(Color.parseColor("#ffffff"));

            viewHolder.setTextColor(R.id.tv_lv, Color.parseColor("#E16900"));
        }else {
            viewHolder.setImageResource(R.id.img_bt,R.drawable.bg_color_a2a2a2);
            viewHolder.setTextColor(R.id.tv_lv, Color.parseColor("#666666"));
            tv_count.setTextColor(Color.parseColor("#BEBEBE"));
            // Setting the background to null and resetting the colors undoes the highlight when a
            // recycled highlighted row is bound again.
            tv_count.setBackground(null);
        }
        // The label is taken from the position, not the item; for example, position 0 shows
        // "Lv.0".
        viewHolder.setText(R.id.tv_lv,"Lv."+position);
        // Concatenating with an empty string turns a null nickname into the text "null".
        tv_count.setText(""+item.getNickName());
    }

    @Override
    public void onStateChange(int position, int roomState) {

    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.leve_item_lay;
    }
}
