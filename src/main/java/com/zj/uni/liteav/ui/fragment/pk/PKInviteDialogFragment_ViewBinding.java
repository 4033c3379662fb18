/*
 * Binds the invite dialog's own views after the base list-dialog binding has run in super. Three
 * views, the exit-search text, the back icon and the search icon, are looked up untyped and cast
 * into fields. Each gets a debouncing listener that calls onViewClicked, which tells them apart by
 * id. unbind nulls the eleven fields and detaches the three listeners, and only then calls
 * super.unbind. It throws if it is called twice.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment_ViewBinding;
import com.zj.uni.widget.ClearEditText;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class PKInviteDialogFragment_ViewBinding extends MVPBaseListDialogFragment_ViewBinding {
    private PKInviteDialogFragment target;

    /**
     * These hold the clickable views, so unbind can remove their listeners after the matching
     * target fields are nulled.
     */
    private View tvExitSearchView;
    private View ivBackView;
    private View ivGoSearchView;

    public PKInviteDialogFragment_ViewBinding(final PKInviteDialogFragment target, View source) {
        // The base binding runs first, so every assignment below happens after it.
        super(target, source);
        this.target = target;

        // The description string names both the field and the click method, for the error raised
        // when the id is missing.
        View view = Utils.findRequiredView(source, R.id.tv_exit_search, "field 'tvExitSearch' and method 'onViewClicked'");
        target.tvExitSearch = Utils.castView(view, R.id.tv_exit_search, "field 'tvExitSearch'", TextView.class);
        tvExitSearchView = view;
        // Debouncing ignores further clicks until the current one has gone through, so a double
        // tap on search or exit runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        // The search box is bound as a ClearEditText, which the dialog then gives its input
        // filter, watcher and editor-action listener.
        target.mSearchInput = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchInput'", ClearEditText.class);

        view = Utils.findRequiredView(source, R.id.iv_go_search, "field 'ivGoSearch' and method 'onViewClicked'");
        target.ivGoSearch = Utils.castView(view, R.id.iv_go_search, "field 'ivGoSearch'", ImageView.class);
        ivGoSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_online_tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPagers, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PKInviteDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeat call reaches the exception above.
        this.target = null;

        target.tvExitSearch = null;
        target.rlSearch = null;
        target.ivBack = null;
        target.rlTab = null;
        target.recyclerView = null;
        target.multiStateView = null;
        target.llMain = null;
        target.mSearchInput = null;
        target.ivGoSearch = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        tvExitSearchView.setOnClickListener(null);
        tvExitSearchView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivGoSearchView.setOnClickListener(null);
        ivGoSearchView = null;

        // Runs last, so the base binding is cleared after this subclass's fields and listeners.
        super.unbind();
    }
}
