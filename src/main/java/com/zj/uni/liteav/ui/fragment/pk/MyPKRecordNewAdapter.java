/*
 * Binds each PKMyRecordBean to an item_my_record_adapter row much as MyPKRecordAdapter does, but
 * shows the nickname in full and labels the uid "ID: ". Clicks leave any enclosing dialog open,
 * because this adapter holds no dialog reference. The state icon and divider appear only when
 * showType is 1. In that case a click on the invite text or the row opens LiveDialogManager's PK
 * operation dialog with mode 1; otherwise it passes fromType.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;

import com.zj.uni.R;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.util.UserUtils;

public class MyPKRecordNewAdapter extends BaseRecyclerListAdapter<PKMyRecordBean, ViewHolder> {
    private int showType;
    /**
     * Defaults to 2 and is read only when a row is clicked, so setFromType can be called after the
     * list is already bound.
     */
    private int fromType;

    MyPKRecordNewAdapter(int showType) {
        this.showType = showType;
        fromType = 2;
    }

    void setFromType(int fromType) {
        this.fromType = fromType;
    }

    @Override
    protected void convert(ViewHolder holder, final PKMyRecordBean pkMyRecordBean, int position) {
        // Null items are skipped without clearing the recycled holder's views.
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
        holder.setText(R.id.tv_name, pkMyRecordBean.getNickname());
        holder.setText(R.id.tv_id, "ID: " + pkMyRecordBean.getUid());
        // Sets operation type 1 on the shared bean during binding, before any click hands it to
        // the dialog.
        pkMyRecordBean.setOprationType(1);
        //等级图标
        UserUtils.setLevelImageResource((ImageView) holder.getView(R.id.iv_level),
                pkMyRecordBean.getAnchorLevel(), true);
        // Both click targets run identical code, so tapping the button or anywhere else on the row
        // behaves the same.
        holder.setOnClickListener(R.id.tv_invite_pk, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showType == 1) {
                    LiveDialogManager.getInstance().showPKOprationDialog(pkMyRecordBean, 1);
                } else {
                    LiveDialogManager.getInstance().showPKOprationDialog(pkMyRecordBean, fromType);
                }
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
