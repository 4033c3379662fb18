/*
 * Looks up SearchListFragment's views by resource id in the given source view, stores them in the
 * fragment's fields, and attaches debounced click handlers to the search button and the
 * clear-history text. The constructor binds one layout. unbind reverses every step: it nulls the
 * fields, detaches both listeners, then hands off to the base binding.
 */
package com.zj.uni.fragment.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class SearchListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
  private SearchListFragment target;

  /**
   * Kept separately so unbind can still reach the view and remove its listener after the
   * fragment's field has been nulled.
   */
  private View searchBtnView;

  private View clearLiveHistoryView;

  public SearchListFragment_ViewBinding(final SearchListFragment target, View source) {
    // Base bindings run first, so the shared list views are bound before the search-specific ones
    // below.
    super(target, source);

    this.target = target;

    target.multi_state_view = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multi_state_view'", MultiStateView.class);
    target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.id_search_input, "field 'mSearchInput'", EditText.class);
    // ButterKnife's findRequiredView fails with an error naming this description if the id is
    // absent from the layout, which is why the string mentions both the field and the click
    // method.
    View view = Utils.findRequiredView(source, R.id.id_search_btn, "field 'mSearchButton' and method 'onClickSearchBtn'");
    target.mSearchButton = Utils.castView(view, R.id.id_search_btn, "field 'mSearchButton'", TextView.class);
    searchBtnView = view;
    // Debouncing drops a click that follows another too closely, so a fast double tap triggers
    // onClickSearchBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchBtn();
      }
    });
    target.mSearchHint = Utils.findRequiredViewAsType(source, R.id.id_search_hint, "field 'mSearchHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_live_history, "field 'tvClearLiveHistory' and method 'onViewClicked'");
    target.tvClearLiveHistory = Utils.castView(view, R.id.tv_clear_live_history, "field 'tvClearLiveHistory'", TextView.class);
    clearLiveHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlHeadLiveHistory = Utils.findRequiredViewAsType(source, R.id.rl_head_live_History, "field 'rlHeadLiveHistory'", RelativeLayout.class);
    target.rvLiveHistory = Utils.findRequiredViewAsType(source, R.id.rv_live_history, "field 'rvLiveHistory'", RecyclerView.class);
    target.rvSearchHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rvSearchHistory'", RecyclerView.class);
    target.searchHeadView = Utils.findRequiredViewAsType(source, R.id.v_search_history_head, "field 'searchHeadView'", RelativeLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchListFragment target = this.target;
    // The first unbind nulls target, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multi_state_view = null;
    target.mSearchInput = null;
    target.mSearchButton = null;
    target.mSearchHint = null;
    target.tvClearLiveHistory = null;
    target.rlHeadLiveHistory = null;
    target.rvLiveHistory = null;
    target.rvSearchHistory = null;
    target.searchHeadView = null;
    target.llSearch = null;

    // Clearing the listeners lets these views drop the anonymous handlers, which hold a reference
    // to the fragment.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    clearLiveHistoryView.setOnClickListener(null);
    clearLiveHistoryView = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
