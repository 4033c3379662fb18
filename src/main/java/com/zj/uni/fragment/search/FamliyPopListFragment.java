/*
 * Paged list of family members for the current user's group. It asks FamilyPresenter for pages
 * using list type 2 and the group id from UserUtils, and works out the page number from how many
 * rows the adapter already holds. Results come back through setRoomList, which replaces or extends
 * the list. Tapping a member opens that member's detail page. Both count callbacks are ignored.
 */
package com.zj.uni.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.income.invite.FamilyContract;
import com.zj.uni.fragment.income.invite.FamilyPresenter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.data.FamilyDataBean;
import com.zj.uni.support.util.UserUtils;

import java.util.List;

public class FamliyPopListFragment extends MVPBaseListFragment<FamilyContract.View, FamilyPresenter, FamilyDataBean> implements FamilyContract.View {

    /**
     * These five views are assigned by FamliyPopListFragment_ViewBinding and set back to null on
     * unbind, which is why setRoomList null-checks the empty-state views.
     */
    TextView toolbar_title;
    TextView toolbar_right_tv;
    ImageView iv_toolbar_left;
    TextView tv_empty_text;
    ImageView img_empty;

    /**
     * Sent as the list type on every page request.
     */
    private int mListType = 2;
    private boolean isFirst = true;

    public static FamliyPopListFragment newInstance() {

        Bundle args = new Bundle();

        FamliyPopListFragment fragment = new FamliyPopListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_history_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        toolbar_title.setText("旗下成员");
        iv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // Returns while a load is running, so a second scroll or refresh cannot request the same
        // page twice.
        if (isLoading()) {
            return;
        }
        if(isFirst){
            isFirst = false;
            // The page is 1 on a refresh; otherwise it is itemCount / 30 + 1 in integer division.
            // For example, 60 rows gives page 3 and 45 rows gives 1 + 1 = 2. The long group id is
            // narrowed to int.
            presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
        }else{
            presenter.getInviteTodayData(clear ? 1 : adapter.getItemCount() / 30 + 1, (int) UserUtils.getUserInfo().getGroupId(), mListType);
        }

    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                // Only FamilyDataBean rows open the detail page, passing the member's userId.
                if(data instanceof FamilyDataBean){
                    FamilyDataBean bean = (FamilyDataBean) data;
                    //点击进入主播个人主页
                    RouterFragmentActivity.start(_mActivity, true,
                            UserDetailFragment.class,
                            bean.getUserId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        };
    }

    @Override
    public BaseRecyclerListAdapter<FamilyDataBean, ?> createAdapter() {
        return new FamliyPopListAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A span count of 1 gives a single-column list.
        return new GridLayoutManager(getContext(), 1);
    }

    @Override
    public void updateTodayCount(int count, double mysqlStartIndex) {
    }

    @Override
    public void updateTotalCount(int count) {

    }

    /**
     * A refresh replaces the whole list; a later page is added to it.
     */
    @Override
    public void setRoomList(List<FamilyDataBean> dataList, int count) {
        if (clear) {
            clearList();
        }
        // An empty list sets the empty-state text and image. A null list adds nothing, and after a
        // refresh the list is left cleared. In every case updateViewState runs afterwards.
        if (dataList != null && dataList.size() == 0) {
            if (tv_empty_text != null) {
                    tv_empty_text.setText("*旗下还没主播，快去邀请吧*");
            }
            if (img_empty != null) {
                img_empty.setImageResource(R.mipmap.famliy_err_pop_bg);
            }
            updateList(dataList);
        } else if (dataList != null) {
            updateList(dataList);
        }
        updateViewState();
    }
}
