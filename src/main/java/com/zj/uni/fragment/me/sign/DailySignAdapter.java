/*
 * Binds the weekly daily sign-in list. Each DailySigninBean becomes one cell: a weekday reward
 * card, or the mystery-gift card when its sign type is 8. Items arrive through setBeanList, which
 * replaces the list and redraws every cell. The presenter constructor gives the full-page layout
 * with a clickable gift card. The dialog constructor picks a compact layout, pins two cells to the
 * parent edges and leaves the presenter null.
 */
package com.zj.uni.fragment.me.sign;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.DailySigninBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;

import java.util.List;

/**
 * 每日签到
 */
public class DailySignAdapter extends RecyclerView.Adapter<ViewHolder> {

    private List<DailySigninBean> beanList;

    /**
     * Indexed by sign type minus one, so types 1 to 7 give a weekday label and 8 gives the gift
     * label; for example, type 3 reads entry 2.
     */
    private String[] signType = {"周一", "周二", "周三", "周四", "周五", "周六", "周日", "神秘礼包"};
    /**
     * Indexed directly by sign status; cells show the text for statuses 1, 2 and 3, while status 0
     * hides the state row instead.
     */
    private String[] signState = {"待签到", "已签到", "补签", "未签到"};

    /**
     * Chooses the dialog item layout and the edge tweaks; it stays false unless the boolean
     * constructor sets it.
     */
    private boolean isDialog;
    DailySigninPresenter presenter;

