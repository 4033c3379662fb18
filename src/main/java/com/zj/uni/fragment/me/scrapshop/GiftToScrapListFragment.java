/*
 * Two-column grid of gifts the user can decompose into debris, with the current debris total shown
 * in a header. Each load fetches the whole list, and getScrapListSuccess replaces both the items
 * and the total. Tapping a gift opens a confirm dialog whose chosen count goes to confirmToScrap.
 * After a successful decomposition a completion dialog is shown and the list is fetched again.
 * Leaving through the back arrow posts an event carrying the debris total, while the close icon
 * posts zero with its flag set.
 */
package com.zj.uni.fragment.me.scrapshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.support.data.CloseGiftDialogEvent;
import com.zj.uni.support.data.GiftBean;
import com.zj.uni.support.result.GetDecomposeGiftResult;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.utils.decoration.GridSpacingItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class GiftToScrapListFragment extends MVPBaseListFragment<GiftToScrapListContract.View, GiftToScrapListPresenter, GiftBean> implements
    GiftToScrapListContract.View {

  public static final int DEFAULT_SIZE = 20;

  @BindView(R.id.iv_toolbar_left)
  ImageView ivToolbarLeft;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar_right)
  ImageView toolbarRight;
  @BindView(R.id.toolbar_right_tv)
  TextView toolbarRightTv;
  @BindView(R.id.tv_scrap_count)
  TextView tvScrapCount;
  @BindView(R.id.tv_gift_to_scrap)
  TextView tvGiftToScrap;
  @BindView(R.id.iv_scrap_rule)
  ImageView ivScrapRule;
  @BindView(R.id.iv_toolbar_left_close)
  ImageView ivToolbarLeftClose;

  /**
   * The last debris total from the server, sent in the close event when the back arrow is used; it
   * stays zero until the first load returns.
   */
  private long debrisNum;

  @Override
  protected int getLayoutId() {
    return R.layout.flagment_scrap_to_gift;
  }

  @Override
  public BaseRecyclerListAdapter<GiftBean, ?> createAdapter() {
    return new GiftToScrapListAdapter();
  }

  @Override
  protected boolean onInterceptLoadMore() {
    return true;
  }

  /**
   * No page index is sent, so each load fetches the whole gift list.
   */
  @Override
  protected void loadData() {
    presenter.getScrapList();
  }

  @Override
  protected RecyclerView.LayoutManager createLayoutManager() {
    return new GridLayoutManager(getContext(), 2);
  }

  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    // Adds 5dp padding on the sides and 2dp on top, plus 5dp spacing between the two columns.
    recyclerView.setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(2), DisplayUtils.dp2px(5), 0);
    recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtils.dp2px(5)));
    initToolBar();
  }

  private void initToolBar() {
    toolbarTitle.setText("礼物分解");
    toolbarRight.setVisibility(android.view.View.GONE);
    toolbarRightTv.setVisibility(View.VISIBLE);
    toolbarRightTv.setText("分解记录");

    tvGiftToScrap.setVisibility(View.GONE);
    ivToolbarLeftClose.setVisibility(View.VISIBLE);
  }


  @Override
  public void getScrapListSuccess(GetDecomposeGiftResult result) {
    // clear is forced on because every response holds the whole list, so the previous items must
    // be replaced rather than added to.
    clear = true;
    updateList(result.getData().getGiftInfoList());
    updateViewState();
    debrisNum = result.getData().getDebrisNum();
    tvScrapCount.setText(debrisNum+"");
  }

  @Override
  public void confirmToScrapSuccess(int scrap) {
    // Fetching again after the dialog refreshes both the remaining gift counts and the debris
    // total.
    ScrapGiftDialogUtil.getInstance().showGiftToScrapComleteDialog(getActivity(), scrap);
    presenter.getScrapList();


  }

  @OnClick({R.id.iv_toolbar_left, R.id.toolbar_right_tv, R.id.iv_scrap_rule,
      R.id.iv_toolbar_left_close})
  public void onViewClicked(android.view.View view) {
    switch (view.getId()) {
      case R.id.iv_toolbar_left:
        // The back arrow reports the current debris total with the flag false, while the close
        // icon below reports 0 with the flag true; CloseGiftDialogEvent listeners can tell the two
        // apart by these values.
        EventBus.getDefault().post(new CloseGiftDialogEvent(debrisNum,false));
        getActivity().finish();
        break;
      case R.id.toolbar_right_tv:
        // Passes TYPE_GIFT_TO_SCRAP so the history list opens on decomposition records, not
        // exchange records.
        RouterFragmentActivity
            .start(getActivity(), GiftScrapHistoryListFragment.class,
                GiftScrapHistoryListFragment.TYPE_GIFT_TO_SCRAP);
        break;

      case R.id.iv_scrap_rule:
        ScrapGiftDialogUtil.getInstance().showRuleDialog(getActivity());
        break;
      case R.id.iv_toolbar_left_close:
        EventBus.getDefault().post(new CloseGiftDialogEvent(0,true));
        getActivity().finish();
        break;
    }
  }

  @Override
  protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
    return new BaseRecyclerListAdapter.OnItemClickListener<ViewHolder, GiftBean>() {
      @Override
      public void onItemClick(android.view.View view, ViewHolder holder, final GiftBean data) {
        ScrapGiftDialogUtil.getInstance()
            .showGiftToScrapConfirmDialog(getActivity(), data, new ScrapGiftDialogUtil.OnclickCofirmListener() {
              @Override
              public void onclickConfirm(int count) {
                presenter.confirmToScrap(data.getGiftId(), data.getDebrisNum(), count);
              }
            });
      }

      @Override
      public boolean onItemLongClick(android.view.View view, ViewHolder holder, GiftBean data) {
        // Long presses are not consumed.
        return false;
      }
    };
  }

}
