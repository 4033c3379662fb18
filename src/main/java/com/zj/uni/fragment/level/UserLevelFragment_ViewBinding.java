/*
 * Binds UserLevelFragment's toolbar views, tab layout, pager and background image. The back
 * arrow's click goes to onViewClicked through Butter Knife's DebouncingOnClickListener, which
 * ignores rapid repeated clicks. unbind sets the fields to null and removes that click listener.
 */
package com.zj.uni.fragment.level;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class UserLevelFragment_ViewBinding extends BaseFragment_ViewBinding {
    private UserLevelFragment target;

    /**
     * Keeps the view that has the click listener so unbind can detach it.
     */
    private View view7f09035a;

    public UserLevelFragment_ViewBinding(final UserLevelFragment target, View source) {
        super(target, source);
        this.target = target;

        // The back arrow is looked up once and then cast, because it serves as both a field and a
        // click target.
        View view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft' and method 'onViewClicked'");
        target.ivToolbarLeft = Utils.castView(view, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ImageView.class);
        view7f09035a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbarRight = Utils.findRequiredViewAsType(source, R.id.toolbar_right, "field 'toolbarRight'", ImageView.class);
        target.toolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'toolbarRightTv'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.level_vp, "field 'mViewPager'", ViewPager.class);
        target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserLevelFragment target = this.target;
        // A repeated unbind throws rather than clearing the fragment twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivToolbarLeft = null;
        target.toolbarTitle = null;
        target.toolbarRight = null;
        target.toolbarRightTv = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.img_bg = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        view7f09035a.setOnClickListener(null);
        view7f09035a = null;

        super.unbind();
    }
}