    /**
     * Page mode: the presenter lets the mystery-gift card start a sign-in by itself.
     */
    public DailySignAdapter(DailySigninPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Dialog mode: no presenter is set, so tapping the gift card does nothing.
     */
    public DailySignAdapter(boolean isDialog) {
        this.isDialog = isDialog;
    }

    /**
     * The list is kept by reference, so the caller's later edits show once the caller notifies the
     * adapter; a null list gives zero items.
     */
    public void setBeanList(List<DailySigninBean> list) {
        this.beanList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = isDialog ? R.layout.item_sign_dlg : R.layout.item_sign;
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // In dialog mode, positions 4 and 6 are pinned to the right and left edge of their parent
        // with a 5 dp margin; the cast requires rl_whole to sit inside a RelativeLayout.
        if (isDialog && position == 4) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.rl_whole).getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = DisplayUtils.dp2px(5);
            holder.getView(R.id.rl_whole).setLayoutParams(layoutParams);
        }
        if (isDialog && position == 6) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.rl_whole).getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = DisplayUtils.dp2px(5);
            holder.getView(R.id.rl_whole).setLayoutParams(layoutParams);
        }

        DailySigninBean bean = beanList.get(position);

        // Sign type 8 is the mystery gift: the weekday and state rows are hidden and rl_other is
        // shown in their place.
        if (bean.getSignType() == 8) {
            holder.setVisibility(R.id.ll_main, View.GONE);
            holder.setVisibility(R.id.ll_sing_state, View.GONE);
            holder.setVisibility(R.id.rl_other, View.VISIBLE);

            // Status 0 (not yet signed) makes the card clickable and signs in with type 8 for the
            // cached user; status 1 shows the claimed row; any other status uses the grey label
            // background.
            if (bean.getSignStatus() == 0) {
                holder.setImageResource(R.id.iv_smlb, R.mipmap.ic_launcher_icon);
                holder.getView(R.id.tv_gift).setBackgroundResource(R.drawable.bg_dailysginin_text_other);
                holder.setOnClickListener(R.id.rl_other, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (presenter != null) {
                            presenter.goSignin(bean, Cache.getUserInfo().getUserId(), 8);
                        }
                    }
                });
                holder.getView(R.id.ll_gift_state).setVisibility(View.GONE);
            } else if (bean.getSignStatus() == 1) {
                holder.setImageResource(R.id.iv_smlb, R.mipmap.ic_launcher_icon);
                holder.getView(R.id.tv_gift).setBackgroundResource(R.drawable.bg_dailysginin_text_other);
                holder.getView(R.id.ll_gift_state).setVisibility(View.VISIBLE);
            } else {
                holder.setImageResource(R.id.iv_smlb, R.mipmap.ic_launcher_icon);
                holder.getView(R.id.tv_gift).setBackgroundResource(R.drawable.bg_dailysign_text_bdbdbd);
                holder.getView(R.id.ll_gift_state).setVisibility(View.GONE);
            }
        } else {
            holder.setVisibility(R.id.ll_main, View.VISIBLE);
            holder.setVisibility(R.id.rl_other, View.GONE);

            // Content type picks the icon source and the label: 0 and 1 use a built-in icon, 2 and
            // 3 load the bean's icon URL; other values leave the icon and label the recycled
            // holder already had.
            holder.setText(R.id.tv_value, String.valueOf(bean.getPriceNum()));
            if (bean.getContentType() == 0) {
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_launcher_icon);
                holder.setText(R.id.tv_get_type, "经验值");
            } else if (bean.getContentType() == 1) {
                holder.setImageResource(R.id.iv_icon, R.mipmap.ic_launcher_icon);
                holder.setText(R.id.tv_get_type, "金币");
            } else if (bean.getContentType() == 2) {
                holder.setImageByUrl(R.id.iv_icon, bean.getIconUrl());
                holder.setText(R.id.tv_get_type, "座驾");
            } else if (bean.getContentType() == 3) {
                holder.setImageByUrl(R.id.iv_icon, bean.getIconUrl());
                holder.setText(R.id.tv_get_type, "礼物");
            }
            holder.setText(R.id.tv_week_day, signType[bean.getSignType() - 1]);
            
            // Status 0 hides the state row; 1 shows it with green text, while 2 and 3 show it with
            // light grey text, each using its signState entry.
            if (bean.getSignStatus() == 0) {
                holder.setVisibility(R.id.ll_sing_state, View.GONE);
            } else if (bean.getSignStatus() == 1) {
                holder.setVisibility(R.id.ll_sing_state, View.VISIBLE);
                holder.setImageByUrl(R.id.iv_sing_state, R.mipmap.ic_launcher_icon);
                holder.setText(R.id.tv_sing_state, signState[bean.getSignStatus()]);
                holder.setTextColor(R.id.tv_sing_state, Color.parseColor("#B9F76F"));
            } else if (bean.getSignStatus() == 2) {
                holder.setVisibility(R.id.ll_sing_state, View.VISIBLE);
                holder.setImageByUrl(R.id.iv_sing_state, R.mipmap.login_back);
                holder.setText(R.id.tv_sing_state, signState[bean.getSignStatus()]);
                holder.setTextColor(R.id.tv_sing_state, Color.parseColor("#EEEEEE"));
            } else if (bean.getSignStatus() == 3) {
                holder.setVisibility(R.id.ll_sing_state, View.VISIBLE);
                holder.setImageByUrl(R.id.iv_sing_state, R.mipmap.login_back);
                holder.setText(R.id.tv_sing_state, signState[bean.getSignStatus()]);
                holder.setTextColor(R.id.tv_sing_state, Color.parseColor("#EEEEEE"));
            }

            // Only today's unsigned cell gets the stroke outline, the gold label background and
            // the orange value; every other cell hides the stroke but keeps whatever label
            // background and value color it already had.
            if (bean.isTodayFlag() && bean.getSignStatus() == 0) {
                holder.setVisibility(R.id.v_stroke, View.VISIBLE);
                holder.setBackgroundResource(R.id.tv_get_type, R.drawable.bg_dailysignin_text_gold);
                holder.setTextColor(R.id.tv_value, Color.parseColor("#F7740B"));
            } else {
                holder.setVisibility(R.id.v_stroke, View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setBeanList gives a non-null list.
        return beanList == null ? 0 : beanList.size();
    }
}
