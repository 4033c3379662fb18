/*
 * Binds the rows of a ranking list that come after the top three, using one row layout per entry.
 * Each real row shows the avatar, nickname, rank number, sex icon, a level badge, the gap to the
 * entry above and a live or follow button; entries whose order is 0 are placeholders whose content
 * is hidden. The parent type, given to the constructor or to setParentType, picks the user or the
 * anchor variant of the gap and level, and must be non-null before any row is bound. Tapping
 * follow calls addAttention and marks the bean as followed at once, and onStateChange writes a new
 * status into one item and redraws it.
 */
package com.zj.uni.fragment.ranking.hot.child.list;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.RoomStateView;

import io.reactivex.disposables.Disposable;

public class RankHotListAdapter extends BaseRecyclerListAdapter<RankingBean, ViewHolder> implements RoomStateView.OnStateChangeListener {
    /**
     * Holds the third entry of the full list, which the fragment passes in through
     * setTopThreeCoin.
     */
    private RankingBean  topThreeRankingBean;

    /**
     * Compared with "RANK_USER" and "RANK_ANCHOR" on every bind, so a null value throws there; any
     * other value, such as "RANK_PK", leaves the gap text and level views unchanged.
     */
    private String mParentType;
    public void setParentType(String parentType){
        this.mParentType = parentType;
    }
    public RankHotListAdapter(String parentType) {
       this.mParentType = parentType;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_rank_fans_list;
    }
    @Override

    protected void convert(final ViewHolder holder, final RankingBean rankingBean, final int position) {
        holder.setImageByUrl(R.id.riv_head, rankingBean.getAvatar());
        TextView tv_nick = holder.getView(R.id.tv_nick_name);
        // The cast assumes the nickname's parent is a LinearLayout; weight 1 with width 0 makes
        // the name take the space left over in the row.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_nick.getLayoutParams();
        layoutParams.weight = 1f;
        layoutParams.width = 0;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tv_nick.setLayoutParams(layoutParams);

        //空白占位项
        if (rankingBean.getOrder() == 0){
            // Both the content block and the background are hidden, so a placeholder row shows
            // none of the entry's data.
            holder.setVisibility(R.id.ll_lay, View.GONE);
            holder.setVisibility(R.id.img_bg_1, View.GONE);
        }else {
            //设置显示 ll_lay   listview
            holder.setVisibility(R.id.img_bg_1, View.GONE);
            holder.setVisibility(R.id.ll_lay, View.VISIBLE);

            // The adapter's data starts at the fourth ranked entry because the first three are
            // shown in the fragment's header, so data position 0 shows "4" and position 5 shows
            // "9".
            holder.setText(R.id.id_rank_txt, String.valueOf(position + 4));
            holder.setText(R.id.tv_nick_name, rankingBean.getNickName());
            //性别
            if (rankingBean.getSex()==1){
                //男
                holder.setImageResource(R.id.user_sex, R.mipmap.nan_zhuce);
            }else if (rankingBean.getSex()==2){
                //女
                holder.setImageResource(R.id.user_sex, R.mipmap.nv_zhuce);
            }

            // 设置等级
            if (mParentType.equals("RANK_USER")) {
                // The gap value is filled in by the fragment's setBeanTotal as the previous
                // entry's diamond total minus this entry's.
                holder.setText(R.id.tv_behind_count, "落后" + UserUtils.getTextWithUnit(rankingBean.getTotalKucoinCut()) + "钻石");
                UserUtils.setLevelImageResource(((ImageView)holder.getView(R.id.user_level)), rankingBean.getUserLevel(), false);
                holder.setVisibility(R.id.user_level, View.VISIBLE);
                holder.setVisibility(R.id.anchor_level, View.GONE);
            } else if (mParentType.equals("RANK_ANCHOR")) {
                holder.setText(R.id.tv_behind_count, "落后" + StringUtil.formatNumberForDiamondsWithTwoPoints(rankingBean.getTotalSunlightCut()) + "热度");
                UserUtils.setLevelImageResource(((ImageView)holder.getView(R.id.anchor_level)), rankingBean.getAnchorLevel(), true);
                holder.setVisibility(R.id.user_level, View.GONE);
                holder.setVisibility(R.id.anchor_level, View.VISIBLE);
            }

            // The button is styled from the bean's status and is shown for each of the three known
            // statuses.
            TextView tv_img = holder.getView(R.id.tv_img);
            //直播中
            if (rankingBean.getStatus() == RankingBean.STATIC_LIVING) {
                tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_ffeeee);
                tv_img.setText("直播中");
                tv_img.setTextColor(Color.parseColor("#FF3C53"));
                tv_img.setVisibility(View.VISIBLE);
            } else
                //已关注
                if (rankingBean.getStatus() == RankingBean.STATIC_FOLLOWED) {
                    tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
                    tv_img.setText("已关注");
                    tv_img.setTextColor(Color.parseColor("#C8C8C8"));
                    tv_img.setVisibility(View.VISIBLE);
                } else
                    //未关注
                    if (rankingBean.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
                        tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_ffeeee);
                        tv_img.setText("关注");
                        tv_img.setTextColor(Color.parseColor("#FF3C53"));
                        tv_img.setVisibility(View.VISIBLE);
                    }
            // The button is hidden on the row of the signed-in user, so nobody can follow
            // themselves.
            if (rankingBean.getUserId() == UserUtils.getUserInfo().getUserId()){
                tv_img.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, and it captures the bean being bound now, so a
            // recycled view acts on its current entry.
            tv_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A live or followed entry's button does nothing; any other status sends a
                    // follow request, marks the bean as followed and shows "已关注" at once, without
                    // waiting for the result.
                    if (rankingBean.getStatus() != RankingBean.STATIC_LIVING
                            && rankingBean.getStatus() != RankingBean.STATIC_FOLLOWED){

                        //不等请求结果，直接改变文本内容
                        addAttention(rankingBean.getUserId());
                        // Storing the status in the bean means later rebinds of this row also show
                        // "已关注", and a second tap sends nothing.
                        rankingBean.setStatus(RankingBean.STATIC_FOLLOWED);
                        tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
                        tv_img.setText("已关注");
                        tv_img.setTextColor(Color.parseColor("#C8C8C8"));


                    }

                }
            });


        }
    }



    /**
     * Sends the follow request with the target id as both arguments and delivers the result on the
     * main thread. Success does nothing, because the row was already updated. Failure writes the
     * error code and message to the log file and then hands them to BaseObserver, and the row
     * stays marked as followed.
     */
    public void addAttention(long targetUserId) {
        DefaultRetrofitAPI.api().attentionAdd(targetUserId, targetUserId)
                .compose(SwitchSchedulers.toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onSuccess(StringResultBean result) {



                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        String errorStr = "onFailure:" + errorCode + ", " +msg;
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>", errorStr));

                        super.onFailure(errorCode, msg);


                    }
                });
    }


    @Override
    public void onStateChange(int position, int state) {
        // The position must be a valid item index for getItem; only that one row is rebound.
        getItem(position).setStatus(state);
        notifyItemChanged(position);
    }

    /**
     * Stores the given bean in topThreeRankingBean.
     */
    public void setTopThreeCoin(RankingBean topCoin){
        topThreeRankingBean = topCoin;
    }

}
