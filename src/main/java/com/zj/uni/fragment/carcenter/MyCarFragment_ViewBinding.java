/*
 * Butter Knife binding for MyCarFragment. The constructor looks up the list and car-count views
 * and wires the back image to onClickBtn through a debouncing listener. Unbind clears those
 * references and the listener, then calls the base unbind.
 */
package com.zj.uni.fragment.carcenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class MyCarFragment_ViewBinding extends BaseFragment_ViewBinding {

    private MyCarFragment target;

    /**
     * Kept in a field so that unbind can detach its click listener.
     */
    private View incomeBackImgView;

    public MyCarFragment_ViewBinding(final MyCarFragment target, View source) {
        super(target, source);

        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'listView'", RecyclerView.class);

        target.mCarCount = Utils.findRequiredViewAsType(source, R.id.id_car_count, "field 'mCarCount'", TextView.class);

        incomeBackImgView = Utils.findRequiredView(source, R.id.income_back_img, "method 'onClickBtn'");

        incomeBackImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBtn(view);
            }
        });

    }

    @Override
    public void unbind() {
        final MyCarFragment target = this.target;

        // The target is nulled on the first unbind, so a second call throws here; unbind may run
        // only once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.listView = null;

        target.mCarCount = null;

        incomeBackImgView.setOnClickListener(null);
        incomeBackImgView = null;

        super.unbind();
    }
}
