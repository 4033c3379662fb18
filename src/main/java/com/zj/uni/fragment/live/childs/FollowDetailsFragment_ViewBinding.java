/*
 * Binds FollowDetailsFragment's bottomLine view and navigationColor on top of the base list
 * binding, and clears the view reference on unbind.
 */
package com.zj.uni.fragment.live.childs;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class FollowDetailsFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {
    private FollowDetailsFragment target;

    @UiThread
    public FollowDetailsFragment_ViewBinding(FollowDetailsFragment target, View source) {
        super(target, source);
        this.target = target;

        // Required view: Butter Knife throws if the layout lacks appbar_bottom_line.
        target.bottomLine = Utils.findRequiredView(source, R.id.appbar_bottom_line, "field 'bottomLine'");
        target.navigationColor = ContextCompat.getColor(source.getContext(), R.color.navigation);
    }

    @Override
    public void unbind() {
        FollowDetailsFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.bottomLine = null;
        // Subclass fields are cleared before the base binding releases its own.
        super.unbind();
    }
}
