/*
 * Screen for watch history. SearchListPresenter returns the whole history in one response, and
 * updateHistory shows at most 20 entries, then marks the list as ended with a footer notice. The
 * toolbar's clear button asks for confirmation before clearLiveHistory, and
 * clearLiveHistorySuccess switches to the empty state. Tapping a live room enters it; any other
 * entry opens the anchor's detail page.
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
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.utils.Utils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.util.ArrayList;
import java.util.List;

public class LookHistoryFragment extends MVPBaseListFragment<SearchListContract.View, SearchListPresenter, RoomItem> implements SearchListContract.View {

    TextView toolbar_title;
    TextView toolbar_right_tv;
    ImageView iv_toolbar_left;
    TextView tv_empty_text;
    ImageView img_empty;

    /**
     * Lets loadData force a clearing load only the first time it runs.
     */
    boolean isfrist = true;

    public static LookHistoryFragment newInstance() {

        Bundle args = new Bundle();

        LookHistoryFragment fragment = new LookHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_history_list;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        toolbar_title.setText("观看历史");
        toolbar_right_tv.setVisibility(View.VISIBLE);
        toolbar_right_tv.setText("清空");
        iv_toolbar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.finish();
            }
        });

        toolbar_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterTipDialog.getDefault().showTipDialog(_mActivity, "友情提示", "是否清空观看历史~", "取消", "确认", new CenterTipDialog.OnClickListener() {
                    @Override
                    public void onRightBtnClick() {
                        // Only the confirm button clears the history; the cancel callback does
                        // nothing here.
                        presenter.clearLiveHistory();
                    }

                    @Override
                    public void onLeftBtnClick() {
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        if (isfrist) {
            isfrist = false;
            // Only the first load sets clear; later loads leave it as the base class set it.
            // updateHistory clears the list on every response anyway.
            clear = true;
        }
        presenter.getLiveHistory();
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                if (data instanceof RoomItem) {
                    RoomItem item = (RoomItem) data;
                    // Status 1 enters the room through Utils.enterRoom; any other status opens the
                    // detail page with userId.
                    if (item.getStatus() == 1) {
                        Utils.enterRoom(item);
                    } else {
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, item.getUserId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        };
    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {

        return new LookListAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 1);
    }

    /**
     * Search results are not used on this screen.
     */
    @Override
    public void updateResultList(List<RoomItem> dataList) {

    }

    @Override
    public void updateHistory(List<RoomItem> dataList) {
        // Clearing first makes each response replace the list, since history is not paged.
        clearList();
        if (dataList != null && dataList.size() == 0) {
            if (tv_empty_text != null) {
                tv_empty_text.setText("还未观看过主播开播");
            }
            if (img_empty != null) {
                img_empty.setImageResource(R.mipmap.icon_state_no_look);
            }
            updateList(dataList);
        } else if (dataList != null && dataList.size() > 20) {
            updateList(dataList.subList(0, 20));
        } else if (dataList != null) {
            updateList(dataList);
        }
        // The whole history arrives at once, so the list is marked as ended to stop further
        // load-more requests.
        setEnd(true);
        setFooterAlLoadBackground(true);
        setFooterText("~人家是有底线的~");
        // With exactly 20 entries, either trimmed or received as-is, the footer switches to the
        // notice that only the latest 20 are shown.
        if(adapter.getItemCount()>=20){
            setFooterText("*列表只显示最近20条*");
        }
    }

    @Override
    public void setSearchProposalList(List<RoomItem> searchList) {

    }

    @Override
    public void clearLiveHistorySuccess() {
        // The history was cleared on the server, so the same empty-state text and image as an
        // empty response are set, and the list is replaced by an empty one.
        if (tv_empty_text != null) {
            tv_empty_text.setText("还未观看过主播开播");
        }
        if (img_empty != null) {
            img_empty.setImageResource(R.mipmap.icon_state_no_look);
        }
        updateList(new ArrayList<RoomItem>());
    }

}
