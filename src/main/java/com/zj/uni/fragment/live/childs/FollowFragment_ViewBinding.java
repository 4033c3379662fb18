/*
 * Binds FollowFragment's state view and list on top of the base fragment binding, and nulls both
 * on unbind.
 */
package com.zj.uni.fragment.live.childs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class FollowFragment_ViewBinding extends BaseFragment_ViewBinding {
    private FollowFragment target;

    @UiThread
    public FollowFragment_ViewBinding(FollowFragment target, View source) {
        super(target, source);
        this.target = target;

        // Optional lookup: multiStateView stays null if the layout lacks it, while the required
        // lookup for the list throws when recycler_view is missing.
        target.multiStateView = Utils.findOptionalViewAsType(source, R.id.multi_state_view, "field 'multiStateView'", MultiStateView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'listView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FollowFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.multiStateView = null;

        target.listView = null;
        super.unbind();
    }
}
