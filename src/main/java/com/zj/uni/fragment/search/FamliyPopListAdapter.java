/*
 * Recycler adapter for rows of family members. Each bind fills in name, ID, avatar, sex icon, user
 * and anchor level images, a follow button and a live indicator. Tapping the follow button on an
 * unfollowed row sends a follow request and updates the row at once. The RoomStateView state
 * listener is implemented with no behaviour.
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
import com.zj.uni.support.data.FamilyDataBean;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.RoomStateView;

import io.reactivex.disposables.Disposable;

public class FamliyPopListAdapter extends BaseRecyclerListAdapter<FamilyDataBean, ViewHolder> implements RoomStateView.OnStateChangeListener {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.recycle_item_look_history;
    }

    @Override
    protected void convert(ViewHolder holder, final FamilyDataBean item, int position) {
        holder.setText(R.id.concern_username_tv, item.getNickName());
        holder.setText(R.id.concern_sign_tv, "ID:" + item.getUserId());
        holder.setImageByUrl(R.id.concern_img, item.getAvatarUrl());
        // A sex value of 1 picks one icon; every other value, including 0, picks the other.
        holder.setBackgroundResource(R.id.concern_sex_icon, item.getSex() == 1 ? R.mipmap.nan_zhuce : R.mipmap.nv_zhuce);
        ImageView imageView0 = (ImageView) holder.getView(R.id.concern_usergrade_tv);
        // The final argument selects user-level images here and anchor-level images for the star
        // level below.
        UserUtils.setLevelImageResource(imageView0, item.getUserLevel(), false);

        holder.setVisibility(R.id.concern_star_level, View.VISIBLE);
        ImageView iv_anchor_star_level = (ImageView) holder.getView(R.id.concern_star_level);
        UserUtils.setLevelImageResource(iv_anchor_star_level, item.getAnchorLevel(), true);

        final TextView tv_img = (TextView) holder.getView(R.id.tv_img);
        // isAttention 1 gives the followed style and 0 the follow style. Any other value hides the
        // button.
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

        // Runs after the attention branch, so the user's own row never shows the button, whatever
        // its isAttention value. UserUtils.getUserInfo() must not be null here.
        if (item.getUserId() == UserUtils.getUserInfo().getUserId()) {
            tv_img.setVisibility(View.GONE);
        }

        ImageView id_living_state = (ImageView) holder.getView(R.id.id_living_state);
        ImageView img_living_state_gif = (ImageView) holder.getView(R.id.img_living_state_gif);
        // Rows are recycled, so both branches set visibility on both views. Otherwise a non-live
        // row could keep a reused row's live indicator.
        if (item.getLiveStatus() == 0) {
            id_living_state.setVisibility(View.VISIBLE);
            img_living_state_gif.setVisibility(View.VISIBLE);
            // Glide is given the ImageView, so the load is bound to the lifecycle of the screen
            // hosting this row.
            Glide.with(img_living_state_gif).asGif().load(R.mipmap.touxiangkuang_dian1).into(img_living_state_gif);
        } else {
            id_living_state.setVisibility(View.GONE);
            img_living_state_gif.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, replacing the recycled row's old one, so the click always
        // acts on the item bound here.
        tv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unfollowed row sends the request. The button changes to "followed" at
                // once, without waiting for the server, and item.isAttention is set to 1 as well.
                if (item.getIsAttention() == 0) {
                    addAttention(item.getUserId());
                    item.setIsAttention(1);
                    tv_img.setBackgroundResource(R.drawable.bg_text_rank_user_cbcbcb);
                    tv_img.setText("已关注");
                    tv_img.setTextColor(Color.parseColor("#C8C8C8"));

                }
            }
        });


    }

    /**
     * State changes reported by RoomStateView are ignored by this adapter.
     */
    @Override
    public void onStateChange(int position, int newState) {

    }

    /**
     * Sends the follow request and ignores the result. The row has already been switched to
     * followed, and a failure is only logged, so the row stays followed.
     */
    public void addAttention(long userId) {
        // userId:用户ID   anchorId:主播ID
        DefaultRetrofitAPI.api().attentionAdd(userId, userId)
                .compose(SwitchSchedulers.<StringResultBean>toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onFailure(int responseCode, String msg) {
                        // For example, code 500 with message "err" writes "user:addAttention>,
                        // onFailure:500, err" to the normal log before BaseObserver's default
                        // handling runs.
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>", "onFailure:" + responseCode + ", " + msg));
                        super.onFailure(responseCode, msg);
                    }

                    @Override
                    public void onSuccess(StringResultBean stringResultBean) {

                    }
                });
    }


}
