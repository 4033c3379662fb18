package com.zj.uni.fragment.roomdialog.game;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.discover.game.DiscoverGameAdapter;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.RoomGameBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.NetUtil;

import java.util.List;

/**
 * 直播间的游戏列表弹窗：点选游戏后在直播间的网页弹窗中打开（地址带上登录信息，同发现页游戏列表）。
 */
public class GameListDialogFragment extends MVPBaseDialogFragment<GameListDialogContract.View, GameListDialogPresenter>
        implements GameListDialogContract.View, BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, RoomGameBean> {

    private RecyclerView rvList;
    private View emptyGame;
    private DiscoverGameAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_room_game_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        rvList = getView().findViewById(R.id.rv_list);
        emptyGame = getView().findViewById(R.id.empty_game);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new DiscoverGameAdapter();
        mAdapter.setOnItemClickListener(this);
        rvList.setAdapter(mAdapter);
        presenter.getGameList();
    }

    @Override
    public void getGameListResult(List<RoomGameBean> list) {
        boolean empty = list == null || list.isEmpty();
        emptyGame.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvList.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (!empty) {
            mAdapter.setData(list);
        }
    }

    @Override
    public void onItemClick(View view, ViewHolder holder, RoomGameBean gameBean) {
        if (NetUtil.getNetWorkState(getContext()) == -1) {
            PromptUtils.getInstance().showShortToast("网络连接不可用");
            return;
        }
        String url = gameBean.getTargetUrl();
        url += (url.contains("?") ? "&" : "?") + "accessToken=" + Cache.getAccessToken().getAccessToken()
                + "&userId=" + UserUtils.getUserInfo().getUserId()
                + "&showType=1&versionCode=" + EnvironmentUtils.GeneralParameters.getProcessAppVersionCode();
        if (LiveDialogManager.isInit()) {
            LiveDialogManager.getInstance().showWebViewDialog(url);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, RoomGameBean data) {
        return false;
    }

    @Override
    public void setRefresh(boolean refresh) {
    }

    @Override
    public void setEnd(boolean isEnd) {
    }

    @Override
    public void notifyLoadingStarted() {
    }

    @Override
    public void notifyLoadingFinished() {
    }

    @Override
    public void error(int erroState) {
    }

    @Override
    public void error() {
    }
}
