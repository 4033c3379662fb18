/*
 * ButterKnife binding for FamliyPopListFragment. The superclass binds the base list views, then
 * the constructor assigns the five toolbar and empty-state views. unbind clears them in reverse
 * and refuses a second call.
 */
package com.zj.uni.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class FamliyPopListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {

    private FamliyPopListFragment target;

    public FamliyPopListFragment_ViewBinding(FamliyPopListFragment target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so fragment_look_history_list must contain all five.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbar_right_tv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbar_right_tv'", TextView.class);
        target.iv_toolbar_left = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
        target.tv_empty_text = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tv_empty_text'", TextView.class);
        target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
    }

    @Override
    public void unbind() {
        FamliyPopListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind hits the check above and
        // throws.
        this.target = null;
        target.toolbar_title = null;
        target.toolbar_right_tv = null;
        target.iv_toolbar_left = null;
        target.tv_empty_text = null;
        target.img_empty = null;
        super.unbind();
    }
}
