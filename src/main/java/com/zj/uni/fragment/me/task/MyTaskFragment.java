/*
 * Shows the user's task screen: a header adapter followed by two titled task sections, stacked in
 * one RecyclerView through a vlayout DelegateAdapter. loadData asks the presenter for the header
 * and the task list, and the success callbacks fill the adapters, stop the pull-to-refresh spinner
 * and switch the MultiStateView to content. Task rows call back into getAward to claim a reward,
 * and into the IJumpInterface methods to open MainActivity on a chosen tab or another screen. A
 * successful claim marks the row finished, refreshes the header and shows
 * MissionCompleteDialogFragment.
 */
package com.zj.uni.fragment.me.task;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.base.list.delegate.MaterialRefreshDelegate;
import com.zj.uni.base.list.delegate.OnSwipeRefreshListener;
import com.zj.uni.base.list.delegate.RefreshDelegateListener;
import com.zj.uni.fragment.dialog.MissionCompleteDialogFragment;
import com.zj.uni.fragment.dialog.WebViewRuleDialogFragment;
import com.zj.uni.fragment.edit.EditFragment;
import com.zj.uni.fragment.me.addtel.AboutMeAddPhoneFragment;
import com.zj.uni.fragment.me.sign.DailySignFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.BackgroundBean;
import com.zj.uni.support.data.TaskBean;
import com.zj.uni.support.data.TaskHeadBoxItemBean;
import com.zj.uni.support.entity.SetTaskUnreadCountEvent;
import com.zj.uni.support.result.LongResultBean;
import com.zj.uni.support.result.TaskHeadResult;
import com.zj.uni.support.result.TaskListResult;
import com.zj.uni.support.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class MyTaskFragment extends MVPBaseFragment<MyTaskContract.View, MyTaskPresenter>
        implements MyTaskContract.View, OnSwipeRefreshListener, MyGetAwardInterface, IJumpInterface {

    @BindView(R.id.mMultiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.titleLayout)
    RelativeLayout titleLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Created in onViewCreated; the callbacks that can run before that check it for null.
     */
    private RefreshDelegateListener refreshDelegate;
    /**
     * Built on first use in showRuleDialog and reused after that.
     */
    private WebViewRuleDialogFragment mWebViewRuleDialog;

    private VirtualLayoutManager mVirtualLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    /**
     * The order of this list is the on-screen order: header, type-0 title and rows, type-1 title
     * and rows.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new ArrayList<>();
    private MyTaskHeadAdapter myTaskHeadAdapter;

    /**
     * Title and rows for tasks of type 0; getTaskListSuccess removes both from the DelegateAdapter
     * when the list has no such task.
     */
    private TaskTitleTextAdapter newTaskTitleTextAdapter = new TaskTitleTextAdapter("新手任务");
    private TaskAdapter newTaskAdapter = new TaskAdapter(false);

    /**
     * Title and rows for tasks of type 1, removed in the same way as the type-0 pair when the list
     * has none.
     */
    private TaskTitleTextAdapter dayTaskTitleTextAdapter = new TaskTitleTextAdapter("每日任务");
    private TaskAdapter dayTaskAdapter = new TaskAdapter(false);
    private TaskRootAdapter taskRootAdapter = new TaskRootAdapter();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_task;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment is passed in as the OnSwipeRefreshListener, so a pull-to-refresh ends in
        // onSwipeRefresh and then loadData.
        refreshDelegate = new MaterialRefreshDelegate(this);
        refreshDelegate.attach(view);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Pushes the title bar down by the status bar height; the cast requires the title layout
        // to sit inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        params.setMargins(0, DisplayUtils.getStatusHeight(), 0, 0);
        titleLayout.setLayoutParams(params);
        //创建VirtualLayoutManager对象
        mVirtualLayoutManager = new VirtualLayoutManager(_mActivity);

        //创建RecycledViewPool对象
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

        //设置Adapter给recyclerView
        mDelegateAdapter = new DelegateAdapter(mVirtualLayoutManager);

        // The header adapter gets the presenter itself rather than a callback into this fragment.
        myTaskHeadAdapter = new MyTaskHeadAdapter(presenter);
        myTaskHeadAdapter.setShowRuleInterface(new IShowRuleInterface() {
            @Override
            public void onShowRule() {
                showRuleDialog();
            }
        });
        mAdapters.add(myTaskHeadAdapter);

        // 新手任务
        mAdapters.add(newTaskTitleTextAdapter);
        newTaskAdapter.setMyGetAwardInterface(this);
        newTaskAdapter.setJumpInterface(this);
        mAdapters.add(newTaskAdapter);

        // 每日任务
        mAdapters.add(dayTaskTitleTextAdapter);
        dayTaskAdapter.setMyGetAwardInterface(this);
        dayTaskAdapter.setJumpInterface(this);
        mAdapters.add(dayTaskAdapter);

        // Adapter order is fixed here; getTaskListSuccess can later remove an empty section's
        // adapters, and nothing in this class adds them back.
        mDelegateAdapter.setAdapters(mAdapters);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(mVirtualLayoutManager);
            mRecyclerView.setRecycledViewPool(recycledViewPool);
            mRecyclerView.setAdapter(mDelegateAdapter);
            mRecyclerView.setBackgroundColor(Color.TRANSPARENT);
            mMultiStateView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mMultiStateView != null) {
            // Tapping the error view switches to loading and reloads both the header and the list.
            View error = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
            if (error != null) {
                error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeViewStatus(MultiStateView.VIEW_STATE_LOADING);
                        loadData();
                    }
                });
            }
        }
    }

    /**
     * Both requests go out together. getTaskHeadSuccess always stops the spinner and shows
     * content, while getTaskListSuccess does so only for a non-empty list.
     */
    private void loadData() {
        presenter.getTaskHead();
        presenter.getTaskList();
    }

    private void changeViewStatus(int viewType) {
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(viewType);
        }
    }

    @Override
    public void onSwipeRefresh() {
        // Shows the spinner before the load, so the load is visible even when it was not started
        // by a pull gesture.
        refreshDelegate.setRefresh(true);
        loadData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reloads only while the loading state is still showing, so coming back to a screen that
        // already shows content or an error does not refetch here.
        if (mMultiStateView.getViewState() == MultiStateView.VIEW_STATE_LOADING) {
            onSwipeRefresh();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Hides a spinner left running when the fragment leaves the screen before a response
        // arrives.
        if (refreshDelegate != null && refreshDelegate.isShowingRefresh()) {
            refreshDelegate.setRefresh(false);
        }
    }

    @Override
    public void getTaskListSuccess(TaskListResult taskListResult) {
        // A null or empty list leaves the adapters, the spinner and the view state as they were.
        if (taskListResult != null && taskListResult.getDataList() != null && taskListResult.getDataList().size() > 0) {
            List<TaskBean> newTaskList = new ArrayList<>();
            List<TaskBean> dayTaskList = new ArrayList<>();
            boolean redNew = false; //红点show data
            // Example: items with types [0,1,1] and states [3,3,2] put one task in the type-0 list
            // and two in the type-1 list. The state-2 item sets redNew, so a count of 1 is posted.
            // Types other than 0 and 1 are not shown but still count toward redNew.
            for (int i = 0; i < taskListResult.getDataList().size(); i++) {
                if (taskListResult.getDataList().get(i).getType() == 0) {
                    newTaskList.add(taskListResult.getDataList().get(i));
                } else if (taskListResult.getDataList().get(i).getType() == 1) {
                    dayTaskList.add(taskListResult.getDataList().get(i));
                }
                if (taskListResult.getDataList().get(i).getState() != 3) {//没结束
                    redNew = true;
                }
            }
            // Posts 1 when any task has a state other than 3 and 0 otherwise, so EventBus
            // subscribers get a flag rather than a real count.
            if (redNew) {
                EventBus.getDefault().post(new SetTaskUnreadCountEvent(1));
            } else {
                EventBus.getDefault().post(new SetTaskUnreadCountEvent(0));
            }
            // An empty section drops its title and row adapters rather than showing a header with
            // no rows.
            if (newTaskList.size() > 0) {
                newTaskAdapter.setData(newTaskList);
            } else {
                mDelegateAdapter.removeAdapter(newTaskTitleTextAdapter);
                mDelegateAdapter.removeAdapter(newTaskAdapter);
            }
            if (dayTaskList.size() > 0) {
                dayTaskAdapter.setData(dayTaskList);
            } else {
                mDelegateAdapter.removeAdapter(dayTaskTitleTextAdapter);
                mDelegateAdapter.removeAdapter(dayTaskAdapter);
            }
            if (refreshDelegate != null) {
                refreshDelegate.setRefresh(false);
            }
            // Full refresh, so the DelegateAdapter recomputes positions after any adapter removal.
            mDelegateAdapter.notifyDataSetChanged();
            changeViewStatus(MultiStateView.VIEW_STATE_CONTENT);
        }

    }

    @Override
    public void getTaskHeadSuccess(TaskHeadResult result) {
        // result is dereferenced directly, so the presenter must hand over a non-null result.
        myTaskHeadAdapter.setData(result.getData());
        if (refreshDelegate != null) {
            refreshDelegate.setRefresh(false);
        }
        changeViewStatus(MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void getRewardTaskSuccess(TaskBean taskBean) {
        // State 3 is the value getTaskListSuccess treats as finished. The bean passed in is marked
        // too, so the dialog below receives it in the finished state.
        taskBean.setState(3);
        // If no row matches the id, pos stays 0 and row 0 is refreshed; if ids repeat, the last
        // match wins.
        int pos = 0;
        // Type-0 tasks are looked up in newTaskAdapter and every other type in dayTaskAdapter.
        if (taskBean.getType() == 0) {
            for (int i = 0; i < newTaskAdapter.getItemCount(); i++) {
                if (taskBean.getId() == newTaskAdapter.getTaskBeanWithPosition(i).getId()) {
                    newTaskAdapter.getTaskBeanWithPosition(i).setState(3);
                    pos = i;
                }
            }
            newTaskAdapter.notifyItemChanged(pos);
        } else {
            for (int i = 0; i < dayTaskAdapter.getItemCount(); i++) {
                if (taskBean.getId() == dayTaskAdapter.getTaskBeanWithPosition(i).getId()) {
                    dayTaskAdapter.getTaskBeanWithPosition(i).setState(3);
                    pos = i;
                }
            }
            dayTaskAdapter.notifyItemChanged(pos);
        }
        mDelegateAdapter.notifyDataSetChanged();
        // The header is reloaded after every claim. The list is refetched only for type-1 tasks; a
        // type-0 claim relies on the local state change above.
        presenter.getTaskHead();
        if (taskBean.getType() == 1) {
            presenter.getTaskList();
        }
        MissionCompleteDialogFragment.newInstance(taskBean).show(_mActivity.getSupportFragmentManager(), MissionCompleteDialogFragment.TAG);
    }

    @Override
    public void taskDayActiveRewardGetSuccess(LongResultBean longResultBean, TaskHeadBoxItemBean bean) {
        //show dialog
        presenter.getTaskHead();
        // The dialog takes a TaskBean, so the box item's icon, gift name, count and gift type are
        // copied into a new one, with the gift type stored in the task type field.
        TaskBean taskBean = new TaskBean();
        taskBean.setIconUrl(bean.getIconUrl());
        taskBean.setName(bean.getGiftName());
        taskBean.setGiftCount(bean.getGiftNum());
        taskBean.setType(bean.getGiftType());
        MissionCompleteDialogFragment.newInstance(taskBean).show(_mActivity.getSupportFragmentManager(), MissionCompleteDialogFragment.TAG);
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        // Back closes the whole hosting activity rather than popping this fragment.
        getActivity().finish();
    }

    @Override
    public void getAward(TaskBean taskBean) {
        // Called from a task row; the outcome returns through getRewardTaskSuccess.
        presenter.getRewardTask(taskBean);
    }

    public void showRuleDialog() {
        if (mWebViewRuleDialog == null) {
            // The rules page URL is the agreement host plus a fixed path, so it changes with
            // APIConfig's host.
            mWebViewRuleDialog = WebViewRuleDialogFragment.newInstance("任务规则", APIConfig.getAgreementHost() + "xieyi/task-rule.html");
        }
        // Skips showing when the dialog is already added, for example on a double tap, or when the
        // activity is finishing.
        if (!mWebViewRuleDialog.isAdded() && !_mActivity.isFinishing()) {
            mWebViewRuleDialog.show(getChildFragmentManager(), WebViewRuleDialogFragment.TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the list on every resume, so progress made on other screens shows on return;
        // the header is not refetched here.
        presenter.getTaskList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 关注推荐
     */
    @Override
    public void goFollow() {
        goHotList();
    }

    @Override
    public void goFollowAnchor() {
        goHotList();
    }

    /**
     * Every follow-related jump, like most jumps below, leads to the same MainActivity tab through
     * goHotList.
     */
    @Override
    public void goFollowBy() {
        goHotList();
    }

    @Override
    public void goFollowByAnchor() {
        goHotList();
    }

    /**
     * 开播直播
     */
    @Override
    public void goAnchorStartLive() {
        // Starting a live stream, receiving gifts and the sunny day rank all lead to goStartLive.
        goStartLive();
    }

    @Override
    public void goReceiveGift() {
        goStartLive();
    }
    @Override
    public void goReceiveGiftBytype() {
    }

    @Override
    public void goSendGift() {
        goHotList();
    }

    @Override
    public void goShareLiveRoom() {
        goHotList();
    }

    @Override
    public void goAnchorRankDaySunny() {
        goStartLive();
    }

    @Override
    public void goSendBarrage() {
        goHotList();
    }

    @Override
    public void goBindPhone() {
        // Opens the phone-binding screen inside RouterFragmentActivity.
        RouterFragmentActivity.start(_mActivity, false, AboutMeAddPhoneFragment.class, 2,
                "", 86, "0", false);
    }

    @Override
    public void goUploadAvatar() {
        // Request code 10000 lets onFragmentResult refresh the task list when the edit screen
        // returns; the edit screen is opened with an empty background list.
        startForResult(EditFragment.getInstance(new ArrayList<BackgroundBean>()), 10000);
    }

    @Override
    public void goRecharge() {
        RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
    }

    @Override
    public void goRechargeByValue() {
        // Opens the same recharge screen as goRecharge, with no amount passed along.
        RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
    }

    @Override
    public void goDailySign() {
        RouterFragmentActivity.start(_mActivity, DailySignFragment.class);
    }

    @Override
    public void goLiveRoom() {
        goHotList();
    }

    @Override
    public void goSendGiftByType() {
        goHotList();
    }

    /**
     * Opens MainActivity with jumpIndex 0. The jumpIndex extra is the only difference from
     * goStartLive, which passes 2.
     */
    private void goHotList() {
        Intent intent = new Intent(_mActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("jumpIndex", 0);
        getActivity().startActivity(intent);
    }

    private void goStartLive() {
        Intent intent = new Intent(_mActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("jumpIndex", 2);
        getActivity().startActivity(intent);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle, Intent data) {
        // Only the avatar edit request (10000) triggers a refresh. resultCode is not checked, so a
        // cancelled edit also refetches the list.
        if (requestCode == 10000) {
            presenter.getTaskList();
        }
        super.onFragmentResult(requestCode, resultCode, bundle, data);
    }

}
