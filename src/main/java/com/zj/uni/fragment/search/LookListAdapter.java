/*
 * Renders each RoomItem as a row of the viewing-history list: avatar, nickname, ID, sex icon, user
 * and anchor level badges, a follow button and a live indicator. convert sets every view it
 * touches in each branch, so a recycled row shows nothing left over from its previous item.
 * Tapping follow marks the item followed at once and sends the request through addAttention.
 * onStateChange lets a RoomStateView push a new state for a row, which is stored on the item and
 * redrawn.
 */
package com.zj.uni.fragment.search;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.RoomStateView;

import io.reactivex.disposables.Disposable;

public class LookListAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> implements RoomStateView.OnStateChangeListener {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_look_history;
    }


    @Override
    protected void convert(ViewHolder holder, final RoomItem item, int position) {
        holder.setText(R.id.concern_username_tv, item.getNickName());
        holder.setText(R.id.concern_sign_tv, "ID:" + item.getUserId());

        holder.setImageByUrl(R.id.concern_img, item.getAvatar());


        // Any sex value other than 1 gets the second icon, including 0 and unknown values.
        holder.setBackgroundResource(R.id.concern_sex_icon, item.getSex() == 1 ? R.mipmap.nan_zhuce : R.mipmap.nv_zhuce);
        //用户等级
        ImageView userGradeImageView = (ImageView) holder.getView(R.id.concern_usergrade_tv);
        UserUtils.setLevelImageResource(userGradeImageView, item.getUserLevel(), false);
        //主播等级
        holder.setVisibility(R.id.concern_star_level, View.VISIBLE);
        ImageView anchorIV = (ImageView) holder.getView(R.id.concern_star_level);
        UserUtils.setLevelImageResource(anchorIV, item.getAnchorLevel(), true);

        final TextView tv_img = (TextView) holder.getView(R.id.tv_img);
        // Attention 1 shows the grey followed label, and 0 shows the red follow label; any other
        // value hides the button.
        if (item.getIsAttention() == 1) {
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
            tv_img.setText("已关注");
            tv_img.setTextColor(Color.parseColor("#C8C8C8"));
            tv_img.setVisibility(View.VISIBLE);
        } else if (item.getIsAttention() == 0) {
            tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_ffeeee);
            tv_img.setText("关注");
            tv_img.setTextColor(Color.parseColor("#FF3C53"));
            tv_img.setVisibility(View.VISIBLE);
        } else {
            tv_img.setVisibility(View.GONE);
        }

        // On the row whose anchor id matches the signed-in user's id, the button is hidden
        // whatever state the branch above chose.
        if (item.getAnchorId() == UserUtils.getUserInfo().getUserId()) {
            tv_img.setVisibility(View.GONE);
        }
        //直播状态动画
        ImageView id_living_state = (ImageView) holder.getView(R.id.id_living_state);
        ImageView img_living_state_gif = (ImageView) holder.getView(R.id.img_living_state_gif);
        // Either flag at 1 shows the live badge and the animated frame; both must be off to hide
        // them.
        if (item.getStatus() == 1 || item.getIsPlaying() == 1) {
            id_living_state.setVisibility(View.VISIBLE);
            img_living_state_gif.setVisibility(View.VISIBLE);
            // Glide is given the ImageView, so the GIF load is bound to the screen hosting this row.
            Glide.with(img_living_state_gif).asGif()
                    .load(R.mipmap.touxiangkuang_dian1).into(img_living_state_gif);
        } else {
            id_living_state.setVisibility(View.GONE);
            img_living_state_gif.setVisibility(View.GONE);
        }
        //点击关注
        tv_img.setOnClickListener(v -> {
            // Only an unfollowed item reacts. The item and button switch to followed before the
            // request completes, so a second tap does nothing.
            if (item.getIsAttention() == 0) {
                addAttention(item.getUserId());
                item.setAttention(1);
                tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
                tv_img.setText("已关注");
                tv_img.setTextColor(Color.parseColor("#C8C8C8"));
            }
        });

    }

    /**
     * Passes anchorId as both arguments of attentionAdd, and results are delivered on the main
     * thread. Success needs no handling because the click has already updated the row.
     */
    public void addAttention(final long anchorId) {
        DefaultRetrofitAPI.api().attentionAdd(anchorId, anchorId).compose(SwitchSchedulers.toMainThread()).subscribe(new BaseObserver<StringResultBean>() {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed request is logged with its code and message before the base observer's
                // handling runs; the row is not changed back here.
                LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>", "onFailure:" + code + ", " + msg));
                super.onFailure(code, msg);
            }

            @Override
            public void onSuccess(StringResultBean o) {
            }
        });
    }

    @Override
    public void onStateChange(int position, int ro_status) {
        // Example: ro_status 2 stores attention 1 and status 2, while any other value, such as 1,
        // stores attention 0 and status 1. notifyItemChanged then rebinds the row through convert,
        // so position must be a valid index.
        getItem(position).setAttention(ro_status == 2 ? 1 : 0);
        getItem(position).setStatus(ro_status);
        notifyItemChanged(position);
    }
}
