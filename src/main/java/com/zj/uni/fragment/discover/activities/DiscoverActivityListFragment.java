/*
 * Shows the activity list in a vertical RecyclerView below a toolbar whose right-hand items are
 * hidden. On setup, the adapter is bound to a list the fragment owns, and the presenter is asked
 * for banners. The success callback refills that same list and re-sets it on the adapter. Tapping
 * an item appends display and version query parameters to its target URL. It then opens a web page
 * fragment, or shows a toast when no network is available. The back icon finishes the host
 * activity.
 */
package com.zj.uni.fragment.discover.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.UserUtils;
import com.zj.uni.utils.NetUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscoverActivityListFragment extends MVPBaseFragment<DiscoverActivityContract.View, DiscoverActivitiesListPresenter>
        implements DiscoverActivityContract.View, BaseRecyclerListAdapter.OnItemClickListener {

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

    /**
     * This same list instance is shared with the adapter. Results are copied into it and it is
     * never replaced.
     */
    private List<BannerBean> listBeans = new ArrayList<>();

    private DiscoverActivityAdapter discoverActivityAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // init must run before the request, so that the adapter exists when
        // getActivitiesListSuccess calls setData on it.
        rvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        init();
        rvList.setBackgroundResource(R.drawable.bg_radius_white);
        presenter.getGameList();
    }

    private void init() {
        toolbar_title.setText("平台活动");
        toolbar_right.setVisibility(View.GONE);
        toolbar_right_tv.setVisibility(View.GONE);
        vTitleDeliver.setVisibility(View.GONE);
        iv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.finish();
            }
        });
        discoverActivityAdapter = new DiscoverActivityAdapter();
        // The adapter starts with the empty list, so the RecyclerView has an adapter before any
        // data arrives.
        discoverActivityAdapter.setData(listBeans);
        discoverActivityAdapter.setOnItemClickListener(this);
        if (rvList != null) {
            rvList.setAdapter(discoverActivityAdapter);
        }
    }

    @Override
    public void onItemClick(View view, ViewHolder holder, Object data) {
        if (data instanceof BannerBean) {
            BannerBean mBean = (BannerBean) data;
            String token = Cache.getAccessToken().getAccessToken();
            long userId = UserUtils.getUserInfo().getUserId();
            // Any "?" already in the target URL decides which separator gets appended. A target
            // URL that is null would throw here.
            String baseYwParam = mBean.getTargetUrl();
            if (baseYwParam.contains("?")) {
                baseYwParam = baseYwParam + "&";
            } else {
                baseYwParam = baseYwParam + "?";
            }
            // This yields "page?&showType=1&versionCode=N" for a target of "page", and
            // "page?id=3&&showType=1&versionCode=N" for a target of "page?id=3".
            final String url = baseYwParam + "&showType=1&versionCode=" + EnvironmentUtils.GeneralParameters.getProcessAppVersionCode();
            // A network state of -1 is treated as offline. Any other value opens the page.
            if (NetUtil.getNetWorkState(_mActivity) != -1) {
                start(WebViewFragment.newInstance(mBean.getTitle(), url, false, mBean));
            } else {
                PromptUtils.getInstance().showShortToast("网络连接不可用");
            }
        }
    }

    @Override
    public void getActivitiesListSuccess(List<BannerBean> dataList) {
        // The list is cleared and then refilled, so a repeated load replaces the earlier items
        // instead of adding to them.
        if (listBeans != null && listBeans.size() > 0) {
            listBeans.clear();
        }
        listBeans.addAll(dataList);
        discoverActivityAdapter.setData(listBeans);
    }

    @Override
    public void getActivitiesListFair() {
    }

    @Override
    public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
        return false;
    }
}
