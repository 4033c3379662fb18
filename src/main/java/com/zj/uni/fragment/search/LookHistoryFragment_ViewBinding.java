/*
 * Binds the look-history screen's views onto a LookHistoryFragment, on top of the base list
 * fragment's bindings, and releases them again. The constructor runs the parent binding first and
 * then assigns five toolbar and empty-state views. unbind clears those views and then hands off to
 * the parent, so each binding must be unbound exactly once.
 */
package com.zj.uni.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class LookHistoryFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {

    private LookHistoryFragment target;

    public LookHistoryFragment_ViewBinding(LookHistoryFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required: Butter Knife throws if the id is missing from the layout or the
        // view is not of the given class, and the quoted field name appears in that message.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbar_right_tv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbar_right_tv'", TextView.class);
        target.iv_toolbar_left = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
        target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    }

    @Override
    public void unbind() {
        LookHistoryFragment target = this.target;
        // A second unbind finds target already null and throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_title = null;
        target.toolbar_right_tv = null;
        target.iv_toolbar_left = null;
        target.tv_empty_text = null;
        target.img_empty = null;

        super.unbind();
    }
}
