/*
 * Binds the fragment's bottom_layout TextView after the base list bindings, and clears it before
 * the base bindings are cleared.
 */
package com.zj.uni.fragment.ranking.hot.child.list;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class RankHotListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
    private RankHotListFragment target;

    public RankHotListFragment_ViewBinding(RankHotListFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the layout has no view with this id.
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", TextView.class);
    }

    @Override
    public void unbind() {
        RankHotListFragment target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottom_layout = null;

        super.unbind();
    }
}
