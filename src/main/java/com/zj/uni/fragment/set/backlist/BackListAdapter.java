/*
 * Binds each row of the blacklist screen's RecyclerView: avatar, nickname, signature, an age
 * badge, level icons and an action button. convert fills one recycled row from a BlackListBean. A
 * tap on the row's action button passes that bean to the ListClickListener given to the
 * constructor, and the owning screen uses it to start unblocking.
 */
package com.zj.uni.fragment.set.backlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.BlackListBean;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.BorderHeadImageView;

public class BackListAdapter extends BaseRecyclerListAdapter<BlackListBean, ViewHolder> {

    private ListClickListener listClickListener;

    public BackListAdapter(ListClickListener listClickListener) {
        this.listClickListener = listClickListener;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_bottom_list;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BlackListBean item, int adapterPosition) {

        // Rows share the item_bottom_list layout, and the contribution label in that layout is
        // hidden here.
        viewHolder.getView(R.id.tv_head_contribute).setVisibility(View.GONE);
        BorderHeadImageView headImg = (BorderHeadImageView) viewHolder.getView(R.id.riv_head);
        headImg.setHeadImage(item.getAvatarUrl(), R.mipmap.push);
        viewHolder.setText(R.id.tv_nick_name, item.getNickName()).setText(R.id.tv_text, item.getSignName());

        // A birthday of zero or less counts as unknown, so the age badge is hidden instead of
        // showing an age computed from time zero.
        if (item.getBirthDay() > 0){
            viewHolder.setVisibility(R.id.iv_sex, View.VISIBLE);
            // Age is derived from the birth time in milliseconds, and the last argument is true
            // only when getSex() returns 2.
            UserUtils.setUserSexAgeText((TextView) viewHolder.getView(R.id.iv_sex), TimeUtil.getAgeFromBirthTimeMillion(item.getBirthDay()), item.getSex() == 2);
        } else {
            viewHolder.setVisibility(R.id.iv_sex, View.GONE);
        }

        //用户等级
        UserUtils.setLevelImageResource((ImageView) viewHolder.getView(R.id.iv_level), (int) item.getUserLevel(), false);
        //主播等级
        UserUtils.setLevelImageResource((ImageView) viewHolder.getView(R.id.iv_zhubo_level), (int) item.getAnchorLevel(), true);
        //判断显示用户还是主播
        if (item.getIsAnchor() == 1) {
            // Visibility is set on both branches because a recycled row may still show a previous
            // user's state.
            viewHolder.getView(R.id.iv_zhubo_level).setVisibility(View.VISIBLE);
            UserUtils.setLevelImageResource((ImageView) viewHolder.getView(R.id.iv_zhubo_level), (int) item.getAnchorLevel(), true);
        } else {
            viewHolder.getView(R.id.iv_zhubo_level).setVisibility(View.GONE);
        }

        // A fresh listener is set on every bind so it captures this row's item, not the item from
        // an earlier use of the view. A null listener makes the tap do nothing.
        viewHolder.getView(R.id.rtv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listClickListener != null) {
                    listClickListener.onActionClick(item);
                }
            }
        });
    }

    public interface ListClickListener {
        void onActionClick(BlackListBean backListBean);
    }
}
