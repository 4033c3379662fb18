/*
 * Shows a centered, fixed-width dialog that lists the rewards of one completed task in a
 * horizontal list. The factory puts the task into the arguments. initEventAndData reads it back,
 * turns each positive reward amount into a TaskResultBean row in taskBeans, and the inner adapter
 * binds those rows. The adapter reads the fragment's taskBeans directly, so the list must be
 * filled before notifyDataSetChanged runs, and initEventAndData does both in one pass. The OK
 * button only dismisses.
 */
package com.zj.uni.fragment.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.data.TaskResultBean;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.decoration.CommonItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MissionCompleteDialogFragment extends BaseDialogFragment {
    public static String TAG = "MissionCompleteDialogFragment";
    public static final String TASK_LIST = "task_list";
    RecyclerView recyclerView;
    TextView tvOk;
    /**
     * Backing list for the adapter. Rows are appended in a fixed order (activity, experience,
     * coins, gift), so adapter positions follow that order.
     */
    private List<TaskResultBean> taskBeans = new ArrayList<>();

    /**
     * Despite the key name, a single TaskBean is stored here, and initEventAndData casts it back
     * from the same key.
     */
    public static MissionCompleteDialogFragment newInstance(TaskBean taskBeans) {
        Bundle bundle = new Bundle();
        MissionCompleteDialogFragment fragment = new MissionCompleteDialogFragment();
        bundle.putSerializable(TASK_LIST, taskBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setWindowAnimations() {
        return super.setWindowAnimations();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        MissionCompleteAdapter adapter = new MissionCompleteAdapter();
        // Rows run left to right with 30 dp of transparent spacing between them. Item animations
        // are turned off, so the bulk refresh below simply redraws.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        CommonItemDecoration.Builder builder = CommonItemDecoration.builder().width(DisplayUtils.dp2px(30)).color(Color.TRANSPARENT);
        recyclerView.addItemDecoration(builder.build());
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Arguments are only set by newInstance. A fragment built any other way has no Bundle
        // here, and this call throws.
        TaskBean taskBean = (TaskBean) getArguments().getSerializable(TASK_LIST);
        if (taskBean != null) {
            // Each reward type yields a row only when its amount is above zero. A task whose
            // amounts are all zero leaves the list empty, so no rows are shown.
            if (taskBean.getRewardActive() > 0) {
                TaskResultBean bean = new TaskResultBean();
                bean.setIcon(taskBean.getIconUrl());
                bean.setName("活跃度");
                bean.setValue(taskBean.getRewardActive());
                taskBeans.add(bean);
            }

            if (taskBean.getRewardExp() > 0) {
                TaskResultBean bean = new TaskResultBean();
                bean.setIcon(taskBean.getIconUrl());
                bean.setName("经验值");
                bean.setValue(taskBean.getRewardExp());
                taskBeans.add(bean);
            }

            if (taskBean.getRewardGoldCoin() > 0) {
                TaskResultBean bean = new TaskResultBean();
                bean.setIcon(taskBean.getIconUrl());
                bean.setName("金币");
                bean.setValue(taskBean.getRewardGoldCoin());
                taskBeans.add(bean);
            }

            if (taskBean.getGiftCount() > 0) {
                TaskResultBean bean = new TaskResultBean();
                bean.setIcon(taskBean.getIconUrl());
                bean.setName(taskBean.getName());
                // Gift rows keep the task type as giftType. The adapter treats a positive giftType
                // as a frame and shows the value as a number of days instead of a count.
                bean.setGiftType(taskBean.getType());
                bean.setValue(taskBean.getGiftCount());
                taskBeans.add(bean);
                // frame rewards are listed twice: avatar frame and card frame
                if (taskBean.getType() > 0) {
                    // The same instance is added again, so both rows carry identical data and the
                    // adapter tells them apart only by position.
                    taskBeans.add(bean);
                }
            }

        }
        // The adapter was attached while the list was still empty, so it must be told about the
        // rows added above.
        if (taskBeans != null && !taskBeans.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
        tvOk.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int setWidth() {
        return DisplayUtils.dp2px(300);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_mission_award;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

    class MissionCompleteAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_award, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Count text: a plain reward of value 50 shows "x50 ". Gift rows and non-positive
            // values show a single space, because a gift's value goes into the label as days
            // instead.
            TaskResultBean bean = taskBeans.get(position);
            if (bean.getValue() > 0) {
                if (bean.getGiftType() > 0) {
                    holder.setText(R.id.id_award_count, " ");
                } else {
                    holder.setText(R.id.id_award_count, "x" + bean.getValue() + " ");
                }
            } else {
                holder.setText(R.id.id_award_count, " ");
            }

            if (bean.getGiftType() > 0) {
                // The row at position 0 gets the avatar-frame text and every other position gets
                // the card-frame text, each followed by the value and the day unit. For example,
                // value 7 reads as a 7-day frame.
                if (position == 0) {
                    holder.setText(R.id.id_award_txt, "头像框" + bean.getValue() + "天");
                } else {
                    holder.setText(R.id.id_award_txt, "名片框" + bean.getValue() + "天");
                }
            } else {
                holder.setText(R.id.id_award_txt, bean.getName());
            }
            // Icons are chosen by label text. The three built-in reward names map to the local
            // launcher icon, non-gift rows with any other name load the task icon URL, and gift
            // rows with other names set no image here.
            if (bean.getName().contains("活跃")) {
                holder.setImageResource(R.id.id_award_img, R.mipmap.ic_launcher_icon);
            } else if (bean.getName().contains("经验")) {
                holder.setImageResource(R.id.id_award_img, R.mipmap.ic_launcher_icon);
            } else if (bean.getName().contains("金币")) {
                holder.setImageResource(R.id.id_award_img, R.mipmap.ic_launcher_icon);
            } else if (bean.getGiftType() <= 0) {
                holder.setImageByUrl(R.id.id_award_img, bean.getIcon());
            }
        }

        @Override
        public int getItemCount() {
            return taskBeans == null ? 0 : taskBeans.size();
        }
    }
}
