/*
 * Binds the ranking rows shown below the top three, with one ranked fan per row. Each row shows
 * the avatar, nickname, sex icon, diamond total, user level and, for anchors, an anchor level,
 * plus a badge for living, followed or follow. Tapping a follow badge sends a follow request and
 * at once marks the row as followed on the bean and the view, without waiting for the server.
 * onStateChange lets an external state view set a row's status and redraw it.
 */
package com.zj.uni.fragment.ranking.fans.list;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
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
import com.zj.uni.widget.RoomStateView;

import io.reactivex.disposables.Disposable;

public class RankFansListAdapter  extends BaseRecyclerListAdapter<RankingBean, ViewHolder> implements RoomStateView.OnStateChangeListener{

    /**
     * Set through setTopThreeCoin with the third entry of each result.
     */
    private RankingBean topThreeRankingBean;

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_rank_fans_list;
    }

    @Override
    protected void convert(ViewHolder viewHolder, final RankingBean dialogListBean, int position) {

        viewHolder.setImageByUrl(R.id.riv_head,dialogListBean.getAvatar());
        TextView tv_nick_name = viewHolder.getView(R.id.tv_nick_name);
        // The layout params are reset on every bind: weight 1 with width 0 makes the nickname fill
        // the space the other views leave in its LinearLayout parent. The cast throws if that
        // parent is not a LinearLayout.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) tv_nick_name.getLayoutParams();
        ll.weight=1.0f;
        ll.width=0;
        ll.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        tv_nick_name.setLayoutParams(ll);
        // A row whose order is 0 is treated as empty: its content and background are hidden and
        // the rest of the binding is skipped.
        if(dialogListBean.getOrder() ==0){
            viewHolder.setVisibility(R.id.ll_lay,View.GONE);

            viewHolder.setVisibility(R.id.img_bg_1,View.GONE);

            return;
        }
        viewHolder.setVisibility(R.id.img_bg_1,View.GONE);
        viewHolder.setVisibility(R.id.ll_lay,View.VISIBLE);

        // Adapter data starts at the fourth ranked entry, so position 0 is labelled 4, position 1
        // is labelled 5, and so on.
        viewHolder.setText(R.id.id_rank_txt,String.valueOf(position+4));
        viewHolder.setText(R.id.tv_nick_name,dialogListBean.getNickName());
        // Only sex values 1 and 2 set an icon; any other value leaves the image as it was.
        if(dialogListBean.getSex() == 1){
            viewHolder.setImageResource(R.id.user_sex,R.mipmap.nan_zhuce);
        }else if(dialogListBean.getSex() == 2){
            viewHolder.setImageResource(R.id.user_sex,R.mipmap.nv_zhuce);
        }
        viewHolder.setText(R.id.tv_behind_count,UserUtils.getTextWithUnit(dialogListBean.getTotalKucoin())+"钻石");
        UserUtils.setLevelImageResource(viewHolder.getView(R.id.user_level),dialogListBean.getUserLevel(),false);
        viewHolder.setVisibility(R.id.user_level, View.VISIBLE);
        // The anchor level is shown only for identity type 1 and hidden for all others.
        if(dialogListBean.getIdentityType()==1) {
            UserUtils.setLevelImageResource(viewHolder.getView(R.id.anchor_level),dialogListBean.getAnchorLevel(), true);
            viewHolder.setVisibility(R.id.anchor_level, View.VISIBLE);
        }else{
            viewHolder.setVisibility(R.id.anchor_level, View.GONE);
        }

        final TextView tv_img = viewHolder.getView(R.id.tv_img);

        // The badge's look follows the status. A status outside these three leaves the badge as it
        // was last bound.
        if (dialogListBean.getStatus() == RankingBean.STATIC_LIVING) {
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_ffeeee);
            tv_img.setText("直播中");
            tv_img.setTextColor(Color.parseColor("#FF3C53"));
            tv_img.setVisibility(View.VISIBLE);
        } else if (dialogListBean.getStatus() == RankingBean.STATIC_FOLLOWED) {
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
            tv_img.setText("已关注");
            tv_img.setTextColor(Color.parseColor("#C8C8C8"));
            tv_img.setVisibility(View.VISIBLE);
        } else if (dialogListBean.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_ffeeee);
            tv_img.setText("关注");
            tv_img.setTextColor(Color.parseColor("#FF3C53"));
            tv_img.setVisibility(View.VISIBLE);
        }

        // This check runs after the status block, so the viewer's own row never shows a badge,
        // whatever its status.
        if(dialogListBean.getUserId() == UserUtils.getUserInfo().getUserId()){
            tv_img.setVisibility(View.GONE);
        }

        tv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Living and already-followed rows ignore the tap. For the rest, the bean's status
                // is set to followed so that later rebinds show "已关注", even if the request fails.
                if(dialogListBean.getStatus() != RankingBean.STATIC_LIVING
                        && dialogListBean.getStatus() != RankingBean.STATIC_FOLLOWED) {
                    addAttention(dialogListBean.getUserId());
                    dialogListBean.setStatus(RankingBean.STATIC_FOLLOWED);
                    tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
                    tv_img.setText("已关注");
                    tv_img.setTextColor(Color.parseColor("#C8C8C8"));
                }
            }
        });
    }

    /**
     * Sends a follow request with the anchor id in both arguments, delivering the result on the
     * main thread. Success needs no action; a failure is written to the log file before the base
     * observer handles it.
     */
    public void addAttention(long anchorId){

        DefaultRetrofitAPI.api().attentionAdd(anchorId,anchorId)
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
                    public void onFailure(int code, String msg) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(),
                                String.format("%s, %s", "user:addAttention>", "onFailure:" + code + ", " + msg));
                        super.onFailure(code, msg);
                    }
                });
    }
    @Override
    public void onStateChange(int position, int currState) {
        this.getItem(position).setStatus(currState);
        notifyItemChanged(position);
    }


    public void setTopThreeCoin(RankingBean rankingBean) {
        this.topThreeRankingBean = rankingBean;
    }

}
