/*
 * Lists the daily tasks in a vlayout linear section, styled either for a dialog (white text,
 * translucent rounded row, fixed height) or for a page, as fixed at construction. setData replaces
 * the list and rebinds. Each row shows the task name, its counts, reward badges for non-zero
 * rewards, and a state button. Tapping the button claims the reward through MyGetAwardInterface
 * when the state is 2. It does nothing when the state is 3. Otherwise it maps the task's behaviour
 * type to one IJumpInterface navigation through TaskBehaviorTypeEnum. Both interfaces are used
 * without null checks, so they must be set before a button is tapped.
 */
package com.zj.uni.fragment.me.task;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends DelegateAdapter.Adapter {

    /**
     * Starts empty; setData stores the caller's list itself, which may be null, and getItemCount
     * treats null as zero rows.
     */
    private List<TaskBean> mList = new ArrayList<>();

    private IJumpInterface mIJumpInterface;

    private MyGetAwardInterface myGetAwardInterface;

    /**
     * Fixed for the adapter's lifetime, so every row gets the same style, and colours set for
     * dialog mode never need resetting.
     */
    private boolean isDialog;

    public TaskAdapter(boolean isDialog) {
        this.isDialog = isDialog;
    }

    public void setMyGetAwardInterface(MyGetAwardInterface myGetAwardInterface) {
        this.myGetAwardInterface = myGetAwardInterface;
    }

    public void setData(List<TaskBean> listBeans) {
        // Replaces the whole list and rebinds every row; there are no per-item change
        // notifications.
        this.mList = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_task, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskBean bean = mList.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        // A null entry binds nothing, so its row keeps whatever a recycled view last showed.
        if (bean != null) {
            if (isDialog) {
                holder1.setTextColor(R.id.tv_task_name, Color.WHITE);
                holder1.setTextColor(R.id.tv_task_comp_count, Color.WHITE);
                holder1.setTextColor(R.id.tv_task_count, Color.WHITE);
                holder1.setTextColor(R.id.tv_hp, Color.WHITE);
                holder1.setTextColor(R.id.tv_exp, Color.WHITE);
                holder1.setTextColor(R.id.tv_gold, Color.WHITE);
                holder1.setTextColor(R.id.tv_left, Color.WHITE);
                holder1.setTextColor(R.id.tv_mid, Color.WHITE);
                holder1.setTextColor(R.id.tv_right, Color.WHITE);
            }
            holder1.setText(R.id.tv_task_name, bean.getName());
            // getTargetCount is shown in tv_task_comp_count and getTargetNum in tv_task_count.
            holder1.setText(R.id.tv_task_comp_count, bean.getTargetCount() + "");
            holder1.setText(R.id.tv_task_count, bean.getTargetNum() + "");
            // Each reward badge (active, exp, gold) is shown only when its amount is above zero;
            // active 5 shows "+5", while exp 0 hides both the exp icon and the exp text.
            if (bean.getRewardActive() > 0) {
                holder1.getView(R.id.iv_hp).setVisibility(View.VISIBLE);
                holder1.getView(R.id.tv_hp).setVisibility(View.VISIBLE);
                holder1.setText(R.id.tv_hp, "+" + bean.getRewardActive());
            } else {
                holder1.getView(R.id.iv_hp).setVisibility(View.GONE);
                holder1.getView(R.id.tv_hp).setVisibility(View.GONE);
            }
            if (bean.getRewardExp() > 0) {
                holder1.getView(R.id.iv_exp).setVisibility(View.VISIBLE);
                holder1.getView(R.id.tv_exp).setVisibility(View.VISIBLE);
                holder1.setText(R.id.tv_exp, "+" + bean.getRewardExp());
            } else {
                holder1.getView(R.id.iv_exp).setVisibility(View.GONE);
                holder1.getView(R.id.tv_exp).setVisibility(View.GONE);
            }
            if (bean.getRewardGoldCoin() > 0) {
                holder1.getView(R.id.iv_gold).setVisibility(View.VISIBLE);
                holder1.getView(R.id.tv_gold).setVisibility(View.VISIBLE);
                holder1.setText(R.id.tv_gold, "+" + bean.getRewardGoldCoin());
            } else {
                holder1.getView(R.id.iv_gold).setVisibility(View.GONE);
                holder1.getView(R.id.tv_gold).setVisibility(View.GONE);
            }
            // state: 0、1 显示未完成，2 可以领取，3 已领取
            switch (bean.getState()) {
                // A state outside 0 to 3 matches no case, so the button keeps the text and colours
                // of its previous binding.
                case 0:
                case 1:
                    holder1.setText(R.id.tv_state, "未完成");
                    holder1.setTextColor(R.id.tv_state, Color.parseColor("#0D4243"));
                    holder1.setBackgroundResource(R.id.tv_state, R.drawable.bg_radius_21e1e4);
                    break;
                case 2:
                    holder1.setText(R.id.tv_state, "领取");
                    holder1.setTextColor(R.id.tv_state, Color.parseColor("#4B2F0D"));
                    holder1.setBackgroundResource(R.id.tv_state, R.drawable.bg_radius_f9d55b);
                    break;
                case 3:
                    holder1.setText(R.id.tv_state, "已领取");
                    // Claimed tasks use white text and border in the dialog, grey elsewhere.
                    if (isDialog) {
                        holder1.setTextColor(R.id.tv_state, Color.parseColor("#ffffff"));
                        holder1.setBackgroundResource(R.id.tv_state, R.drawable.bg_stroke_ffffff);
                    } else {
                        holder1.setTextColor(R.id.tv_state, Color.parseColor("#999999"));
                        holder1.setBackgroundResource(R.id.tv_state, R.drawable.bg_stroke_999999);
                    }
                    break;
            }
            if (isDialog) {
                holder1.getView(R.id.rl_whole).setBackgroundResource(R.drawable.bg_radius_ffffff_trans_10);
                holder1.setVisibility(R.id.v_diliver, false);
                // Dialog rows get a 5dp bottom margin and a fixed 56dp height, converted to pixels
                // by DisplayUtils.dp2px; page rows keep their inflated layout params.
                VirtualLayoutManager.InflateLayoutParams layoutParams = (VirtualLayoutManager.InflateLayoutParams) holder1.getConvertView().getLayoutParams();
                layoutParams.bottomMargin = DisplayUtils.dp2px(5);
                layoutParams.height = DisplayUtils.dp2px(56);
                holder1.getConvertView().setLayoutParams(layoutParams);
            } else {
                holder1.getView(R.id.rl_whole).setBackgroundColor(Color.WHITE);
                holder1.setVisibility(R.id.v_diliver, true);
            }
            // CustomClickListener splits taps into single clicks and too-fast repeats, and repeats
            // only show the fast_refresh toast. The bean is captured at bind time.
            holder1.getView(R.id.tv_state).setOnClickListener(new CustomClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (bean.getState() == 2) {
                        myGetAwardInterface.getAward(bean);
                    } else if (bean.getState() != 3) {
                        jumpToTask(bean.getBehaviorType());
                    }
                }

                @Override
                protected void onFastClick(View v) {
                    PromptUtils.getInstance().showShortToast(MyApplication.getApplication().getString(R.string.fast_refresh));
                }
            });
        }
    }

    /**
     * Returns a new empty TaskBean when there is no data; otherwise position must be within the
     * list, because it is not range-checked.
     */
    public TaskBean getTaskBeanWithPosition(int position) {
        if (mList == null || mList.size() == 0) return new TaskBean();
        return mList.get(position);
    }

    /**
     * Each check compares against one enum code, and the codes are distinct, so at most one
     * navigation runs; a type with no matching code does nothing. For example, 16 matches DAY_SIGN
     * and calls goDailySign.
     */
    private void jumpToTask(int behaviorType) {
        if (behaviorType == TaskBehaviorTypeEnum.ATTENTION.value()) {
            mIJumpInterface.goFollow();
        }
        if (behaviorType == TaskBehaviorTypeEnum.ATTENTION_ANCHOR.value()) {
            mIJumpInterface.goFollowAnchor();
        }
        if (behaviorType == TaskBehaviorTypeEnum.ATTENTIONED_BY.value()) {
            mIJumpInterface.goFollowBy();
        }
        if (behaviorType == TaskBehaviorTypeEnum.ATTENTIONED_BY_ANCHOR.value()) {
            mIJumpInterface.goFollowByAnchor();
        }
        if (behaviorType == TaskBehaviorTypeEnum.ANCHOR_PLAYING.value()) {
            mIJumpInterface.goAnchorStartLive();
        }
        if (behaviorType == TaskBehaviorTypeEnum.GIFT_RECEIVE.value()) {
            mIJumpInterface.goReceiveGift();
        }
        if (behaviorType == TaskBehaviorTypeEnum.GIFT_RECEIVE_BY_TYPE.value()) {
            mIJumpInterface.goReceiveGiftBytype();
        }
        if (behaviorType == TaskBehaviorTypeEnum.GIFT_SEND.value()) {
            mIJumpInterface.goSendGift();
        }
        if (behaviorType == TaskBehaviorTypeEnum.GIFT_SEND_BY_TYPE.value()) {
            mIJumpInterface.goSendGiftByType();
        }
        if (behaviorType == TaskBehaviorTypeEnum.SHARE_LIVE.value()) {
            mIJumpInterface.goShareLiveRoom();
        }
        if (behaviorType == TaskBehaviorTypeEnum.ANCHOR_RANK_DAY_SUNNY.value()) {
            mIJumpInterface.goAnchorRankDaySunny();
        }
        if (behaviorType == TaskBehaviorTypeEnum.BARRAGE_SEND.value()) {
            mIJumpInterface.goSendBarrage();
        }
        if (behaviorType == TaskBehaviorTypeEnum.PHONE_BIND.value()) {
            mIJumpInterface.goBindPhone();
        }
        if (behaviorType == TaskBehaviorTypeEnum.AVATAR_UPLOAD.value()) {
            mIJumpInterface.goUploadAvatar();
        }
        if (behaviorType == TaskBehaviorTypeEnum.RECHARGE.value()) {
            mIJumpInterface.goRecharge();
        }
        if (behaviorType == TaskBehaviorTypeEnum.RECHARGE_BY_VALUE.value()) {
            mIJumpInterface.goRechargeByValue();
        }
        if (behaviorType == TaskBehaviorTypeEnum.DAY_SIGN.value()) {
            mIJumpInterface.goDailySign();
        }
        if (behaviorType == TaskBehaviorTypeEnum.WATCH_LIVE.value()) {
            mIJumpInterface.goLiveRoom();
        }
    }

    @Override
    public int getItemCount() {
        // A null list from setData counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public void setJumpInterface(IJumpInterface iJumpInterface) {
        this.mIJumpInterface = iJumpInterface;
    }
}
