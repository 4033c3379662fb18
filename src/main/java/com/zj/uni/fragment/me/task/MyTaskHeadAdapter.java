/*
 * Shows the single header row of the daily task screen: today's active score, the gold coin count,
 * three reward boxes with their thresholds and gifts, and a three-segment progress bar. setData
 * stores the header result and its box config list, then forces a rebind. Binding fills the texts,
 * picks box images and wires the click handlers. The handlers read the adapter's fields when
 * clicked, not when bound. A claimable box is sent to MyTaskPresenter with its step number 1 to 3;
 * any other box toggles its own description panel. The config list is read at indexes 0 to 2
 * without bounds checks, so it needs at least three entries.
 */
package com.zj.uni.fragment.me.task;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.TaskHeadBoxItemBean;
import com.zj.uni.support.data.TaskHeadResultBean;

import java.util.List;

public class MyTaskHeadAdapter extends DelegateAdapter.Adapter {

    /**
     * Null until setData is first called; binding returns early while it is null, so the row shows
     * only the inflated layout.
     */
    private TaskHeadResultBean resultBean;
    private IShowRuleInterface mShowRuleInterface;
    /**
     * Taken from resultBean on each setData and shared by binding, the click handlers and
     * setSeekBar; entry i describes box i+1.
     */
    private List<TaskHeadBoxItemBean> boxItemBeans;

    /**
     * Receives box claims as step numbers 1, 2 or 3, together with the box's config entry.
     */
    private MyTaskPresenter myTaskPresenter;

    public MyTaskHeadAdapter(MyTaskPresenter presenter) {
        this.myTaskPresenter = presenter;
    }

