/*
 * Shows the daily sign-in page: it loads this period's records for the cached user through the
 * presenter, then fills the header texts and the four-column grid. The sign-in button finds
 * today's unsigned cell and asks the presenter to sign in. The presenter calls back signInResult,
 * which shows a reward dialog, marks the cell signed locally, saves the list to the sign cache,
 * clears the unread count and reloads from the server. beanList, signinIndex and signinDays are
 * shared by the click handler and both callbacks.
 */
package com.zj.uni.fragment.me.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.dialog.DailySigninCompleteDialog;
import com.zj.uni.support.data.DailySigninBean;
import com.zj.uni.support.data.GoSigninBean;
import com.zj.uni.support.entity.SetSigninUnreadCountEvent;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.result.DailySignResultBean;
import com.zj.uni.support.result.DailySigninResult;
import com.zj.uni.support.result.GoSigninResult;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;

/**
 * description: 每日签到
 */
public class DailySignFragment extends MVPBaseFragment<DailySigninContract.View, DailySigninPresenter> implements DailySigninContract.View {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.rcv_sign)
    RecyclerView recyclerView;
    @BindView(R.id.tv_go_sing)
    TextView tvGoSing;
    private DailySignAdapter adapter;
    /**
     * The same list object the adapter holds, so status edits made here are what the adapter
     * draws.
     */
    private List<DailySigninBean> beanList;

    /**
     * Position chosen by the last button tap, or -1 when no cell qualified; signInResult changes
     * local state only when this is 0 or more.
     */
    private int signinIndex = -1;
    /**
     * Total days signed; it is taken from the server and raised by one per local success.
     */
    private int signinDays = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daily_sign;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("每日签到");
        toolbar.setNavigationIcon(R.mipmap.ic_back_black);
        // Passing the presenter from MVPBaseFragment lets the gift card start its own sign-in.
        adapter = new DailySignAdapter(presenter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DisplayUtils.dp2px(10)));
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Offset 0 is sent for the first load; the result arrives in getDailySigninSuccess.
        presenter.getDailySignin(Cache.getUserInfo().getUserId(), 0);


        tvGoSing.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (beanList == null || beanList.size() == 0) {
                    return;
                }
                // Reset first so that a previous tap's position is not reused when no cell
                // matches.
                signinIndex = -1;
                for (int i = 0; i < beanList.size(); i++) {
                    DailySigninBean bean = beanList.get(i);
                    if (bean.isTodayFlag() && bean.getSignStatus() == 0) {
                        signinIndex = i;
                        break;
                    }
                }

                // With no unsigned cell for today, or when that cell is the mystery gift, the user
                // gets the already-signed toast; the gift is signed from its own card instead.
                if (signinIndex < 0 || beanList.get(signinIndex).getSignType() == 8) {
                    PromptUtils.getInstance().showShortToast("今日已签到");
                    return;
                }

                // The bean's own sign type is sent as signInType, for example 3 for the third
                // weekday cell.
                presenter.goSignin(beanList.get(signinIndex), Cache.getUserInfo().getUserId(), beanList.get(signinIndex).getSignType());
            }

            @Override
            protected void onFastClick(View view) {
                PromptUtils.getInstance().showShortToast(MyApplication.getApplication().getString(R.string.fast_refresh));
            }
        });
    }

    @Override
    public void signInResult(DailySigninBean bean, GoSigninResult result) {
        // A null result is what the presenter passes on a failed request.
        if (result == null || !result.isSuccess()) {
            PromptUtils.getInstance().showShortToast("签到失败");
            return;
        }
        GoSigninBean signinBean = result.getData();
        // Without server data, the dialog falls back to the bean's own reward: content type 0 is
        // labelled experience, any other type coins, and no icon URL is given.
        if (signinBean == null) {
            DailySigninCompleteDialog.newInstance(bean.getContentType(), bean.getContentType() == 0 ? "经验值" : "金币", "", bean.getPriceNum())
                    .show(getChildFragmentManager(), DailySigninCompleteDialog.class.getSimpleName());
        } else {
            DailySigninCompleteDialog.newInstance(bean.getContentType(), signinBean.getGiftName(), signinBean.getIconUrl(), signinBean.getGiftNum())
                    .show(getChildFragmentManager(), DailySigninCompleteDialog.class.getSimpleName());
        }
        // Marks the cell signed without waiting for the reload, then writes the whole list into
        // the cached record, creating one if none is cached. The day count is pre-incremented, so
        // the text shows the new total.
        if (signinIndex >= 0) {
            beanList.get(signinIndex).setSignStatus(1);
            adapter.notifyItemChanged(signinIndex);
            DailySignResultBean data = Cache.getCurrentSignRecord();
            if (data == null) {
                data = new DailySignResultBean();
            }
            data.setUserSignInDetailDto(beanList);
            Cache.addCurrentSignRecord(data);


            tvDays.setText(String.format("累计签到%d天", ++signinDays));
        }
        // Posts an unread count of 0 on the default EventBus.
        EventBus.getDefault().post(new SetSigninUnreadCountEvent(0));

        // Reloads so the grid and counters match the server after the local update.
        presenter.getDailySignin(Cache.getUserInfo().getUserId(), 0);
    }

    @Override
    public void getDailySigninSuccess(DailySigninResult bean) {
        DailySignResultBean data = bean.getData();
        if (data != null) {
            signinDays = data.getTotalSignInDays();
            tvDays.setText(String.format("累计签到%d天", signinDays));
            // Each '-' in the start and end times becomes '.', and the two times are joined with
            // '-' into the period text.
            tvTime.setText(String.format("签到时间：%s-%s", data.getStartTime().replace("-", "."), data.getEndTime().replace("-", ".")));
            tvRule.setText(data.getSignInRule());
            // A null detail list leaves the adapter's previous items in place.
            beanList = data.getUserSignInDetailDto();
            if (beanList != null)
                adapter.setBeanList(beanList);
        }
    }
}
