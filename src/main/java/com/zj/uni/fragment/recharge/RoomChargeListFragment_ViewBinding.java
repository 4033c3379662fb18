/*
 * Binds img_get for the charge list fragment on top of the bindings its base class makes, and
 * releases it on unbind.
 */
package com.zj.uni.fragment.recharge;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseListRxFragment_ViewBinding;

public class RoomChargeListFragment_ViewBinding extends BaseListRxFragment_ViewBinding {
    private RoomChargeListFragment target;

    public RoomChargeListFragment_ViewBinding(RoomChargeListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.img_get = Utils.findRequiredViewAsType(source, R.id.img_get, "field 'img_get'", ImageView.class);
    }

    @Override
    public void unbind() {
        RoomChargeListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This field is cleared before super.unbind, the reverse of the constructor, where the
        // base binding runs first.
        target.img_get = null;

        super.unbind();
    }
}