    /**
     * bean must not be null, because its config list is read straight away; notifyDataSetChanged
     * rebinds the one header row.
     */
    public void setData(TaskHeadResultBean bean) {
        this.resultBean = bean;
        boxItemBeans = bean.getConfigList();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A plain linear section is enough, because getItemCount always reports one row.
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_task_head, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards against binding before setData; boxItemBeans is set together with resultBean, so
        // it is safe to read past this point.
        if (resultBean == null) {
            return;
        }
        ViewHolder mHolder = (ViewHolder) holder;
        // Concatenating with "" turns the numeric values into strings before they are set as text.
        mHolder.setText(R.id.tv_day_active, resultBean.getActive() + "");
        mHolder.setText(R.id.tv_gold, resultBean.getGoldCoin() + "");

        mHolder.setText(R.id.tv_active1, boxItemBeans.get(0).getActive() + "");
        mHolder.setText(R.id.tv_active2, boxItemBeans.get(1).getActive() + "");
        mHolder.setText(R.id.tv_active3, boxItemBeans.get(2).getActive() + "");
        // With a threshold of 30, the first line reads "活跃达到30可领取"; the second line joins the gift
        // name and count with "X".
        mHolder.setText(R.id.tv_coment1_line1, "活跃达到" + boxItemBeans.get(0).getActive() + "可领取");
        mHolder.setText(R.id.tv_coment2_line1, "活跃达到" + boxItemBeans.get(1).getActive() + "可领取");
        mHolder.setText(R.id.tv_coment3_line1, "活跃达到" + boxItemBeans.get(2).getActive() + "可领取");
        mHolder.setText(R.id.tv_coment1_line2, "打开后可获得" + boxItemBeans.get(0).getGiftName() + "X" + boxItemBeans.get(0).getGiftNum());
        mHolder.setText(R.id.tv_coment2_line2, "打开后可获得" + boxItemBeans.get(1).getGiftName() + "X" + boxItemBeans.get(1).getGiftNum());
        mHolder.setText(R.id.tv_coment3_line2, "打开后可获得" + boxItemBeans.get(2).getGiftName() + "X" + boxItemBeans.get(2).getGiftNum());
        // The image is chosen by the box's state and, for state 0, by whether today's active score
        // has reached the box's threshold; boxes 2 and 3 repeat the same pattern.
        switch (boxItemBeans.get(0).getState()) {
            case 0:
                if (resultBean.getActive() >= boxItemBeans.get(0).getActive()) {
                    mHolder.setImageResource(R.id.iv_box1, R.mipmap.ic_launcher_icon);
                } else {
                    mHolder.setImageResource(R.id.iv_box1, R.mipmap.ic_launcher_icon);
                }
                break;
            case 1:
                mHolder.setImageResource(R.id.iv_box1, R.mipmap.ic_launcher_icon);
                break;
            default:
                mHolder.setImageResource(R.id.iv_box1, R.mipmap.ic_launcher_icon);
        }
        switch (boxItemBeans.get(1).getState()) {
            case 0:
                if (resultBean.getActive() >= boxItemBeans.get(1).getActive()) {
                    mHolder.setImageResource(R.id.iv_box2, R.mipmap.ic_launcher_icon);
                } else {
                    mHolder.setImageResource(R.id.iv_box2, R.mipmap.ic_launcher_icon);
                }
                break;
            case 1:
                mHolder.setImageResource(R.id.iv_box2, R.mipmap.ic_launcher_icon);
                break;
            default:
                mHolder.setImageResource(R.id.iv_box2, R.mipmap.ic_launcher_icon);
        }
        switch (boxItemBeans.get(2).getState()) {
            case 0:
                if (resultBean.getActive() >= boxItemBeans.get(2).getActive()) {
                    mHolder.setImageResource(R.id.iv_box3, R.mipmap.ic_launcher_icon);
                } else {
                    mHolder.setImageResource(R.id.iv_box3, R.mipmap.ic_launcher_icon);
                }
                break;
            case 1:
                mHolder.setImageResource(R.id.iv_box3, R.mipmap.ic_launcher_icon);
                break;
            default:
                mHolder.setImageResource(R.id.iv_box3, R.mipmap.ic_launcher_icon);
        }

        // Opening box 1 first hides the other two panels. If the box is unclaimed (state 0) and
        // today's active score has reached its threshold, it is claimed as step 1. Otherwise its
        // description panel is toggled between visible and gone.
        mHolder.setOnClickListener(R.id.iv_box1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.getView(R.id.ll_coment2).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_coment3).setVisibility(View.GONE);
                if (boxItemBeans.get(0).getState() == 0 && (resultBean.getActive() >= boxItemBeans.get(0).getActive())) {
                    myTaskPresenter.taskDayActiveRewardGet(1, boxItemBeans.get(0));
                } else {
                    mHolder.getView(R.id.ll_coment1).setVisibility(mHolder.getView(R.id.ll_coment1).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Same flow as box 1, but claims step 2 and toggles the second panel.
        mHolder.setOnClickListener(R.id.iv_box2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.getView(R.id.ll_coment1).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_coment3).setVisibility(View.GONE);
                if (boxItemBeans.get(1).getState() == 0 && (resultBean.getActive() >= boxItemBeans.get(1).getActive())) {
                    myTaskPresenter.taskDayActiveRewardGet(2, boxItemBeans.get(1));
                } else {
                    mHolder.getView(R.id.ll_coment2).setVisibility(mHolder.getView(R.id.ll_coment2).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Same flow as box 1, but claims step 3 and toggles the third panel.
        mHolder.setOnClickListener(R.id.iv_box3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.getView(R.id.ll_coment1).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_coment2).setVisibility(View.GONE);
                if (boxItemBeans.get(2).getState() == 0 && (resultBean.getActive() >= boxItemBeans.get(2).getActive())) {
                    myTaskPresenter.taskDayActiveRewardGet(3, boxItemBeans.get(2));
                } else {
                    mHolder.getView(R.id.ll_coment3).setVisibility(mHolder.getView(R.id.ll_coment3).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            }
        });
        // Tapping the row's background closes whichever description panel is open.
        mHolder.setOnClickListener(R.id.rl_whole, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.getView(R.id.ll_coment1).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_coment2).setVisibility(View.GONE);
                mHolder.getView(R.id.ll_coment3).setVisibility(View.GONE);
            }
        });
        // The listener is called without a null check, so setShowRuleInterface must be called
        // before the rule icon can be tapped.
        mHolder.setOnClickListener(R.id.iv_rule, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowRuleInterface.onShowRule();
            }
        });
        setSeekBar(mHolder);
    }

    /**
     * Shows one of three progress bars, one per segment between thresholds, and colours the
     * segment covers that are already passed. For thresholds 10, 30 and 60: active 5 uses bar 1
     * with max 10 and progress 5. Active 20 uses bar 2 with max 20 and progress 10. Active 50 uses
     * bar 3 with max 30 and progress 20. Active equal to a threshold stays in the lower segment at
     * full progress. Active above 60 still uses bar 3, and ProgressBar clamps the progress to its
     * max.
     */
    private void setSeekBar(ViewHolder mHolder) {
        if (resultBean.getActive() <= boxItemBeans.get(0).getActive()) {
            mHolder.getView(R.id.v_progress_cover_1).setBackgroundResource(R.drawable.my_task_progress_e1e1e1);
            mHolder.getView(R.id.v_progress_cover_2).setBackgroundColor(Color.parseColor("#e1e1e1"));
            mHolder.getView(R.id.v_progress_cover_3).setBackgroundResource(R.drawable.my_task_progress_2_e1e1e1);
            mHolder.getView(R.id.progress2).setVisibility(View.GONE);
            mHolder.getView(R.id.progress3).setVisibility(View.GONE);
            ProgressBar pb = mHolder.getView(R.id.progress1);
            pb.setVisibility(View.VISIBLE);
            pb.setMax(boxItemBeans.get(0).getActive());
            pb.setProgress(resultBean.getActive());
        } else if (resultBean.getActive() <= boxItemBeans.get(1).getActive()) {
            mHolder.getView(R.id.v_progress_cover_1).setBackgroundResource(R.drawable.my_task_progress_ff720b);
            mHolder.getView(R.id.v_progress_cover_2).setBackgroundColor(Color.parseColor("#e1e1e1"));
            mHolder.getView(R.id.v_progress_cover_3).setBackgroundResource(R.drawable.my_task_progress_2_e1e1e1);
            mHolder.getView(R.id.progress1).setVisibility(View.GONE);
            mHolder.getView(R.id.progress3).setVisibility(View.GONE);
            ProgressBar pb = mHolder.getView(R.id.progress2);
            pb.setVisibility(View.VISIBLE);
            pb.setMax(boxItemBeans.get(1).getActive() - boxItemBeans.get(0).getActive());
            pb.setProgress(resultBean.getActive() - boxItemBeans.get(0).getActive());
        } else {
            mHolder.getView(R.id.v_progress_cover_1).setBackgroundResource(R.drawable.my_task_progress_ff720b);
            mHolder.getView(R.id.v_progress_cover_2).setBackgroundColor(Color.parseColor("#ff720b"));
            mHolder.getView(R.id.v_progress_cover_3).setBackgroundResource(R.drawable.my_task_progress_2_e1e1e1);
            mHolder.getView(R.id.progress1).setVisibility(View.GONE);
            mHolder.getView(R.id.progress2).setVisibility(View.GONE);
            ProgressBar pb = mHolder.getView(R.id.progress3);
            pb.setVisibility(View.VISIBLE);
            pb.setMax(boxItemBeans.get(2).getActive() - boxItemBeans.get(1).getActive());
            pb.setProgress(resultBean.getActive() - boxItemBeans.get(1).getActive());
        }
    }

    @Override
    public int getItemCount() {
        // The header is always exactly one row, even before setData; binding handles the empty
        // case through the null check.
        return 1;
    }

    /**
     * Must be set before the rule icon is clicked; it is not needed for binding itself.
     */
    public void setShowRuleInterface(IShowRuleInterface showRuleInterface) {
        this.mShowRuleInterface = showRuleInterface;
    }
}
