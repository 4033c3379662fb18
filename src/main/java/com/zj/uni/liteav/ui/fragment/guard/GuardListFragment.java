/*
 * Full-screen list of one user's guards, where the user id arrives as the first element of
 * mParameters. loadData asks the presenter for that user's guard list, and getGuardListSuccess
 * fills a header with the first entry and gives the rest to the adapter. Tapping the header or a
 * row opens UserDetailFragment for that uid. The back button calls onNavigationClick, and the rule
 * link opens a WebViewFragment on the guard-rule page.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.RoomOnlineListBean;
import com.zj.uni.support.result.RoomOnlineListResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.support.util.UserUtils;

/*
 * 文件描述：守护榜（我的守护者）
 */
public class GuardListFragment extends MVPBaseListFragment<GuardListConstract.View, GuardListPresenter, RoomOnlineListBean> implements GuardListConstract.View {

    /**
     * Read from mParameters in initEventAndData; stays 0 if no parameter was passed.
     */
    private long userId;
    private GuardListAdapter guardListAdapter;
    private View headView;
    RelativeLayout rlBar;
    ImageView ivGuardListBack;
    TextView tvGuardListRule;

    @Override
    public BaseRecyclerListAdapter<RoomOnlineListBean, ?> createAdapter() {
        // The header is inflated and attached when the adapter is built, so it exists before any
        // result reaches getGuardListSuccess.
        guardListAdapter = new GuardListAdapter(getActivity(), 0);
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_guard_list, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(170)));
        guardListAdapter.setHeaderView(headView);
        return guardListAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guard_list;
    }

    @Override
    protected void loadData() {
        // While a request is already in flight this returns early, so the presenter is not called
        // twice.
        if (isLoading()) {
            return;
        }
        setRefresh(false);

        //发起请求
        presenter.getGuardList(userId, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                RoomOnlineListBean bean = (RoomOnlineListBean) data;
                // Opens the tapped guard's detail page, passing its uid as the route parameter.
                RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, bean.getUid());
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        };
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        recyclerView.setBackgroundColor(Color.WHITE);

        if (mParameters != null && mParameters.length > 0) {
            // mParameters[0] is unboxed as a long, so callers must pass the user id as the first
            // parameter.
            userId = (long) mParameters[0];
        }
    }

    /**
     * Uid shown in the header, read by the header click listener at tap time.
     */
    private long headUserid;

    @Override
    public void getGuardListSuccess(RoomOnlineListResult roomOnlineListResult) {
        // Missing or empty data switches to state 2 without touching the header.
        if (roomOnlineListResult == null || roomOnlineListResult.getDataList() == null || roomOnlineListResult.getDataList().size() <= 0) {
            switchViewState(2);
        } else {
            // The header listener reads headUserid only when tapped, so it uses the uid assigned
            // after the header is filled.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, headUserid);
                }
            });
            // 填充数据  设置守护信息
            UserUtils.loadHead(this, roomOnlineListResult.getDataList().get(0).getAvatar(), (ImageView) headView.findViewById(R.id.riv_head_head));
            ((TextView) headView.findViewById(R.id.tv_head_name)).setText(roomOnlineListResult.getDataList().get(0).getNickname());
            ((TextView) headView.findViewById(R.id.tv_head_gurad_value)).setText("守护值：" + StringUtil.formatNumberForDiamonds(roomOnlineListResult.getDataList().get(0).getGuardValue()));
            ((ImageView) headView.findViewById(R.id.iv_head_guard_type)).setImageResource(UserUtils.getGuardTypeImgId(roomOnlineListResult.getDataList().get(0).getGuardType()));
            ((ImageView) headView.findViewById(R.id.iv_head_guard_sex)).setImageResource(roomOnlineListResult.getDataList().get(0).getSex() == 1 ? R.mipmap.user_sex : R.mipmap.anchor_sex);
            // The level icon comes from the guard's userLevel. Like the views above, each header
            // view is found by id on every result instead of being kept in a field.
            UserUtils.setLevelImageResource(((ImageView) headView.findViewById(R.id.iv_head_guard_level)), roomOnlineListResult.getDataList().get(0).getUserLevel(), false);

            switchViewState(0);

            headUserid = roomOnlineListResult.getDataList().get(0).getUid();
            // With two or more guards the first is removed and the rest become rows; with one, the
            // adapter keeps its previous data and the guard shows only in the header.
            if (roomOnlineListResult.getDataList().size() > 1) {
                roomOnlineListResult.getDataList().remove(0);
                updateList(roomOnlineListResult.getDataList());
            }
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                recyclerView.removeItemDecorationAt(i);
            }
        }

    }

    @Override
    protected boolean onInterceptLoadMore() {
        return true;
    }

    /**
     * Click handler for the back button and the rule link, told apart by view id; any other id
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_guard_list_back:
                onNavigationClick();
                break;
            case R.id.tv_guard_list_rule:
                gotoRuleWebview();
                break;
        }
    }

    /**
     * 跳转进协议H5
     */
    private void gotoRuleWebview() {
        // The page URL is the agreement host joined with the guard-rule page path, opened under
        // the title 守护规则.
        RouterFragmentActivity.start(getActivity(), WebViewFragment.class, "守护规则", APIConfig.getAgreementHost() + "xieyi/guard-rule.html");
    }
}
