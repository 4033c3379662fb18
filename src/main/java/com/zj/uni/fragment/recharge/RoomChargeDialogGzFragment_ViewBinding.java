/*
 * Binds the fragment's img_xx field to the required ImageView in the given root view and clears it
 * on unbind. The lookup throws if the layout has no such view.
 */
package com.zj.uni.fragment.recharge;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zj.uni.R;

public class RoomChargeDialogGzFragment_ViewBinding implements Unbinder {
    private RoomChargeDialogGzFragment target;

    public RoomChargeDialogGzFragment_ViewBinding(RoomChargeDialogGzFragment target, View source) {
        this.target = target;

        target.img_xx = Utils.findRequiredViewAsType(source, R.id.img_xx, "field 'img_xx'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoomChargeDialogGzFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_xx = null;
    }
}
