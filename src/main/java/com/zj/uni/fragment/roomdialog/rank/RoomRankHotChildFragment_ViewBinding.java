/*
 * Holds the view-binding code for RoomRankHotChildFragment. After the base binding runs, it looks
 * up four views by id and assigns them to the fragment. unbind sets them back to null.
 */
package com.zj.uni.fragment.roomdialog.rank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment_ViewBinding;
import com.zj.uni.widget.tablayout.SlidingTabLayout;

public class RoomRankHotChildFragment_ViewBinding extends BaseListRxFragment_ViewBinding {
    private RoomRankHotChildFragment target;

    @UiThread
    public RoomRankHotChildFragment_ViewBinding(RoomRankHotChildFragment target, View source) {
        super(target, source);

        this.target = target;

        // If a required view is missing, or is not of the expected type, this throws with a
        // message naming the field.
        target.rlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'rlTab'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.id_rank_page_tab, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp_content, "field 'mViewPager'", ViewPager.class);
        target.ll_toyesterday = Utils.findRequiredViewAsType(source, R.id.ll_toyesterday, "field 'll_toyesterday'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RoomRankHotChildFragment target = this.target;
        // target is set to null before the fields are cleared, so a second unbind call throws
        // instead of clearing them again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTab = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.ll_toyesterday = null;

        super.unbind();
    }
}
