/*
 * Butter Knife binding for GuardListDialogFragment. The constructor looks up the count, due-time,
 * join-button and join-layout views in the source view, assigns them to the fragment's
 * package-private fields and wires the join button to onViewClicked. unbind clears those fields
 * and the listener before the base binding clears its own views.
 */
package com.zj.uni.liteav.ui.fragment.guard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseListDialogFragment_ViewBinding;

public class GuardListDialogFragment_ViewBinding extends MVPBaseListDialogFragment_ViewBinding {
    private GuardListDialogFragment target;

    private View ivGuardListGoJoinView;

    public GuardListDialogFragment_ViewBinding(final GuardListDialogFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tvGuardListCount = Utils.findRequiredViewAsType(source, R.id.tv_guard_list_count, "field 'tvGuardListCount'", TextView.class);
        target.tvGuardListDueTime = Utils.findRequiredViewAsType(source, R.id.tv_guard_due_time, "field 'tvGuardListDueTime'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_guard_list_go_join, "field 'ivGuardListGoJoin' and method 'onViewClicked'");
        target.ivGuardListGoJoin = Utils.castView(view, R.id.iv_guard_list_go_join, "field 'ivGuardListGoJoin'", ImageView.class);
        ivGuardListGoJoinView = view;
        // DebouncingOnClickListener ignores clicks that come before it re-enables after a previous
        // one, so rapid taps do not open the detail dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.rlJoin = Utils.findRequiredViewAsType(source, R.id.rl_join, "field 'rlJoin'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GuardListDialogFragment target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvGuardListCount = null;
        target.tvGuardListDueTime = null;
        target.ivGuardListGoJoin = null;
        target.rlJoin = null;

        // The button view is kept in its own field so its listener can still be removed after the
        // fragment's fields are nulled.
        ivGuardListGoJoinView.setOnClickListener(null);
        ivGuardListGoJoinView = null;

        super.unbind();
    }
}
