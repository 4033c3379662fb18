/*
 * Connects the fragment's five view fields to the views with matching ids in the inflated layout,
 * and clears them again. The constructor fills every field at once, and unbind nulls them and may
 * run only once.
 */
package com.zj.uni.fragment.roomdialog.roomManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundTextView;

public class RoomManagerDialogFragment_ViewBinding implements Unbinder {
    private RoomManagerDialogFragment target;

    public RoomManagerDialogFragment_ViewBinding(RoomManagerDialogFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, if the id is absent from the layout or
        // the view has another type.
        target.tvKick = Utils.findRequiredViewAsType(source, R.id.tv_kick, "field 'tvKick'", TextView.class);
        target.tvBanned = Utils.findRequiredViewAsType(source, R.id.tv_banned, "field 'tvBanned'", TextView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
        target.rvReportList = Utils.findRequiredViewAsType(source, R.id.rv_report_list, "field 'rvReportList'", LinearLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", RoundTextView.class);
    }

    @Override
    public void unbind() {
        RoomManagerDialogFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvKick = null;
        target.tvBanned = null;
        target.tvManager = null;
        target.rvReportList = null;
        target.tvCancel = null;
    }
}
