/*
 * Binds each PKMyRecordBean to an item_my_record_adapter row: avatar, a nickname shortened by
 * StringUtils.subStrByChinese to 12, the uid and a level icon, with the state icon and divider
 * shown only when showType is 1. Binding marks every bean with operation type 1. Tapping either
 * the invite text or the whole row passes that bean to LiveDialogManager's PK operation dialog,
 * then dismisses the list dialog fragment given to the constructor. The mode sent with the bean is
 * 1 when showType is 1 and fromType otherwise; fromType starts at 2 and can be replaced through
 * setFromType.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.support.util.UserUtils;

public class MyPKRecordAdapter extends BaseRecyclerListAdapter<PKMyRecordBean, ViewHolder> {
    private int showType;
    private MVPBaseListDialogFragment dialogFragment;
    /**
     * Read inside the click listeners rather than at bind time, so a value set through setFromType
     * also applies to rows already on screen.
     */
    private int fromType;

    MyPKRecordAdapter(MVPBaseListDialogFragment dialogFragment, int showType) {
        this.dialogFragment = dialogFragment;
        this.showType = showType;
        fromType = 2;
    }

    void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    protected void convert(ViewHolder holder, final PKMyRecordBean pkMyRecordBean, int position) {
        // A null item leaves the recycled row's views exactly as they were last bound.
        if (pkMyRecordBean == null) {
            return;
        }

        if (showType == 1) {
            holder.setVisibility(R.id.iv_state, View.VISIBLE);
            holder.setVisibility(R.id.v_deliver, View.VISIBLE);
            if (pkMyRecordBean.getPkResult() == 2) {
                holder.setImageResource(R.id.iv_state, R.mipmap.ic_launcher_icon);
            } else {
                holder.setImageResource(R.id.iv_state, R.mipmap.ic_launcher_icon);
            }
        } else {
            holder.setVisibility(R.id.iv_state, View.GONE);
            holder.setVisibility(R.id.v_deliver, View.GONE);
        }

        holder.setHeadImageByUrl(R.id.iv_head, pkMyRecordBean.getAvatar());
        holder.setText(R.id.tv_name, StringUtils.subStrByChinese(pkMyRecordBean.getNickname(), 12));
        holder.setText(R.id.tv_id, "id: " + pkMyRecordBean.getUid());
        // Written into the list item itself, so the same bean object handed to the operation
        // dialog on click already carries type 1.
        pkMyRecordBean.setOprationType(1);
        //等级图标
        UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.iv_level),
                pkMyRecordBean.getAnchorLevel(), true);
        holder.setOnClickListener(R.id.tv_invite_pk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showType == 1) {
                    LiveDialogManager.getInstance().showPKOprationDialog(pkMyRecordBean, 1);
                } else {
                    LiveDialogManager.getInstance().showPKOprationDialog(pkMyRecordBean, fromType);
                }
                dialogFragment.dismiss();
            }
        });

        holder.setOnClickListener(R.id.rl_invite_pk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showType == 1) {
                    LiveDialogManager.getInstance().showPKOprationDialog(pkMyRecordBean, 1);
                } else {
                    LiveDialogManager.getInstance().showPKOprationDialog(pkMyRecordBean, fromType);
                }
                dialogFragment.dismiss();
            }
        });

    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.item_my_record_adapter;
    }

    @Override
    protected boolean setSelectableItemBackground() {
        return false;
    }
}
