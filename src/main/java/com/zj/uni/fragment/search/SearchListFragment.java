/*
 * Runs the search screen: an input box, a chip list showing either stored history or name
 * suggestions, a horizontal live-history strip, and the base fragment's result list. Typing sends
 * trimmed text to getSearchProposalList, and the answer arrives in setSearchProposalList. A
 * keyboard submit or a chip pick goes through getHotSearch to doSearch, and the results arrive in
 * updateResultList. Searched strings are kept in Cache, which decides whether history chips or the
 * empty state show when the box is empty. The listeners share three flags: isFillingFromList,
 * isClickSearching and isHotResult.
 */
package com.zj.uni.fragment.search;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.MVPBaseListFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.live.childs.adapter.RoomListNarrowAdapter;
import com.zj.uni.fragment.userdetail.UserDetailFragment;
import com.zj.uni.liteav.optimal.LivePlayerActivity;
import com.zj.uni.support.data.RoomItem;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.InputMethodUtils;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends MVPBaseListFragment<SearchListContract.View, SearchListPresenter, RoomItem>
        implements SearchListContract.View {
    LinearLayout llSearch;
    TextView tvClearLiveHistory;
    RecyclerView rvLiveHistory;
    EditText mSearchInput;
    TextView mSearchButton;

    RelativeLayout rlHeadLiveHistory;



    TextView mSearchHint;



    /**
     * Holds the last search text: it is stored trimmed by the text watcher or as-is from a picked
     * chip, and read by getHotSearch and loadData.
     */
    private String mSearchStr = "";

    LiveHistoryListAdapter liveHistoryListAdapter;
    MultiStateView multi_state_view;

    RecyclerView rvSearchHistory;
    RelativeLayout searchHeadView;

    SearchHistoryListAdapter searchHistoryListAdapter;
    /**
     * False for a search the user starts and true once loadData has fetched; when true, opening a
     * live room also passes a copy of the whole result list to the player.
     */
    private boolean isHotResult=false;
    /**
     * Set after a keyboard search, so the next tap on the input box is swallowed once instead of
     * requesting suggestions and raising the keyboard.
     */
    private boolean isClickSearching=false;
    /**
     * True while a picked entry is written into the input box, so the text watcher skips it.
     */
    private boolean isFillingFromList=false;

    public static SearchListFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_search;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        recyclerView.setBackgroundColor(Color.WHITE);
        liveHistoryListAdapter = new LiveHistoryListAdapter();
        liveHistoryListAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {
                RoomItem roomItem = (RoomItem) data;
                // Status 1 opens the live player for the room; any other status opens the user's
                // detail page.
                if (roomItem.getStatus() == 1) {
                    LivePlayerActivity.start(getContext(),roomItem);
                } else {
                    RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, roomItem.getUserId());
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        });
        rvLiveHistory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvLiveHistory.setAdapter(liveHistoryListAdapter);
        searchHistoryListAdapter=new SearchHistoryListAdapter();
        searchHistoryListAdapter.setOnItemClickListener(new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object data) {

                // Picking an entry fills the box and runs the search. The text watcher is skipped
                // while the text is set, so no suggestions are asked for.
                mSearchStr=(String) data;
                // Empty picks are ignored. isHotResult is cleared before the search, so tapping a
                // result opens a single room without the list.
                if (!TextUtils.isEmpty(mSearchStr)){
                    isFillingFromList=true;
                    mSearchInput.setText(mSearchStr);
                    isFillingFromList=false;
                    mSearchInput.setSelection(mSearchStr.length());
                    isHotResult=false;
                    getHotSearch();
                    Cache.addSearchStringToList(mSearchStr);
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object data) {
                return false;
            }
        });
        searchHeadView.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterTipDialog.getDefault().showTipDialog(_mActivity, "友情提示", "是否清除搜索历史~", "取消", "确认", new CenterTipDialog.OnClickListener() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        // Confirming clears the stored strings and the chips and then shows the
                        // empty-state view instead of the search panel; cancelling does nothing.
                        Cache.clearSearchList();
                        searchHeadView.setVisibility(View.GONE);
                        searchHistoryListAdapter.clear();
                        multi_state_view.setVisibility(View.VISIBLE);
                        llSearch.setVisibility(View.GONE);
                    }
                });
            }
        });
        // Chips flow left to right and wrap onto new lines.
        FlexboxLayoutManager flexboxLayoutManager=new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        rvSearchHistory.setLayoutManager(flexboxLayoutManager);
        rvSearchHistory.setAdapter(searchHistoryListAdapter);

        initEdit();
        // The empty layout is swapped in before switching to it, so the screen opens on the search
        // empty state.
        replaceMultiStateView(MultiStateView.VIEW_STATE_EMPTY, R.layout.empty_search);
        switchViewState(MultiStateView.VIEW_STATE_EMPTY);

    }

    private void initEdit() {
        // A non-empty stored list shows the history panel with no highlighting; null or empty
        // shows the empty state instead.
        if (Cache.getSearchList()!=null&&Cache.getSearchList().size()>0){
            multi_state_view.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            searchHeadView.setVisibility(View.VISIBLE);
            searchHistoryListAdapter.setInputString("");
            searchHistoryListAdapter.setData(Cache.getSearchList());
        }else{
            multi_state_view.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            searchHeadView.setVisibility(View.GONE);
        }
        mSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swallows exactly one tap after a keyboard search and resets the flag.
                if (isClickSearching){
                    isClickSearching=false;
                    return;
                }
                // When text is already present, a tap requests suggestions again for the untrimmed
                // text before raising the keyboard.
                if (!TextUtils.isEmpty(mSearchInput.getText())) {
                    presenter.getSearchProposalList(mSearchInput.getText().toString());
                }

                showSoftInput(mSearchInput);
            }
        });
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by a chip pick is skipped. For example, typing " ab " stores "ab" and
                // asks for its suggestions, while clearing the box shows the cached history or, if
                // there is none, the empty state.
                if (mSearchInput != null && !isFillingFromList) {
                    mSearchStr = mSearchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(mSearchStr)) {
                        presenter.getSearchProposalList(mSearchStr);
                    } else {
                        if (Cache.getSearchList()!=null&&Cache.getSearchList().size()>0){
                            multi_state_view.setVisibility(View.GONE);
                            llSearch.setVisibility(View.VISIBLE);
                            searchHeadView.setVisibility(View.VISIBLE);
                            searchHistoryListAdapter.setInputString("");
                            searchHistoryListAdapter.setData(Cache.getSearchList());
                        }else{
                            multi_state_view.setVisibility(View.VISIBLE);
                            llSearch.setVisibility(View.GONE);
                            searchHeadView.setVisibility(View.GONE);
                            searchHistoryListAdapter.setInputString("");
                            searchHistoryListAdapter.clear();
                        }

                    }
                }
            }
        });
        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_SEARCH) {
                    // Soft keyboard actions come without a KeyEvent; for the hardware Enter key only
                    // the down event is handled. An empty input still reaches getHotSearch,
                    // which shows a toast.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!TextUtils.isEmpty(mSearchStr)) {
                            Cache.addSearchStringToList(mSearchStr);
                            isHotResult=false;
                        }
                        getHotSearch();
                        // This is set after getHotSearch, which resets it on a non-empty search,
                        // so the flag stays true and the next tap on the box is swallowed.
                        isClickSearching=true;
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }
        });
        // The presenter's search setup starts only after every listener is attached.
        presenter.initSearch();

    }
    /**
     * Hides the suggestion panel and the live-history strip and shows the result area before
     * checking the text. With text present, a progress dialog stays up until updateResultList or
     * error hides it.
     */
    public void getHotSearch(){
        multi_state_view.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        rlHeadLiveHistory.setVisibility(View.GONE);
        rvLiveHistory.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mSearchStr)) {
            showProgressDialog();
            presenter.doSearch(mSearchStr);
            InputMethodUtils.hideSoftInput(mSearchInput);
            isClickSearching=false;
        } else {
            ToastUtils.showLongToast(getActivity(), "请输入昵称/有你ID");
        }
    }

    /**
     * Closes the keyboard and leaves the screen through the activity's back handling.
     */
    public void onClickSearchBtn() {
        hideSoftInput();
        _mActivity.onBackPressed();
    }

    public void onViewClicked() {
        presenter.clearLiveHistory();
    }

    @Override
    public void updateResultList(List<RoomItem> result) {
        hideProgressDialog();
        // A non-empty result scrolls to the top and replaces the list; an empty one hides the
        // hint, clears the list and shows the empty state.
        if (result.size() > 0) {
            smoothScrollToPosition(0);
            updateList(result);
        } else {
            mSearchHint.setVisibility(View.GONE);
            noContent();
        }
    }

    @Override
    public void updateHistory(List<RoomItem> dataList) {
        // Only the empty case changes the screen: a null or empty list hides the live-history
        // header and strip.
        if (dataList == null || dataList.size() <= 0) {
            rlHeadLiveHistory.setVisibility(View.GONE);
            rvLiveHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearLiveHistorySuccess() {
        // Shows the empty-state view, empties the live-history adapter and hides its header and
        // strip.
        multi_state_view.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        liveHistoryListAdapter.clear();
        rlHeadLiveHistory.setVisibility(View.GONE);
        rvLiveHistory.setVisibility(View.GONE);
    }

    @Override
    protected boolean onInterceptLoadMore() {
        return true;
    }

    @Override
    public void setSearchProposalList(List<RoomItem> list) {
        // Suggestions are reduced to nicknames in the order received; a null list yields none.
        List<String> proposal=new ArrayList<>();
        if (list!=null &&list.size()>0){
            for (int i=0;i<list.size();i++){
                proposal.add(list.get(i).getNickName());
            }
        }
        // The box is checked again so an answer arriving after the box was emptied shows history
        // instead. When text is present, chips are highlighted with the raw, untrimmed input; for
        // example, input "ab" with nicknames "xaby" and "ab" gives two chips, each with "ab" in
        // red.
        if (!TextUtils.isEmpty(mSearchInput.getText())){
            multi_state_view.setVisibility(View.GONE);
            llSearch.setVisibility(View.VISIBLE);
            searchHeadView.setVisibility(View.GONE);
            searchHistoryListAdapter.clear();
            searchHistoryListAdapter.setInputString(mSearchInput.getText().toString());
            searchHistoryListAdapter.setData(proposal);
        }else{
            if (Cache.getSearchList()!=null&&Cache.getSearchList().size()>0){
                multi_state_view.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                searchHeadView.setVisibility(View.VISIBLE);
                searchHistoryListAdapter.setInputString("");
                searchHistoryListAdapter.setData(Cache.getSearchList());
            }else{
                multi_state_view.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                searchHeadView.setVisibility(View.GONE);
                searchHistoryListAdapter.setInputString("");
                searchHistoryListAdapter.clear();
            }
        }
    }

    @Override
    public void error() {
        hideProgressDialog();
        // On failure the hint shows the failure text, the list is emptied and the error state is
        // shown.
        mSearchHint.setText("查询失败");
        clearList();
        switchViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void noContent() {
        clearList();
        switchViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void notifyLoadingStarted() {
        super.notifyLoadingStarted();
        // The loading state is shown only when the inherited clear flag is set. It is posted with
        // runOnUiThread so the view switch runs on the main thread.
        if (clear) {
            _mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switchViewState(MultiStateView.VIEW_STATE_LOADING);
                }
            });
        }
    }

    @Override
    protected void loadData() {
        // Sets isHotResult before the fetch and passes it as the isLoadMore argument, so that
        // argument is always true here.
        isHotResult = true;
        presenter.fetchSearchResult(mSearchStr, isHotResult);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Pull-to-refresh is turned off once the enter animation ends.
        setSwipeToRefreshEnabled(false);
    }

    private void clearResultList() {
        clearList();
        updateViewState();
    }

    public void getSearchHistory() {

    }

    @Override
    protected BaseRecyclerListAdapter.OnItemClickListener getOnItemClickListener() {
        return new BaseRecyclerListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, Object baseData) {

                // Items that are not RoomItem are ignored. A live room starts the player with a
                // new RoomItem built from the row's user, stream and image fields, plus a copy of
                // the adapter's list when isHotResult is true; other statuses open the user detail
                // page.
                if (baseData instanceof RoomItem) {
                    RoomItem roomItem = (RoomItem) baseData;
                    if (roomItem.getStatus() == 1) {


                        if (isHotResult) {
                            LivePlayerActivity.start(getContext(), new RoomItem(roomItem.getUserId(), roomItem.getUrlPlayAcc(), roomItem.getStreamId(), roomItem.getUrlPlayAcc(), roomItem.getLivingImg()), new ArrayList<>(adapter.getData()));
                        } else {
                            LivePlayerActivity.start(getContext(), new RoomItem(roomItem.getUserId(), roomItem.getUrlPlayAcc(), roomItem.getStreamId(), roomItem.getUrlPlayAcc(), roomItem.getLivingImg()));
                        }

                    } else {
                        RouterFragmentActivity.start(_mActivity, true, UserDetailFragment.class, roomItem.getUserId());
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, Object baseData) {
                return false;
            }
        };
    }

    @Override
    public BaseRecyclerListAdapter<RoomItem, ?> createAdapter() {
        return new RoomListNarrowAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The keyboard is raised on every resume and hidden again in onSupportInvisible.
        showSoftInput(mSearchInput);
    }

    @Override
    public void onDestroy() {
        // The presenter's subscriptions are cleared before the base teardown runs.
        this.presenter.clearmCompositeDisposable();
        super.onDestroy();

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        InputMethodUtils.hideSoftInput(mSearchInput);
    }
}
