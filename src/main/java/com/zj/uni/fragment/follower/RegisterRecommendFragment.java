/*
 * Shows two grids of suggested users, a recommended list and a hot list, both passed in as launch
 * parameters, and lets the user follow the selected ones in one batch. If both lists are empty the
 * host activity closes at once. On the enter button the selected anchor ids from both grids are
 * joined into one string, the batch request is sent, and the main screen starts while this
 * activity finishes without waiting for the reply.
 */
package com.zj.uni.fragment.follower;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.main.MainActivity;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.fragment.follower.adapter.RegisterRecommendAdapter;
import com.zj.uni.support.data.RegisterRecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 关注推荐
 */
public class RegisterRecommendFragment extends MVPBaseFragment<RegisterRecommendContract.View, RegisterRecommendPresenter> implements RegisterRecommendContract.View {

    protected TextView tvRecommendTitle;
    protected RecyclerView recommendRecyclerView;
    protected TextView tvHotTitle;
    protected RecyclerView hotRecyclerView;
    protected TextView btnEnter;

    protected LinearLayout ll_loading;
    private List<RegisterRecommendBean.RecommendUserBean> mRecommendList = new ArrayList<>();
    private List<RegisterRecommendBean.RecommendUserBean> mHotList = new ArrayList<>();
    private RegisterRecommendAdapter mRecommendAdapter = new RegisterRecommendAdapter();
    private RegisterRecommendAdapter mHotAdapter = new RegisterRecommendAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_newuser_addfollow_view;
    }

    /**
     * Returns true to report the back press as handled, so back does not leave this screen.
     */
    @Override
    public boolean onBackPressedSupport() {
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // Parameter 0 is the hot list and parameter 1 the recommended list; both are cast
        // unchecked to ArrayList, and parameter 1 is read whenever parameter 0 exists.
        if (mParameters != null && mParameters.length > 0) {
            mHotList.addAll((ArrayList<RegisterRecommendBean.RecommendUserBean>) mParameters[0]);
            mRecommendList.addAll((ArrayList<RegisterRecommendBean.RecommendUserBean>) mParameters[1]);
        }
        // Nothing to show, so the screen is skipped; the return keeps initAdapter and the click
        // setup from running on a finishing activity.
        if (mHotList.size() == 0 && mRecommendList.size() == 0) {
            _mActivity.finish();
            return;
        }
        initAdapter();
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Ids from the recommended grid come first, then the hot grid; an item counts as
                // selected when getIsSelect() returns 0. For selected ids 5, 9 and 12 the result
                // is "5,9,12".
                String uids = "";
                int num = 0;
                for (int i = 0; i < mRecommendAdapter.getItemCount(); i++) {
                    if (mRecommendAdapter.getItem(i).getIsSelect() == 0) {
                        uids += mRecommendAdapter.getItem(i).getAnchorId() + ",";
                        num++;
                    }
                }
                for (int i = 0; i < mHotAdapter.getItemCount(); i++) {
                    if (mHotAdapter.getItem(i).getIsSelect() == 0) {
                        uids += mHotAdapter.getItem(i).getAnchorId() + ",";
                        num++;
                    }
                }
                // The trailing comma is removed whenever at least one id was added.
                if (num >= 1) {
                    uids = uids.substring(0, uids.length() - 1);
                }
                // With nothing selected, uids stays empty and the request is still sent.
                presenter.addAttentionBatch(uids);
                // Navigation happens right after the request starts, so its outcome only shows as
                // a toast.
                MainActivity.start(getContext());
                _mActivity.finish();
            }
        });
    }

    /**
     * Each non-empty list gets its own three-column grid; an empty list hides both its title and
     * its grid. The loading layout is hidden last in every case.
     */
    private void initAdapter() {
        if (mRecommendList.size() > 0) {
            mRecommendAdapter.setData(mRecommendList);
            recommendRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recommendRecyclerView.setAdapter(mRecommendAdapter);
        } else {
            tvRecommendTitle.setVisibility(android.view.View.GONE);
            recommendRecyclerView.setVisibility(android.view.View.GONE);
        }
        if (mHotList.size() > 0) {
            mHotAdapter.setData(mHotList);
            hotRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            hotRecyclerView.setAdapter(mHotAdapter);
        } else {
            tvHotTitle.setVisibility(android.view.View.GONE);
            hotRecyclerView.setVisibility(android.view.View.GONE);
        }
        ll_loading.setVisibility(android.view.View.GONE);
    }

    /**
     * The list-view callbacks below are left empty; this screen shows no loading, refresh or error
     * state.
     */
    @Override
    public void error() {

    }

    @Override
    public void error(int errorCode) {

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
}
