/*
 * Shows a dialog with a newcomer-task section and a daily-task section, each made of a title row
 * and task rows stacked by a DelegateAdapter. On init it builds the four sub-adapters in a fixed
 * order and asks the presenter for tasks. getTaskListSuccess splits the tasks by type, drops any
 * section that comes back empty and posts an unread flag on EventBus. A reward tap goes to the
 * presenter, and a successful claim reloads the list and opens a completion dialog. Jump callbacks
 * close the dialog, and a few open the recharge or daily-sign page first.
 */
package com.zj.uni.liteav.optimal.dialog.mission;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.fragment.dialog.MissionCompleteDialogFragment;
import com.zj.uni.fragment.discover.adapter.SingleTextTitleAdapter;
import com.zj.uni.fragment.me.sign.DailySignFragment;
import com.zj.uni.fragment.me.task.IJumpInterface;
import com.zj.uni.fragment.me.task.MyGetAwardInterface;
import com.zj.uni.fragment.me.task.TaskAdapter;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.entity.SetTaskUnreadCountEvent;
import com.zj.uni.support.result.TaskListResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MissionDialogFragment extends MVPBaseDialogFragment<MissionDialogContract.View, MissionDialogPresenter> implements MissionDialogContract.View, MyGetAwardInterface, IJumpInterface {
    /**
     * Bundle key for a long room id; when no arguments are set, roomId stays 0.
     */
    public static final String ROOM_ID = "room_id";

    /**
     * Assigned by MissionDialogFragment_ViewBinding from rv_message_list, and it has to be bound
     * before initEventAndData uses it.
     */
    RecyclerView mRecyclerView;

    private long roomId;

    /**
     * VirtualLayoutManager 是 LayoutManger 的具体实现，它将屏幕滑动事件转换为对布局元素相对位置的修改。
     * VirtualLayoutManager 必须和 DelegateAdapter 或者 子类配合使用，而通过 Adapter 的
     * getItemViewType(int position) 方法知道当前位置元素的布局样式，然后找到对应的 LayoutHelper 来实现
     * 该 position 上 View 的布局。
     */
    private VirtualLayoutManager mVirtualLayoutManager;

    private DelegateAdapter mDelegateAdapter;

    /**
     * The order of this list is the on-screen order: newcomer title, newcomer tasks, daily title,
     * daily tasks.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private SingleTextTitleAdapter newTaskTitelTextAdapter;
    private SingleTextTitleAdapter dayTaskTitleTextAdapter;
    private TaskAdapter newTaskAdapter;
    private TaskAdapter dayTaskAdapter;


    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomId = bundle.getLong(ROOM_ID);
        }

        mVirtualLayoutManager = new VirtualLayoutManager(getContext());
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mDelegateAdapter = new DelegateAdapter(mVirtualLayoutManager);
        newTaskTitelTextAdapter = new SingleTextTitleAdapter("新手任务", true);
        dayTaskTitleTextAdapter = new SingleTextTitleAdapter("每日任务", true);
        newTaskAdapter = new TaskAdapter(true);
        dayTaskAdapter = new TaskAdapter(true);
        // Both task adapters send claim taps to getAward and jump taps to the go* callbacks of
        // this fragment.
        newTaskAdapter.setMyGetAwardInterface(this);
        newTaskAdapter.setJumpInterface(this);
        dayTaskAdapter.setMyGetAwardInterface(this);
        dayTaskAdapter.setJumpInterface(this);
        mAdapters = new ArrayList<>();
        mAdapters.add(newTaskTitelTextAdapter);
        mAdapters.add(newTaskAdapter);
        mAdapters.add(dayTaskTitleTextAdapter);
        mAdapters.add(dayTaskAdapter);

        mDelegateAdapter.setAdapters(mAdapters);
        mRecyclerView.setLayoutManager(mVirtualLayoutManager);
        mRecyclerView.setRecycledViewPool(viewPool);
        mRecyclerView.setAdapter(mDelegateAdapter);


        // Requested only after the adapters exist, because the response callback writes into them
        // and removes sections from mDelegateAdapter.
        presenter.getTaskList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_mission;
    }

    @Override
    public void getAward(TaskBean taskbean) {
        presenter.getRewardTask(taskbean);
    }

    @Override
    public void getTaskListSuccess(TaskListResult taskListResult) {
        // A null result or an empty list leaves the current rows untouched and posts no unread
        // event.
        if (taskListResult != null && taskListResult.getDataList() != null && taskListResult.getDataList().size() > 0) {
            List<TaskBean> newtasklistall = new ArrayList<>();

            List<TaskBean> daytasklistall = new ArrayList<>();
            boolean unread = false;
            for (int i = 0; i < taskListResult.getDataList().size(); i++) {
                // Type 0 goes to the newcomer section and type 1 to the daily section; any other
                // type is shown nowhere but can still set the unread flag below.
                if (taskListResult.getDataList().get(i).getType() == 0) {
                    newtasklistall.add(taskListResult.getDataList().get(i));
                } else if (taskListResult.getDataList().get(i).getType() == 1) {
                    daytasklistall.add(taskListResult.getDataList().get(i));
                }

                // A single task whose state is not 3 is enough: states [3, 1] post 1 and states
                // [3, 3] post 0, so the event carries a flag rather than a count.
                if (taskListResult.getDataList().get(i).getState() != 3) {
                    unread = true;
                }
            }
            if (unread) {
                EventBus.getDefault().post(new SetTaskUnreadCountEvent(1));
            } else {
                EventBus.getDefault().post(new SetTaskUnreadCountEvent(0));
            }
            // An empty section loses both its title and its task adapter; nothing here adds them
            // back, so a later reload with tasks of that type keeps the section hidden for this
            // dialog.
            if (newtasklistall.size() <= 0) {
                mDelegateAdapter.removeAdapter(newTaskTitelTextAdapter);
                mDelegateAdapter.removeAdapter(newTaskAdapter);
            } else {
                newTaskAdapter.setData(newtasklistall);
            }

            if (daytasklistall.size() <= 0) {
                mDelegateAdapter.removeAdapter(dayTaskTitleTextAdapter);
                mDelegateAdapter.removeAdapter(dayTaskAdapter);
            } else {
                dayTaskAdapter.setData(daytasklistall);
            }
        }
    }

    /**
     * Reloads the list so the claimed task's new state shows, and opens the completion dialog on
     * the child fragment manager with the same TaskBean.
     */
    @Override
    public void getRewardTaskSuccess(TaskBean taskbean) {
        presenter.getTaskList();
        MissionCompleteDialogFragment.newInstance(taskbean).show(getChildFragmentManager(), MissionCompleteDialogFragment.TAG);
    }


    /**
     * Jump callbacks that have no page of their own here only close the dialog.
     */
    @Override
    public void goFollow() {
        dismiss();
    }

    @Override
    public void goFollowAnchor() {
        dismiss();
    }

    @Override
    public void goFollowBy() {
        dismiss();
    }

    @Override
    public void goFollowByAnchor() {
        dismiss();
    }

    @Override
    public void goAnchorStartLive() {
        dismiss();
    }

    @Override
    public void goReceiveGift() {
        dismiss();
    }

    @Override
    public void goReceiveGiftBytype()

    {
        dismiss();
    }

    @Override
    public void goSendGift() {
        dismiss();
    }

    @Override
    public void goSendGiftByType() {
        dismiss();
    }

    @Override
    public void goShareLiveRoom() {
        dismiss();
    }

    @Override
    public void goAnchorRankDaySunny() {
        dismiss();

    }

    @Override
    public void goSendBarrage() {
        dismiss();
    }


    @Override
    public void goBindPhone() {
        LiveDialogManager.isInit();
        dismiss();
    }

    @Override
    public void goUploadAvatar() {
        dismiss();
    }

    @Override
    public void goRecharge() {
        // Started before dismiss() so getActivity() is read while the fragment is still attached.
        RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
        dismiss();
    }

    @Override
    public void goRechargeByValue() {
        // Opens the same recharge page as goRecharge.
        RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
        dismiss();

    }

    @Override
    public void goDailySign() {
        // Same order as goRecharge: open the daily sign page, then close.
        RouterFragmentActivity.start(getActivity(), DailySignFragment.class);
        dismiss();
    }

    @Override
    public void goLiveRoom() {
        dismiss();
    }
}
