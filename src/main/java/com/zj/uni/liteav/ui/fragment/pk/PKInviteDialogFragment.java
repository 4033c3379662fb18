/*
 * A bottom-anchored dialog that lists PK anchors in two tabs and can switch to a search mode. In
 * tab mode a ViewPager shows two list pages. In search mode the inherited recycler and multi-state
 * view show the presenter's search results. onViewClicked switches modes by toggling visibility,
 * swapping the empty-state layout and clearing the adapter. The exit button's label, which the
 * text watcher keeps current, decides whether that button cancels the search or runs it. Page
 * fragments and their adapter live in fields that onDestroyView clears, so each new view builds
 * fresh pages.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zj.uni.MyApplication;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment;
import com.zj.uni.base.list.BaseRecyclerListAdapter;
import com.zj.uni.liteav.optimal.manager.LiveDialogManager;
import com.zj.uni.support.data.PKMyRecordBean;
import com.zj.uni.support.listener.CustomClickListener;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.util.KeyboardUtil;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.StringUtil;
import com.zj.uni.widget.ClearEditText;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportHelper;

public class PKInviteDialogFragment extends MVPBaseListDialogFragment<PKInviteContract.View, PKInvitePresenter, PKMyRecordBean>
        implements PKInviteContract.View {

    public static final String TYPE = "type";
    TextView tvExitSearch;
    RelativeLayout rlSearch;
    ImageView ivBack;
    RelativeLayout rlTab;
    RecyclerView recyclerView;
    MultiStateView multiStateView;
    LinearLayout llMain;
    ClearEditText mSearchInput;
    ImageView ivGoSearch;
    SlidingTabLayout mTabLayout;
    ViewPager mViewPager;


    /**
     * Trimmed search text, set only by the text watcher. It stays null until the first edit, and
     * both null and empty mean no search.
     */
    String mSearchStr;
    private MyPKRecordAdapter mMyPKRecordAdapter;

    /**
     * Defaults to 1 when the arguments lack TYPE, and becomes 3 when search mode opens.
     */
    private int showType = 1;

    @Override
    public BaseRecyclerListAdapter createAdapter() {
        // Kept in a typed field as well as returned, so search mode can later call setFromType on
        // it.
        mMyPKRecordAdapter = new MyPKRecordAdapter(this, 2);
        return mMyPKRecordAdapter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk_invite;
    }

    @Override
    protected void loadData() {
        // Only a non-empty search string sends a request. loadData, which the empty-state retry
        // also calls, otherwise does nothing.
        if (!TextUtils.isEmpty(mSearchStr))
            presenter.searchPKAnchor(mSearchStr);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            showType = bundle.getInt(TYPE, 1);
        }

        // Both backgrounds are fully transparent, so the dialog's own background shows through.
        multiStateView.setBackgroundColor(Color.parseColor("#00000000"));
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        // With no item animator, list replacements redraw without change animations.
        recyclerView.setItemAnimator(null);

        setFooterText("~已加载全部~");
        setFooterDeviderColor(Color.parseColor("#00000000"));

        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                // Input made only of ASCII letters and digits is accepted, because splitting it on
                // them leaves no pieces. Other input goes to a per-char check: every char from
                // start to end must pass StringUtil.isChinese, or returning "" drops the whole
                // insertion. For example, "ab1" passes the first test. "a中" leaves the piece "中",
                // so it goes to the per-char check. A deletion has an empty source, which gives
                // one empty piece but loops over nothing, so it is allowed.
                String regex = "[a-zA-Z0-9]";
                String[] string = charSequence.toString().split(regex);
                if (string.length == 0) {
                    return null;
                }
                for (int i = start; i < end; i++) {
                    if (!StringUtil.isChinese(charSequence.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        mSearchInput.setFilters(new InputFilter[]{inputFilter});

        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // mSearchStr is refreshed on every edit. The exit button reads 取消 (cancel) when it
                // is empty and 搜索 (search) otherwise. onViewClicked compares this label text, so
                // both strings must stay in step.
                if (mSearchInput != null) {
                    //添加对edittext的内容变化的判断
                    mSearchStr = mSearchInput.getText().toString().trim();
                    if (TextUtils.isEmpty(mSearchStr) || mSearchStr.length() < 1) {
                        tvExitSearch.setText("取消");
                    } else {
                        tvExitSearch.setText("搜索");
                    }
                }
            }
        });

        mSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // keyEvent is null for some soft-keyboard actions. A hardware key searches on key down only.
                // The return value is false so default IME handling still runs.
                if ((actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH)
                        && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // mSearchStr comes from the watcher, so an empty or never-edited box sends
                    // nothing and opens no progress dialog.
                    if (!TextUtils.isEmpty(mSearchStr)) {
                        showProgressDialog();
                        presenter.searchPKAnchor(mSearchStr);
                    }
                }
                return false;
            }
        });

        // 2 是空数据状态
        replaceMultiStateView(2, R.layout.empty_pk_anchor_list);
        // Tapping the empty view retries through loadData. CustomClickListener sends taps that
        // come too quickly to onFastClick, which only shows a toast.
        multiStateView.getView(2)
                .setOnClickListener(new CustomClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        loadData();
                    }

                    @Override
                    protected void onFastClick(View v) {
                        PromptUtils.getInstance().showShortToast(MyApplication.getApplication().getString(R.string.fast_refresh));
                    }
                });

        String[] tabTiles = new String[]{"在线好友", "平台主播"};

        // mFragmentList outlives the view and is emptied in onDestroyView. This refills it with
        // pages 0 and 1 for each new view and never adds duplicates.
        if (mFragmentList.size() == 0) {
            mFragmentList.add(PkLlistFragment.newInstance(0));
            mFragmentList.add(PkLlistFragment.newInstance(1));
        }

        // Uses the child FragmentManager because the pages are nested in this fragment.
        // onDestroyView nulls the adapter, so a new one is built over the refilled list.
        if (mViewPageAdapter == null)
            mViewPageAdapter = new InnerPagerAdapter(getChildFragmentManager(), mFragmentList, tabTiles);
        mViewPager.setAdapter(mViewPageAdapter);

        if (mTabLayout != null) {
            mTabLayout.setViewPager(mViewPager);
        }

        // With two pages, an offscreen limit of 1 keeps both alive while either one is shown.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setCurrentItem(0);

        // 隐藏搜索页面
        rlSearch.setVisibility(View.GONE);
        multiStateView.setVisibility(View.GONE);

        rlTab.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }


    @Override
    public void updateResultList(List<PKMyRecordBean> data) {
        // The search result is one complete list. It is marked ended, then the list scrolls to the
        // top before its contents are replaced.
        setEnd(true);
        hideProgressDialog();

        smoothScrollToPosition(0);
        updateList(data);
        updateViewState();
        setFooterViewState(false);
        // The footer is hidden when the result is null or empty, and shown otherwise.
        hideShowFootView(data == null || data.isEmpty());
    }

    @Override
    public void updateResultListError() {
        setEnd(false);
        // Clearing the adapter lets updateViewState show the empty state instead of stale rows.
        adapter.clear();
        updateViewState();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before the dialog is built later in the lifecycle, where the style takes effect.
        setStyle(STYLE_NORMAL, R.style.ActionSheetDialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is used without a null check, so the fragment must be shown as a dialog. The
        // window is pinned to the bottom, full width and 330 dp tall.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;        //设置对话框弹出位置
        window.setAttributes(wlp);
        window.setWindowAnimations(R.style.BottomDialog_Animation);  //添加动画
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(330));
    }

    private void hideSoftInput() {
        KeyboardUtil.hideKeyboard(mSearchInput);
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView != null) {
                // The keyboard is hidden at once, with a second attempt through the activity's
                // decor view 150 ms later.
                decorView.postDelayed(() -> SupportHelper.hideSoftInput(decorView), 150);
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Reopens the PK dialog through LiveDialogManager before dismissing this one.
                LiveDialogManager.getInstance().showPKDialog();
                dismiss();
                break;

            case R.id.iv_go_search:
                // Entering search mode sets showType to 3, switches the adapter's from-type to 4
                // and swaps in the search empty layout. It then clears old rows, so
                // updateViewState starts from the empty search state.
                showType = 3;
                mMyPKRecordAdapter.setFromType(4);
                replaceMultiStateView(2, R.layout.empty_pk_search);
                adapter.clear();
                updateViewState();
                // 显示搜索页面
                rlSearch.setVisibility(View.VISIBLE);
                multiStateView.setVisibility(View.VISIBLE);

                rlTab.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);

                KeyboardUtil.showKeyboard(mSearchInput);
                break;

            case R.id.tv_exit_search:
                // The label set by the text watcher picks the branch. 取消 restores tab mode with
                // the anchor-list empty layout. 搜索 is set only when mSearchStr is non-empty, so
                // the else branch queries that text.
                if (tvExitSearch.getText().toString().equals("取消")) {
                    KeyboardUtil.hideKeyboard(mSearchInput);
                    // 隐藏搜素页面
                    replaceMultiStateView(2, R.layout.empty_pk_anchor_list);
                    adapter.clear();
                    updateViewState();
                    rlSearch.setVisibility(View.GONE);
                    multiStateView.setVisibility(View.GONE);
                    rlTab.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                } else {
                    hideSoftInput();
                    showProgressDialog();
                    presenter.searchPKAnchor(mSearchStr);
                }
                break;
        }
    }

    /**
     * A true flag hides the footer and false shows it. Nothing happens when no footer view exists.
     */
    private void hideShowFootView(boolean flag) {
        View footView = getFooterView();
        if (footView != null) {
            footView.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // removeAll on the list itself empties it. With the adapter also nulled, the next
        // initEventAndData builds fresh pages.
        mFragmentList.removeAll(mFragmentList);
        mViewPageAdapter = null;
        hideSoftInput();
        super.onDestroyView();
    }

    /**
     * Pages come from the shared fragment list and titles from the array, both by position, so the
     * two must have the same length.
     */
    class InnerPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;
        private List<RxFragment> fragments;

        InnerPagerAdapter(FragmentManager fm, List<RxFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public RxFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed and rebuild it on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        /**
         * Left empty, so pages that leave the window are not detached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private List<RxFragment> mFragmentList = new ArrayList<>();
    private InnerPagerAdapter mViewPageAdapter;
}
