/*
 * Binds each RoomItem to a row of the search-list layout: avatar, nickname, ID, level badges, sex
 * icon and signature, then one of three status looks (a live GIF badge, a followed arrow, or a
 * follow button). Tapping the follow button calls addAttention, which posts the follow request
 * with its result delivered on the main thread, and updates the item and row without waiting for
 * the reply. onStateChange lets a RoomStateView push a new status for a position; the status is
 * stored on the item and the row is redrawn through notifyItemChanged, so the next convert call
 * shows it.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.data.RankingBean;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.helper.logFileUtil.LogHelper;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.RoomStateView;

import io.reactivex.disposables.Disposable;

public class RoomListNarrowAdapter extends BaseRecyclerListAdapter<RoomItem, ViewHolder> implements RoomStateView.OnStateChangeListener {

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_search_list;
    }

    @Override
    protected void convert(ViewHolder helper, final RoomItem item, int position) {
        // Uses the avatar URL field and falls back to the avatar field only when the URL is null
        // or empty.
        helper.setImageByUrl(R.id.riv_head, TextUtils.isEmpty(item.getAvatarUrl()) ? item.getAvatar() : item.getAvatarUrl());
        helper.setText(R.id.tv_nick_name, item.getNickName());
        helper.setText(R.id.tv_behind_count, "ID：" + item.getUserId());
        // The user level badge is always set; the anchor level badge is filled and shown only for
        // anchors and hidden otherwise.
        UserUtils.setLevelImageResource((ImageView) helper.getView(R.id.user_level), item.getUserLevel(), false);
        if (item.isAnchor()) {
            UserUtils.setLevelImageResource((ImageView) helper.getView(R.id.anchor_level), item.getAnchorLevel(), true);
            helper.setVisibility(R.id.anchor_level, true);
        } else {
            helper.setVisibility(R.id.anchor_level, false);
        }
        // Sex 1 and 2 pick the two icons; any other value leaves whatever image the recycled row
        // held before.
        if (item.getSex() == 1) {
            helper.setImageResource(R.id.user_sex, R.mipmap.nan_zhuce);
        } else if (item.getSex() == 2) {
            helper.setImageResource(R.id.user_sex, R.mipmap.nv_zhuce);
        }
        // The signature line is shown only for a non-null, non-empty signature and is removed from
        // the layout otherwise.
        if (item.getSignName() != null && !item.getSignName().isEmpty()) {
            helper.setVisibility(R.id.id_sign_text_tv, View.VISIBLE);
            helper.setText(R.id.id_sign_text_tv, "" + item.getSignName());
        } else {
            helper.setVisibility(R.id.id_sign_text_tv, View.GONE);
        }

//更新直播及关注状态
        LinearLayout kaiboing = (LinearLayout) helper.getView(R.id.ll_kaibozhong);
        ImageView img_dong = (ImageView) helper.getView(R.id.img_dong);
        final ImageView tv_img = (ImageView) helper.getView(R.id.tv_img);
        final ImageView img_jiantou = (ImageView) helper.getView(R.id.img_jiantou);
        // A status other than these three constants leaves the badge, arrow and button as the
        // recycled row last had them.
        if (item.getStatus() == RankingBean.STATIC_LIVING) {
            kaiboing.setVisibility(View.VISIBLE);
            Glide.with(img_dong).asGif().load(R.mipmap.kaibo2).into(img_dong);
            img_jiantou.setVisibility(View.GONE);
            tv_img.setVisibility(View.GONE);
        } else if (item.getStatus() == RankingBean.STATIC_FOLLOWED) {
            tv_img.setImageResource(R.mipmap.guanzhu_3);
            kaiboing.setVisibility(View.GONE);
            img_jiantou.setVisibility(View.VISIBLE);
            tv_img.setVisibility(View.GONE);
        } else if (item.getStatus() == RankingBean.STATIC_NO_FOLLOW) {
            tv_img.setImageResource(R.mipmap.guanzhu_2);
            kaiboing.setVisibility(View.GONE);
            tv_img.setVisibility(View.VISIBLE);
            img_jiantou.setVisibility(View.GONE);
        }
        // Runs after the status branch so it overrides it: the signed-in user's own row never
        // shows the follow button or arrow, whatever its status.
        if (item.getUserId() == UserUtils.getUserInfo().getUserId()) {
            tv_img.setVisibility(View.GONE);
            img_jiantou.setVisibility(View.GONE);
        }

        // The row switches to the followed look at once, before the request answers; a failed
        // request only logs and does not undo it, and the item's status is set to followed as well.
        tv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//点击关注
                addAttention(item.getUserId());
                // convert reads the status from the item, so a later rebind of this position keeps
                // the followed look.
                item.setStatus(RankingBean.STATIC_FOLLOWED);

                tv_img.setImageResource(R.mipmap.guanzhu_3);
                img_jiantou.setVisibility(View.VISIBLE);
                tv_img.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStateChange(int position, int state) {
        // getItem is called directly, so position must be inside the adapter's current item range.
        getItem(position).setStatus(state);
        notifyItemChanged(position);
    }

    /**
     * Passes the same user ID as both arguments of attentionAdd. onSuccess does nothing because
     * the click listener has already updated the row. A failure is written to the log file first
     * and then handed to the base observer.
     */
    public void addAttention(long puserId){
        DefaultRetrofitAPI.api().attentionAdd(puserId,puserId)
                .compose(SwitchSchedulers.<StringResultBean>toMainThread())
                .subscribe(new BaseObserver<StringResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }

                    @Override
                    public void onSuccess(StringResultBean listResult) {

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        LogHelper.savaNomarlLog(MyApplication.getApplication(), String.format("%s, %s", "user:addAttention>",
                                "onFailure:" + code + ", " + message));
                        super.onFailure(code, message);
                    }
                });
    }
}
