/*
 * Binds one ranking row per RankingBean: the rank number, avatar, length-limited nickname, level
 * icon, and heat total with two decimals plus "热度". A live icon appears only when the status
 * equals RankingBean.STATIC_LIVING. As a RoomStateView listener it also receives status changes by
 * position, stores them on the item and redraws that row, so the live icon follows.
 */
package com.zj.uni.fragment.ranking.day;

import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.filter.TextLengthFilter;
import com.zj.uni.widget.RoomStateView;

public class RankDayListAdapter extends BaseRecyclerListAdapter<RankingBean, ViewHolder> implements RoomStateView.OnStateChangeListener{

    @Override
    protected void convert(ViewHolder holder, RankingBean data, int position) {
        holder.setText(R.id.order_text,data.getOrder()+" ");
        holder.setImageByUrl(R.id.user_header_pic,data.getAvatar());
        TextView textView=holder.getView(R.id.user_name_text);
        // The filter is set on every bind because holders are recycled, and it must be in place
        // before setText so the nickname is cut when shown.
        textView.setFilters(new InputFilter[]{new TextLengthFilter()});//限制昵称显示长度
        holder.setText(R.id.user_name_text,data.getNickName());
        holder.setVisibility(R.id.kubi_text,true);
        UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.user_level_img), data.getAnchorLevel(), true);
        holder.setText(R.id.kubi_text,StringUtil.formatNumberForDiamondsWithTwoPoint(data.getTotalSunlight())+"热度");
        ((ImageView)holder.getView(R.id.id_btn_text)).setVisibility(data.getStatus()== RankingBean.STATIC_LIVING?View.VISIBLE :View.GONE);
    }

    @Override
    public void onStateChange(int position, int state) {
        RankingBean data=getItem(position);
        // The new state is written into the bean itself, so later binds of this row see it too.
        data.setStatus(state);
        notifyItemChanged(position);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.ranking_day_item;
    }
}
