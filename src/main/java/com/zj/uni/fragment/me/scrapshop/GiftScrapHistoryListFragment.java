/*
 * Paged list of gift decomposition or exchange records, chosen by an int type passed in as the
 * first launch parameter. initEventAndData copies the type to the adapter and the title bar, and
 * each loadData call asks the presenter for one page of 20 records of that type. Results come back
 * through getHistorySuccess, which passes them to the base class list update.
 */
package com.zj.uni.fragment.me.scrapshop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.support.data.DecomposeGiftRecordBean;

import java.util.List;

public class GiftScrapHistoryListFragment extends MVPBaseListFragment<GiftScrapHistoryConstrat.View, GiftScrapHistoryPresenter, DecomposeGiftRecordBean> implements
    GiftScrapHistoryConstrat.View {

  private GiftScrapHistoryListAdapter giftScrapHistoryListAdapter;
  /**
   * Page size sent to the server, also used to work out the next page number from the adapter's
   * item count.
   */
  private static int PAGE_SIZE = 20;
  @BindView(R.id.iv_toolbar_left) ImageView ivToolbarLeft;
  @BindView(R.id.toolbar_title) TextView toolbarTitle;
  @BindView(R.id.toolbar_right) ImageView toolbarRight;
  @BindView(R.id.toolbar_right_tv) TextView toolbarRightTv;

  public static int TYPE_GIFT_TO_SCRAP = 1;
  public static int TYPE_SCRAP_TO_GIFT = 2;

  int showType = TYPE_GIFT_TO_SCRAP;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_gift_scrap_history_list;
  }

  @Override
  public BaseRecyclerListAdapter<DecomposeGiftRecordBean, ?> createAdapter() {
    giftScrapHistoryListAdapter = new GiftScrapHistoryListAdapter();
    return giftScrapHistoryListAdapter;
  }

  @Override
  protected void loadData() {
    // A refresh (clear set) always requests page 1; otherwise the next page is derived, e.g. 40
    // items loaded gives 1 + 40/20 = page 3.
    int pageIndex = 1;
    if (!clear) {
      pageIndex = (1 + adapter.getItemCount() / PAGE_SIZE);
    }

    presenter.getHistory(showType, pageIndex, PAGE_SIZE);

  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    // Without parameters the adapter keeps its default gift-to-scrap type and the title is never
    // set.
    if (mParameters == null) {
      return;
    }

    if (mParameters.length > 0) {
      // The parameter is cast straight to int, so it must be an Integer such as
      // TYPE_SCRAP_TO_GIFT.
      showType = (int) mParameters[0];
    }

    giftScrapHistoryListAdapter.setShowType(showType);
    initTitleBar();

  }

  private void initTitleBar() {
    if (showType == TYPE_GIFT_TO_SCRAP) {
      toolbarTitle.setText("分解记录");
    } else {
      toolbarTitle.setText("兑换记录");
    }
    toolbarRight.setVisibility(View.GONE);
    toolbarRightTv.setVisibility(View.GONE);
  }

  @Override
  public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }


  @Override
  public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setFooterText("~已加载全部~");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick(R.id.iv_toolbar_left)
  public void onViewClicked(android.view.View view) {
    switch (view.getId()) {
      case R.id.iv_toolbar_left:
        getActivity().finish();
        break;
    }
  }


  @Override
  public void getHistorySuccess(List<DecomposeGiftRecordBean> list) {
    updateList(list);
    updateViewState();
  }

  /**
   * Pull-to-refresh sets clear so loadData starts again at page 1.
   */
  @Override
  public void onSwipeRefresh() {
    clear = true;
    loadData();
  }

}
