/*
 * Shows a list of games in a vertical RecyclerView and opens the chosen one in a WebViewFragment.
 * On setup it styles the toolbar, creates the DiscoverGameAdapter over the shared listBeans list
 * and then asks GameListDialogPresenter for data. The presenter answers through getGameListResult,
 * which either fills the list or swaps in the empty view. Clicking a row appends the user's access
 * token, user id and app version code to the game's target URL before opening it, and only when a
 * network connection is reported.
 */
package com.zj.uni.fragment.discover.game;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.roomdialog.game.GameListDialogContract;
import com.zj.uni.fragment.roomdialog.game.GameListDialogPresenter;
import com.zj.uni.support.data.RoomGameBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.NetUtil;
import com.zj.uni.utils.umeng.UMengConfig;

import java.util.ArrayList;
import java.util.List;

public class GameListFragment extends MVPBaseFragment<GameListDialogContract.View, GameListDialogPresenter>
        implements GameListDialogContract.View, BaseRecyclerListAdapter.OnItemClickListener{


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar_right)
    ImageView toolbar_right;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbar_right_tv;
    @BindView(R.id.iv_toolbar_left)
    ImageView iv_toolbar_left;
    @BindView(R.id.v_title_deliver)
    View vTitleDeliver;
    @BindView(R.id.empty_game)
    LinearLayout empty_game;
    /**
     * Single backing list handed to the adapter in init and refilled in place on every result.
     */
    private List<RoomGameBean> listBeans=new ArrayList<>();
    private DiscoverGameAdapter discoverGameAdapter;



    @Override
    public void getGameListResult(List<RoomGameBean> list) {
        // A null or empty result shows the empty_game view and keeps whatever rows listBeans
        // already holds.
        if(list!=null&&list.size()>0){
            empty_game.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
            listBeans.clear();
            listBeans.addAll(list);
            discoverGameAdapter.setData(listBeans);
        }else{
            empty_game.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        init();
        rvList.setBackgroundResource(R.drawable.bg_radius_white);
        // Runs after init so discoverGameAdapter exists before getGameListResult can dereference
        // it.
        presenter.getGameList();
    }

    private void init() {
        toolbar_title.setText("活动中心");
        toolbar_right.setVisibility(View.GONE);
        toolbar_right_tv.setVisibility(View.GONE);
        vTitleDeliver.setVisibility(View.GONE);
        iv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's back icon closes the whole host activity, not just this fragment.
                _mActivity.finish();
            }
        });

        discoverGameAdapter=new DiscoverGameAdapter();
        discoverGameAdapter.setData(listBeans);
        discoverGameAdapter.setOnItemClickListener(this);
        if (rvList != null) {
            rvList.setAdapter(discoverGameAdapter);
        }
    }

    @Override
    public void onItemClick(View view, ViewHolder holder, Object data) {
        if (data instanceof RoomGameBean){
            // The event id uses the 1-based row, e.g. the first row (position 0) sends
            // "Uni_2010010_1".
            UMengConfig.onEvent("Uni_2010010_"+(holder.getPosition()+1));

            RoomGameBean gameBean = (RoomGameBean)data;
            String accessToken = Cache.getAccessToken().getAccessToken();
            long userId = UserUtils.getUserInfo().getUserId();
            String url = gameBean.getTargetUrl();
            // Picks the separator from whether the URL already has a query: "…/game" becomes
            // "…/game?accessToken=…", while "…/game?a=1" becomes "…/game?a=1&accessToken=…".
            if (url.contains("?")) {
                url += "&accessToken=" + accessToken + "&userId=" + userId + "&showType=1&versionCode=" + EnvironmentUtils.GeneralParameters.getProcessAppVersionCode();
            } else {
                url += "?accessToken=" + accessToken + "&userId=" + userId + "&showType=1&versionCode=" + EnvironmentUtils.GeneralParameters.getProcessAppVersionCode();
            }

            // A state of -1 from NetUtil is treated as no connection and only shows a toast, so
            // the page is not opened.
            if (NetUtil.getNetWorkState(_mActivity) != -1) {
                start(WebViewFragment.newInstance(gameBean.getName(), url));
            } else {
                PromptUtils.getInstance().showShortToast("网络连接不可用");
            }
        }

    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
        return false;
    }

    /**
     * Refresh, paging, error and loading callbacks from the contract have no effect on this
     * screen.
     */
    @Override
    public void setRefresh(boolean refresh) {

    }

    @Override
    public void setEnd(boolean end) {

    }

    @Override
    public void error() {

    }

    @Override
    public void error(int code) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    @Override
    public void notifyLoadingFinished() {

    }

    @Override
    public void notifyLoadingStarted() {

    }
}
