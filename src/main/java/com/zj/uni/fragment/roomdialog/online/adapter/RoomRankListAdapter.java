/*
 * Binds ranking rows for a fans list. Each row shows avatar, nickname, a rank number, sex, diamond
 * total, user and anchor levels, and a status button for following. Rows whose order is 0 are
 * hidden, and the method returns before filling anything else. Tapping the button calls
 * addAttention to send a follow request through the Retrofit API. The button then switches to the
 * followed look at once, without waiting for the reply. The button is hidden on the signed-in
 * user's own row.
 */
package com.zj.uni.fragment.roomdialog.online.adapter;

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
import com.zj.uni.support.util.UserUtils;

import io.reactivex.disposables.Disposable;

/**
 * 排行榜 Ta的粉丝
 */
public class RoomRankListAdapter extends BaseRecyclerListAdapter<RankingBean, ViewHolder> {

    @Override
    protected void convert( ViewHolder holder, final RankingBean dialogListBean, final int position) {

        holder.setImageByUrl(R.id.riv_head, dialogListBean.getAvatar());
        TextView textView = holder.getView(R.id.tv_nick_name);
        // Gives the nickname width 0 and weight 1 so it takes the remaining horizontal space. The
        // cast requires the TextView's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.weight = 1;
        layoutParams.width = 0;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(layoutParams);
        // An order of 0 hides both the row content and img_bg_1, then returns, so the remaining
        // views keep whatever they last held.
        if(dialogListBean.getOrder() == 0){
            holder.setVisibility(R.id.ll_lay,View.GONE);
            holder.setVisibility(R.id.img_bg_1,View.GONE);
            return;
        }else{
            holder.setVisibility(R.id.img_bg_1,View.GONE);
            holder.setVisibility(R.id.ll_lay,View.VISIBLE);
            // The label is position plus 4, so position 0 shows "4" and position 5 shows "9".
            holder.setText(R.id.id_rank_txt,String.valueOf(position+4));
        }
        holder.setText(R.id.tv_nick_name, dialogListBean.getNickName());

        // Only sex values 1 and 2 set an icon. Any other value leaves the image view unchanged.
        if (dialogListBean.getSex() == 1) {
            holder.setImageResource(R.id.user_sex, R.mipmap.nan_zhuce);
        } else if (dialogListBean.getSex() == 2) {
            holder.setImageResource(R.id.user_sex, R.mipmap.nv_zhuce);
        }


        // The total comes from UserUtils.getTextWithUnit, with 钻石 appended.
        holder.setText(R.id.tv_behind_count, UserUtils.getTextWithUnit( dialogListBean.getTotalKucoin())+"钻石");
        com.zj.uni.support.util.UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.user_level), dialogListBean.getUserLevel(), false);
        holder.setVisibility(R.id.user_level, View.VISIBLE);
        if (dialogListBean.getIdentityType()==1){
            com.zj.uni.support.util.UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.anchor_level), dialogListBean.getAnchorLevel(), true);
            holder.setVisibility(R.id.anchor_level, View.VISIBLE);
        }else {
            holder.setVisibility(R.id.anchor_level, View.GONE);
        }
        final TextView tv_img = holder.getView(R.id.tv_img);

        // Each of the three known statuses sets its own background, text and colour. Any other
        // status leaves tv_img as it was.
        if(dialogListBean.getStatus() == RankingBean.STATIC_LIVING){
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_ffeeee);
            tv_img.setText("直播中");
            tv_img.setTextColor(Color.parseColor("#FF3C53"));
            tv_img.setVisibility(View.VISIBLE);
        }else if(dialogListBean.getStatus() == RankingBean.STATIC_FOLLOWED){
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
            tv_img.setText("已关注");
            tv_img.setTextColor(Color.parseColor("#C8C8C8"));
            tv_img.setVisibility(View.VISIBLE);
        }else if(dialogListBean.getStatus() == RankingBean.STATIC_NO_FOLLOW){
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_ffeeee);
            tv_img.setText("关注");
            tv_img.setTextColor(Color.parseColor("#FF3C53"));
            tv_img.setVisibility(View.VISIBLE);
        }
        // Compares against UserUtils.getUserInfo(), which must return non-null here, so the
        // signed-in user never sees a follow button on their own row.
        if(dialogListBean.getUserId() == UserUtils.getUserInfo().getUserId()){
            tv_img.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, capturing this row's bean and view. The request is
        // sent first, then the bean and button are updated locally, without waiting for the
        // response.
        tv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAttention(dialogListBean.getUserId());
                // Only NO_FOLLOW becomes FOLLOWED in the bean. A LIVING entry keeps its status, so
                // a later rebind shows 直播中 again even though the button now reads 已关注.
                if (dialogListBean.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
                    dialogListBean.setStatus(RankingBean.STATIC_FOLLOWED);
                }
                tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
                tv_img.setText("已关注");
                tv_img.setTextColor(Color.parseColor("#C8C8C8"));
            }
        });
    }

    /**
     * Passes the same id as both arguments of attentionAdd and delivers the result on the main
     * thread through SwitchSchedulers. Success does nothing further.
     */
    public void addAttention( long anchorId) {
        DefaultRetrofitAPI.api().attentionAdd(anchorId, anchorId)
                .compose(SwitchSchedulers.<StringResultBean>toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {

                    @Override
                    public void onSubscribe( Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Writes the failure code and message to the log file before handing them
                        // to BaseObserver's own failure handling.
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>", "onFailure:" + code + ", " + msg));
                        super.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess( StringResultBean result) {

                    }
                });
    }





    /**
     * Layout inflated for each ranking row.
     */
    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_rank_fans_list;
    }
}
