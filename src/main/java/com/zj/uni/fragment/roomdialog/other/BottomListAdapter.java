/*
 * Binds each RoomDialogListBean row of the room's bottom list dialog: avatar, nickname, optional
 * sex/age badge, user and anchor level icons, and an action button whose click is handed back by
 * row position. The list type given at construction decides whether that action button is made
 * visible, and RoomListDialogFragment passes its own type constant and itself as the listener.
 */
package com.zj.uni.fragment.roomdialog.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.RoomDialogListBean;
import com.zj.uni.support.util.TimeUtil;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.widget.BorderHeadImageView;

public class BottomListAdapter extends BaseRecyclerListAdapter<RoomDialogListBean, ViewHolder> {

    private ListClickListener clickListener;
    private int listType;

    public BottomListAdapter(int type, ListClickListener clickListener) {
        this.listType = type;
        this.clickListener = clickListener;
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_bottom_list;
    }

    @Override
    protected void convert(ViewHolder holder, RoomDialogListBean otherListBean, int position) {
        // The contribution label is hidden on every row of this list.
        holder.getView(R.id.tv_head_contribute).setVisibility(View.GONE);
        BorderHeadImageView borderingHeadImageView = (BorderHeadImageView) holder.getView(R.id.riv_head);
        borderingHeadImageView.setHeadImage(otherListBean.getAvatar(), R.mipmap.push);
        holder.setText(R.id.tv_nick_name, otherListBean.getNickname());
        // Only a positive birth time gives an age badge, and the hidden branch also resets a
        // recycled row that had shown one.
        if (otherListBean.getBirthDay() > 0) {
            holder.setVisibility(R.id.iv_sex, View.VISIBLE);
            // The last argument is true only when sex equals 2.
            UserUtils.setUserSexAgeText((TextView) holder.getView(R.id.iv_sex), TimeUtil.getAgeFromBirthTimeMillion(otherListBean.getBirthDay()), otherListBean.getSex() == 2);
        } else {
            holder.setVisibility(R.id.iv_sex, View.GONE);
        }
        UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.iv_level), (int) otherListBean.getUserLevel(), false);
        UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.iv_zhubo_level), (int) otherListBean.getAnchorLevel(), true);
        // Only the two known list types show the action button; any other type leaves its
        // visibility as the layout or a recycled row left it.
        switch (listType) {
            case RoomListDialogFragment.LIST_DIALOG_TYPE_NOT_SPEAK:
                holder.getView(R.id.rtv_action).setVisibility(View.VISIBLE);
                break;
            case RoomListDialogFragment.LIST_DIALOG_TYPE_ADMIN:
                holder.getView(R.id.rtv_action).setVisibility(View.VISIBLE);
                break;
        }

        // The position is captured at bind time, and clicks are dropped when no listener was
        // given.
        holder.getView(R.id.rtv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onActionClick(position);
                }
            }
        });
    }

    public interface ListClickListener {
        void onListItemClick(int position);

        void onActionClick(int position);
    }
}
