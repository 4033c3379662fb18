/*
 * Binds YoungsterRemindDialog's three views by id onto its fields and routes clicks on
 * tv_qingshaonian and tv_close to target.onClick; unbind() undoes both. The required lookups throw
 * if an id is absent or the view has the wrong type, so the layout must contain all three.
 */
package com.zj.uni.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class YoungsterRemindDialog_ViewBinding implements Unbinder {

    public YoungsterRemindDialog_ViewBinding(final YoungsterRemindDialog target, View source) {
        this.target = target;

        target.tvMainRemind = Utils.findRequiredViewAsType(source, R.id.tv_main_remind, "field 'tvMainRemind'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_qingshaonian, "field 'tvQingshaonian' and method 'onClick'");
        target.tvQingshaonian = Utils.castView(view, R.id.tv_qingshaonian, "field 'tvQingshaonian'", TextView.class);

        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // finished dispatching, so fast double taps act once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onClick'");
        target.tvClose = Utils.castView(view2, R.id.tv_close, "field 'tvClose'", TextView.class);

        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    private YoungsterRemindDialog target;
    private View view;
    private View view2;

    @Override
    public void unbind() {
        // Because target is cleared first, a second unbind throws; the fields and listeners are
        // then nulled so the views no longer reference the dialog.
        YoungsterRemindDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvMainRemind = null;
            target.tvQingshaonian = null;
            target.tvClose = null;


            view.setOnClickListener(null);
            view = null;
            view2.setOnClickListener(null);
            view2 = null;
        }
    }
}
