/*
 * Binds a list of recharge packages to rows that show the diamond count and the price, and
 * highlights at most one selected row. The selection is a single position held in clickTemp:
 * setSeclection records it and getView compares each position against it. The caller must
 * therefore refresh the adapter, for example with notifyDataSetChanged, after changing the
 * selection for the highlight to move.
 */
package com.zj.uni.fragment.recharge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.support.util.DisplayUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RechargeAdapter extends BaseAdapter {
     private Context context;
     /**
      * Position of the selected row. The value -1 matches no row, so nothing is highlighted until
      * setSeclection is called.
      */
     private int clickTemp = -1;

     private ArrayList<RechargeItemBean> list;



    /**
     * Caches the row's child views in the convertView tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static final class Holder {
        private TextView recharge_kubi;
        private TextView recharge_money;
        private LinearLayout item_recharge_bg_ly;
    }
    public RechargeAdapter(Context context,ArrayList<RechargeItemBean> list){
        this.context = context;
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are list positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rechage_util,parent,false);
            holder.recharge_kubi =  (TextView)convertView.findViewById(R.id.recharge_zuanshi);
            holder.recharge_money =  (TextView)convertView.findViewById(R.id.recharge_money);
            holder.item_recharge_bg_ly = convertView.findViewById(R.id.item_recharge_bg_ly);
            convertView.setTag(holder);
        }else {
            holder = (Holder)convertView.getTag();
        }
        // Screens 720 pixels wide or narrower get smaller text, 12 sp for the diamond count and 10
        // sp for the price.
        if (DisplayUtils.getWidthPixels() <= 720) {
            holder.recharge_kubi.setTextSize(12);
            holder.recharge_money.setTextSize(10);
        }
        // The diamond count is shown with a fixed suffix, so a count of 60 shows as "60钻石".
        holder.recharge_kubi.setText(list.get(position).getKubinum() + "钻石");
        // For example, a money value of 6 shows as "6.00元" and 12.5 shows as "12.50元".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        holder.recharge_money.setText(decimalFormat.format(list.get(position).getMoney())+"元");

        // Both branches set the background and both text colours, so a recycled row never keeps
        // the styling of the row it showed before.
        if (clickTemp==position) {
            holder.item_recharge_bg_ly.setBackgroundResource(R.drawable.bg_recharge_item_clicked);
            holder.recharge_kubi.setTextColor(Color.parseColor("#489EFF"));
            holder.recharge_money.setTextColor(Color.parseColor("#489EFF"));
        }else {
            holder.item_recharge_bg_ly.setBackgroundResource(R.drawable.bg_recharge_item_normel);
            holder.recharge_money.setTextColor(Color.parseColor("#969696"));
            holder.recharge_kubi.setTextColor(Color.parseColor("#222222"));
            //将背景设置成默认
        }
        return convertView;
    }
    public void setSeclection(int position) {
        clickTemp = position;
    }
    public int getSelect() {
        return clickTemp;
    }
}
