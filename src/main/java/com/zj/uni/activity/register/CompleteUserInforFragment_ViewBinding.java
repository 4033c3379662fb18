/*
 * Binds CompleteUserInforFragment's views onto its fields after the base fragment binding has run,
 * and sends clicks on six views (back, head image, go-main, both gender rows and the year row) to
 * target.onViewClicked. unbind() clears this class's fields and listeners and then hands over to
 * the base unbind, so that order must be kept.
 */
package com.zj.uni.activity.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;
import com.zj.uni.support.widget.round.RoundImageView;

public class CompleteUserInforFragment_ViewBinding extends BaseFragment_ViewBinding {
    public CompleteUserInforFragment_ViewBinding(final CompleteUserInforFragment target, View source) {
        // super binds the base fragment's fields first; this class keeps its own typed target for
        // unbind.
        super(target, source);
        this.target = target;

        // Each clickable view is held in a viewN field so unbind can detach its listener; the
        // description string goes into the exception if the id is missing or the cast fails.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.iv_update_head, "field 'ivUpdateHead' and method 'onViewClicked'");
        target.ivUpdateHead = Utils.castView(view2, R.id.iv_update_head, "field 'ivUpdateHead'", RoundImageView.class);

        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views are bound but get no listener; the year field is cast to TextView while
        // month and day must be EditText, so layout changes must keep those types.
        target.ivCheckMale = Utils.findRequiredViewAsType(source, R.id.iv_check_male, "field 'ivCheckMale'", ImageView.class);
        target.ivCheckFemale = Utils.findRequiredViewAsType(source, R.id.iv_check_female, "field 'ivCheckFemale'", ImageView.class);
        target.etCompleteInfoYear = Utils.findRequiredViewAsType(source, R.id.et_complete_info_year, "field 'etCompleteInfoYear'", TextView.class);
        target.etCompleteInfoMoth = Utils.findRequiredViewAsType(source, R.id.et_complete_info_moth, "field 'etCompleteInfoMoth'", EditText.class);
        target.etCompleteInfoDay = Utils.findRequiredViewAsType(source, R.id.et_complete_info_day, "field 'etCompleteInfoDay'", EditText.class);
        view3 = Utils.findRequiredView(source, R.id.tv_go_main, "field 'tvGoMain' and method 'onViewClicked'");
        target.tvGoMain = Utils.castView(view3, R.id.tv_go_main, "field 'tvGoMain'", TextView.class);

        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view4 = Utils.findRequiredView(source, R.id.rl_nv, "field 'rl_nv' and method 'onViewClicked'");
        target.rl_nv = Utils.castView(view4, R.id.rl_nv, "field 'rl_nv'", RelativeLayout.class);

        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.rl_nan, "field 'rl_nan' and method 'onViewClicked'");
        target.rl_nan = Utils.castView(view5, R.id.rl_nan, "field 'rl_nan'", RelativeLayout.class);

        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The year row has no field on the target; it exists only as a click target, held in
        // view6.
        view6 = Utils.findRequiredView(source, R.id.ll_complete_info_year, "method 'onViewClicked'");

        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    private CompleteUserInforFragment target;
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    @Override
    public void unbind() {
        // A second unbind throws because target is nulled first; the ten fields cleared here are
        // exactly those set in the constructor.
        CompleteUserInforFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivBack = null;
            target.ivUpdateHead = null;
            target.ivCheckMale = null;
            target.ivCheckFemale = null;
            target.etCompleteInfoYear = null;
            target.etCompleteInfoMoth = null;
            target.etCompleteInfoDay = null;
            target.tvGoMain = null;
            target.rl_nv = null;
            target.rl_nan = null;


            // Removing all six listeners stops the views from referencing the fragment through the
            // anonymous listeners.
            view.setOnClickListener(null);
            view = null;
            view2.setOnClickListener(null);
            view2 = null;
            view3.setOnClickListener(null);
            view3 = null;
            view4.setOnClickListener(null);
            view4 = null;
            view5.setOnClickListener(null);
            view5 = null;
            view6.setOnClickListener(null);
            view6 = null;

            // The base binding is released last, after this class's own fields and listeners.
            super.unbind();
        }
    }
}
