/*
 * Looks up the views of LiveFinishLinearLayout by id into its fields, sends clicks on three of
 * them to its onClick, and undoes all of this in unbind.
 */
package com.zj.uni.liteav.optimal.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.support.widget.round.RoundImageView;

public class LiveFinishLinearLayout_ViewBinding implements Unbinder {
    private LiveFinishLinearLayout target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view7f09014b;

    private View view7f09067f;

    private View view7f09067e;

    @UiThread
    public LiveFinishLinearLayout_ViewBinding(LiveFinishLinearLayout target) {
        // The layout itself is the source because it inflates its content into itself.
        this(target, target);
    }

    @UiThread
    public LiveFinishLinearLayout_ViewBinding(final LiveFinishLinearLayout target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another type; the quoted field name ends
        // up in the error message.
        target.ivLiveFinishHead = Utils.findRequiredViewAsType(source, R.id.iv_live_finish_head, "field 'ivLiveFinishHead'", RoundImageView.class);
        target.tvLiveFinishName = Utils.findRequiredViewAsType(source, R.id.tv_live_finish_name, "field 'tvLiveFinishName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.focus_on_btn, "field 'tvLiveFinishFocus' and method 'onClick'");
        target.tvLiveFinishFocus = Utils.castView(view, R.id.focus_on_btn, "field 'tvLiveFinishFocus'", TextView.class);
        view7f09014b = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views call the same onClick, which branches on the view id.
                target.onClick(p0);
            }
        });
        target.tvLiveFinishAudience = Utils.findRequiredViewAsType(source, R.id.tv_live_finish_audience, "field 'tvLiveFinishAudience'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_finish_goto_user_page, "field 'tvLiveFinishGotoUserPage' and method 'onClick'");
        target.tvLiveFinishGotoUserPage = Utils.castView(view, R.id.tv_live_finish_goto_user_page, "field 'tvLiveFinishGotoUserPage'", TextView.class);
        view7f09067f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_finish_goto_user_back_home, "field 'tvLiveFinishGotoUserBackHome' and method 'onClick'");
        target.tvLiveFinishGotoUserBackHome = Utils.castView(view, R.id.tv_live_finish_goto_user_back_home, "field 'tvLiveFinishGotoUserBackHome'", TextView.class);
        view7f09067e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.img_bgbg = Utils.findRequiredViewAsType(source, R.id.img_bgbg, "field 'img_bgbg'", ImageView.class);
        target.tv_uni = Utils.findRequiredViewAsType(source, R.id.tv_uni, "field 'tv_uni'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", ImageView.class);
        target.tv_anchor_level = Utils.findRequiredViewAsType(source, R.id.tv_anchor_level, "field 'tv_anchor_level'", ImageView.class);
        target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveFinishLinearLayout target = this.target;
        // Calling unbind a second time throws, because target was already set to null by the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLiveFinishHead = null;
        target.tvLiveFinishName = null;
        target.tvLiveFinishFocus = null;
        target.tvLiveFinishAudience = null;
        target.tvLiveFinishGotoUserPage = null;
        target.tvLiveFinishGotoUserBackHome = null;
        target.img_bgbg = null;
        target.tv_uni = null;
        target.tv_age = null;
        target.tv_anchor_level = null;
        target.tv_user_level = null;

        // Listeners are removed so these views no longer hold anonymous listeners that reference
        // the layout.
        view7f09014b.setOnClickListener(null);
        view7f09014b = null;
        view7f09067f.setOnClickListener(null);
        view7f09067f = null;
        view7f09067e.setOnClickListener(null);
        view7f09067e = null;
    }
}
