/*
 * Connects AutoReplyFragment's fields to views in its layout and routes clicks on the save view to
 * AutoReplyClick. Each lookup is required, so a missing id or a wrong view type fails here rather
 * than later. unbind is meant to run once: it clears the fields and the click listener, and a
 * second call throws.
 */
package com.zj.uni.fragment.autoReply;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AutoReplyFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AutoReplyFragment target;

    /**
     * Kept only so unbind can detach the click listener from the save view.
     */
    private View view7f09049e;

    public AutoReplyFragment_ViewBinding(final AutoReplyFragment target, View source) {
        super(target, source);

        this.target = target;

        target.raply_number_tv = Utils.findRequiredViewAsType(source, R.id.raply_number_tv, "field 'raply_number_tv'", TextView.class);
        target.raply_et = Utils.findRequiredViewAsType(source, R.id.raply_et, "field 'raply_et'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.raply_save_tv, "field 'raply_save_tv' and method 'AutoReplyClick'");
        target.raply_save_tv = Utils.castView(view, R.id.raply_save_tv, "field 'raply_save_tv'", TextView.class);
        view7f09049e = view;
        // DebouncingOnClickListener filters out rapid repeat taps, so a double press does not send
        // the save request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.AutoReplyClick(p0);
            }
        });
        target.raply_toolbar = Utils.findRequiredViewAsType(source, R.id.raply_toolbar, "field 'raply_toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AutoReplyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before anything else makes a second unbind hit the check above and throw.
        this.target = null;

        target.raply_number_tv = null;
        target.raply_et = null;
        target.raply_save_tv = null;
        target.raply_toolbar=null;

        view7f09049e.setOnClickListener(null);
        view7f09049e = null;

        super.unbind();
    }
}
