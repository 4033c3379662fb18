/*
 * Binds RegisterRecommendFragment's six view fields to views looked up by id in the inflated
 * layout, and clears them again on unbind. Butterknife's findRequiredViewAsType throws when an id
 * is missing or the view has another type, naming the field in the message.
 */
package com.zj.uni.fragment.follower;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class RegisterRecommendFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set to null on unbind; a null target marks the binding as already cleared.
     */
    private RegisterRecommendFragment target;

    public RegisterRecommendFragment_ViewBinding(RegisterRecommendFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
        target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recycler_view, "field 'recommendRecyclerView'", RecyclerView.class);
        target.tvHotTitle = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHotTitle'", TextView.class);
        target.hotRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recycler_view, "field 'hotRecyclerView'", RecyclerView.class);
        target.btnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TextView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterRecommendFragment target = this.target;
        // unbind may run only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecommendTitle = null;
        target.recommendRecyclerView = null;
        target.tvHotTitle = null;
        target.hotRecyclerView = null;
        target.btnEnter = null;
        target.ll_loading = null;

        // The base binding is released only after this class's own fields are cleared.
        super.unbind();
    }
}
