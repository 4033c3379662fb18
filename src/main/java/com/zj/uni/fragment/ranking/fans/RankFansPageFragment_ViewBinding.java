/*
 * Binds RankFansPageFragment's tab strip, pager, bottom line and tab row from the inflated layout,
 * after the base binding has set up its own fields. Each lookup uses Butter Knife's required-view
 * helpers, which throw if the id is missing or the view has the wrong type. unbind clears these
 * four fields and then calls the base unbind.
 */
package com.zj.uni.fragment.ranking.fans;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RankFansPageFragment_ViewBinding extends  BaseFragment_ViewBinding {

    private RankFansPageFragment target;

    public RankFansPageFragment_ViewBinding(RankFansPageFragment target, View source) {

        super(target,source);
        this.target = target;

        target.mTabLayout       = Utils.findRequiredViewAsType(source, R.id.id_rank_page_tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager       = Utils.findRequiredViewAsType(source, R.id.id_page_vp_view, "field 'mViewPager'", ViewPager.class);
        target.bottomLine       = Utils.findRequiredView(source, R.id.appbar_bottom_line, "field 'bottomLine'");
        target.rlTab            = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RankFansPageFragment target = this.target;
        // unbind works only once: the target is cleared first, so a second call reaches this check
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.bottomLine = null;
        target.rlTab = null;
        super.unbind();
    }

}
