/*
 * Finds the bottom layout and the app bar line in the fragment's view and stores them in the
 * fragment's fields. unbind clears them and then calls the parent unbind; a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.zj.uni.fragment.ranking.day;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListFragment_ViewBinding;

public class RankDayListFragment_ViewBinding extends MVPBaseListFragment_ViewBinding {

	private RankDayListFragment target;

	public RankDayListFragment_ViewBinding(RankDayListFragment target, View source) {
		super(target, source);

		this.target = target;

		target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
		target.line = Utils.findRequiredView(source, R.id.appbar_bottom_line, "field 'line'");
	}

	@Override
	public void unbind() {
		RankDayListFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBottomLayout = null;
		target.line = null;

		super.unbind();
	}
}
