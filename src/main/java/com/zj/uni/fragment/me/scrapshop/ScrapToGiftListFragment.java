/*
 * Shows a two-column grid of gifts that can be bought with scrap fragments, with the user's
 * fragment balance in the header. loadData asks the presenter for the list, and
 * getScrapListSuccess fills the adapter and stores the balance in mDebrisNum, which is also passed
 * to the adapter. Tapping an affordable gift opens a confirm dialog, and confirming sends the
 * exchange through the presenter. exchangeSuccess and the EventBus CloseGiftDialogEvent handler
 * then overwrite the balance and redraw the grid. The toolbar, rule icon and transfer-out button
 * all route through onViewClicked.
 */
package com.zj.uni.fragment.me.scrapshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.liteav.ui.fragment.gift.ScrapToGiftContract;
import com.zj.uni.liteav.ui.fragment.gift.ScrapToGiftListAdapter;
import com.zj.uni.support.data.CloseGiftDialogEvent;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.result.ExchangeGiftResult;
import com.zj.uni.support.result.GetDecomposeGiftResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.Subscribe;

public class ScrapToGiftListFragment extends MVPBaseListFragment<ScrapToGiftContract.ListView, ScrapToGiftListPresenter, GiftBean>
        implements ScrapToGiftContract.ListView {
    public static final int DEFAULT_SIZE = 20;
    /**
     * These view fields are set by the view binding when the layout is bound and set back to null
     * on unbind, so they are only usable between those two points.
     */
    ImageView ivToolbarLeft;
    TextView toolbarTitle;
    ImageView toolbarRight;
    TextView toolbarRightTv;
    TextView tvScrapCount;
    ImageView ivScrapRule;
    TextView tvGiftToScrap;

    /**
     * Kept from createAdapter so that balance updates reach the same adapter instance that was
     * handed to the base list.
     */
    private ScrapToGiftListAdapter adapter;

    /**
     * Compared against each gift's cost in the item click handler, and pushed to the adapter every
     * time it changes.
     */
    private long mDebrisNum;//拥有的碎片值

    @Override
    public BaseRecyclerListAdapter<GiftBean, ?> createAdapter() {
        // The assignment both stores the adapter in the field and returns it to the caller.
        return adapter = new ScrapToGiftListAdapter();
    }

    @Override
    protected void loadData() {//加载数据
        presenter.getExchangeList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flagment_scrap_to_gift;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // The two columns here must match the span count given to GridSpacingItemDecoration in
        // initEventAndData.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected boolean onInterceptLoadMore() {
        // The exchange list request takes no page arguments, so the whole list arrives in one
        // reply.
        return true;
    }


    @Override//是否使用EventBus
    public boolean useEventBus() {
        // onEvent below only receives CloseGiftDialogEvent if this returns true.
        return true;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {//初始化
        // Sets 5dp padding on the left and right, 2dp on top and none at the bottom, alongside 5dp
        // spacing between cells.
        recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(2),
                DisplayUtils.dp2px(5), 0);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(5)));
        initToolBar();
    }

    private void initToolBar() {//初始化标题栏
        toolbarTitle.setText("碎片兑换");
        toolbarRight.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("兑换记录");
    }

    //获取碎片兑换列表成功
    @Override
    public void getScrapListSuccess(GetDecomposeGiftResult result) {
        // The inherited clear flag is raised before updateList, because each reply carries the
        // full list and is not a further page.
        clear = true;
        updateList(result.getData().getGiftInfoList());
        updateViewState();
        mDebrisNum = result.getData().getDebrisNum();//拥有的碎片值
        tvScrapCount.setText(mDebrisNum + "");
        adapter.setmDebrisNum(mDebrisNum);
        // The whole grid is redrawn because one balance applies to every cell, not to a single
        // item.
        adapter.notifyDataSetChanged();
    }

    //碎片兑换礼物成功
    @Override
    public void exchangeSuccess(GiftBean giftBean, ExchangeGiftResult result) {
        // If data is null, no dialog is shown and the old balance stays on screen.
        if(result.getData()!=null){
            //兑换成功提示
            ScrapGiftDialogUtil.getInstance().showScrapToGiftCompleteDialog(getActivity(), giftBean);
            // Uses the remaining balance from the server instead of subtracting the cost locally:
            // a balance of 100 after a 30-fragment gift shows whatever the reply gives.
            mDebrisNum = result.getData().getDebrisNum();//拥有的碎片值
            tvScrapCount.setText(mDebrisNum + "");
            adapter.setmDebrisNum(mDebrisNum);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called by the binding's click listeners for the back, history, rule and transfer-out views.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_left://返回
                getActivity().finish();
                break;
            case R.id.toolbar_right_tv://兑换记录
                RouterFragmentActivity.start(getActivity(), GiftScrapHistoryListFragment.class,
                        GiftScrapHistoryListFragment.TYPE_SCRAP_TO_GIFT);
                break;
            case R.id.iv_scrap_rule://规则
                ScrapGiftDialogUtil.getInstance().showRuleDialog(getActivity());
                break;
            case R.id.tv_gift_to_scrap://转出
                RouterFragmentActivity.start(getActivity(), GiftToScrapListFragment.class);
                break;
        }
    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, GiftBean>() {//列表点击
            @Override
            public void onItemClick(View view, ViewHolder holder, final GiftBean data) {
                // With a balance of 30, a gift costing 30 opens the confirm dialog, while a gift
                // costing 31 ignores the tap with no message.
                if (data.getDebrisNum() <= mDebrisNum) {
                    //兑换确认框
                    ScrapGiftDialogUtil.getInstance().showScrapToGiftConfirmDialog(getActivity(), data, new ScrapGiftDialogUtil.OnclickCofirmListener() {
                        @Override
                        public void onclickConfirm(int num) {
                            // The request is built only from the tapped gift's id and cost; the
                            // num argument is not used.
                            presenter.toExchangeGift(data);
                        }
                    });
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, GiftBean data) {
                return false;
            }
        };
    }

    @Subscribe
    public void onEvent(CloseGiftDialogEvent entity) {//处理EventBus事件
        // An event that is not a close carries a fresh balance, which is applied like an exchange
        // reply; a close event or a null event finishes the activity.
        if (entity != null && !entity.isIsclose()) {
            mDebrisNum = entity.getDebrisNum();
            tvScrapCount.setText(mDebrisNum + "");
            adapter.setmDebrisNum(mDebrisNum);
            adapter.notifyDataSetChanged();
        }else{
            getActivity().finish();
        }

    }

}
