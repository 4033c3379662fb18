/*
 * Connects PayFragment's fields to views in its inflated layout, and undoes that connection later.
 * The constructor looks up each required view by id and casts it into the fragment's fields. It
 * also gives the three payment-option layouts debounced click listeners that call setClick. unbind
 * clears those fields, detaches the listeners, and then lets the base binding clean up; it may run
 * only once, since the first call nulls target.
 */
package com.zj.uni.fragment.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class PayFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the bindings as already
     * cleared.
     */
    private PayFragment target;

    /**
     * These hold the three clickable layouts so that unbind can still remove their listeners after
     * the fragment's fields have been nulled.
     */
    private View view2131296681;
    private View view2131296683;
    private View view2131296679;

    public PayFragment_ViewBinding(final PayFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.pay_wx_ly, "field 'pay_wx_ly' and method 'setClick'");
        target.pay_wx_ly = Utils.castView(view, R.id.pay_wx_ly, "field 'pay_wx_ly'", LinearLayout.class);
        view2131296681 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap does not call setClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.pay_zfb_ly, "field 'pay_zfb_ly' and method 'setClick'");
        target.pay_zfb_ly = Utils.castView(view, R.id.pay_zfb_ly, "field 'pay_zfb_ly'", LinearLayout.class);
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.pay_UP_ly, "field 'pay_UP_ly' and method 'setClick'");
        target.pay_UP_ly = Utils.castView(view, R.id.pay_UP_ly, "field 'pay_UP_ly'", LinearLayout.class);
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setClick(p0);
            }
        });

        // Views without listeners are only looked up and cast to their expected type.
        target.pay_wx_cb = Utils.findRequiredViewAsType(source, R.id.pay_wx_cb, "field 'pay_wx_cb'", CheckBox.class);
        target.pay_zfb_cb = Utils.findRequiredViewAsType(source, R.id.pay_zfb_cb, "field 'pay_zfb_cb'", CheckBox.class);
        target.pay_UP_cb = Utils.findRequiredViewAsType(source, R.id.pay_UP_cb, "field 'pay_UP_cb'", CheckBox.class);

        target.pay_btn = Utils.findRequiredViewAsType(source, R.id.pay_btn, "field 'pay_btn'", Button.class);
        target.pay_num_tv = Utils.findRequiredViewAsType(source, R.id.pay_num_tv, "field 'pay_num_tv'", TextView.class);
        target.pay_kubi_tv = Utils.findRequiredViewAsType(source, R.id.pay_kubi_tv, "field 'pay_kubi_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        PayFragment target = this.target;
        // A second unbind fails at once here instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pay_wx_ly = null;
        target.pay_zfb_ly = null;
        target.pay_UP_ly = null;
        target.pay_wx_cb = null;
        target.pay_zfb_cb = null;
        target.pay_UP_cb = null;
        target.pay_btn = null;
        target.pay_num_tv = null;
        target.pay_kubi_tv = null;

        // Listeners are removed from the stored views so they no longer call into the fragment
        // after unbinding.
        view2131296681.setOnClickListener(null);
        view2131296681 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296679.setOnClickListener(null);
        view2131296679 = null;

        // The base class's bindings are released last.
        super.unbind();
    }
}
