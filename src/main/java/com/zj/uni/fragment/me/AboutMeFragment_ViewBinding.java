/*
 * Binds the views of an AboutMeFragment layout to the fragment's fields and attaches click
 * handling, then undoes both in unbind. The constructor looks up each view by id under the given
 * root and stores it on the fragment or in a private field. It sends every click to the one method
 * target.btnClickListener, through a DebouncingOnClickListener. unbind must come after the
 * constructor and only once: it clears the fragment's fields, detaches every listener, drops its
 * own references and then lets the base class clear whatever it bound.
 */
package com.zj.uni.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AboutMeFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Holds the fragment from construction until unbind; unbind sets it back to null, and that
     * null is the sign that the bindings are already cleared.
     */
    private AboutMeFragment target;

    /**
     * Each of these fields keeps one clickable view so that unbind can detach its listener later.
     * Several of these views, such as the one under R.id.ll_id_user_icon, have no field on the
     * fragment, so this field is the binding's only reference to them.
     */
    private View view7f09025a;
    private View view7f090291;
    private View view7f090406;
    private View view7f0903ca;
    private View view7f09043a;
    private View view7f09042e;
    private View view7f090431;
    private View view7f09042b;
    private View view7f090430;
    private View view7f090437;
    private View view7f090433;
    private View view7f09042d;
    private View view7f09042a;
    private View view7f09043b;
    private View view7f090435;
    private View view7f09043c;
    private View view7f090429;
    private View view7f0904ef;
    private View view7f0904ee;
    private View view7f0904ed;

    /**
     * The base constructor runs first so the inherited bindings exist before this class adds its
     * own. Every lookup here is required, so a layout under source that lacks any of these ids
     * makes construction throw.
     */
    public AboutMeFragment_ViewBinding(final AboutMeFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType finds the view and checks its class in one call. The quoted
        // string names the binding only so that an error message can say which view was missing or
        // of the wrong type.
        target.meUniIdTv = Utils.findRequiredViewAsType(source, R.id.me_uni_id_tv, "field 'meUniIdTv'", TextView.class);
        View view;
        // The lookup and the cast are split because this view both fills a fragment field and gets
        // a click listener. The description therefore names both the field and the method.
        view = Utils.findRequiredView(source, R.id.id_user_icon, "field 'meUserIcon' and method 'btnClickListener'");
        target.meUserIcon = Utils.castView(view, R.id.id_user_icon, "field 'meUserIcon'", ImageView.class);
        view7f09025a = view;
        // The debouncing listener drops a click that comes while an earlier click is still
        // pending, so a fast double tap calls btnClickListener once. Every listener in this
        // constructor calls that same method with the clicked view, so it must tell the views
        // apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        target.meUsernameTv = Utils.findRequiredViewAsType(source, R.id.me_username_tv, "field 'meUsernameTv'", TextView.class);
        target.meFollowTv = Utils.findRequiredViewAsType(source, R.id.me_follow_tv, "field 'meFollowTv'", TextView.class);
        target.meFollowerTv = Utils.findRequiredViewAsType(source, R.id.me_follower_tv, "field 'meFollowerTv'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        // The cast checks against ImageView even though the field name starts with tv_. If the
        // layout changes this view's class, binding fails here with the quoted description.
        target.tv_anchor_level = Utils.findRequiredViewAsType(source, R.id.tv_anchor_level, "field 'tv_anchor_level'", ImageView.class);
        target.tv_user_level = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tv_user_level'", ImageView.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.tv_code1 = Utils.findRequiredViewAsType(source, R.id.tv_code1, "field 'tv_code1'", TextView.class);
        target.tv_code10 = Utils.findRequiredViewAsType(source, R.id.tv_code10, "field 'tv_code10'", TextView.class);
        target.tv_code11 = Utils.findRequiredViewAsType(source, R.id.tv_code11, "field 'tv_code11'", TextView.class);
        // Same pattern as the user icon: a field on the fragment plus a click listener, kept in
        // view7f090291 for unbind.
        view = Utils.findRequiredView(source, R.id.img_more_qq, "field 'img_more_qq' and method 'btnClickListener'");
        target.img_more_qq = Utils.castView(view, R.id.img_more_qq, "field 'img_more_qq'", ImageView.class);
        view7f090291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
        target.tv_message_count_kefu = Utils.findRequiredViewAsType(source, R.id.tv_message_count_kefu, "field 'tv_message_count_kefu'", TextView.class);
        // This view is bound as a RelativeLayout, so the fragment field must be declared with a
        // compatible type. It is also clickable.
        view = Utils.findRequiredView(source, R.id.ll_shouyi, "field 'll_shouyi' and method 'btnClickListener'");
        target.ll_shouyi = Utils.castView(view, R.id.ll_shouyi, "field 'll_shouyi'", RelativeLayout.class);
        view7f090406 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        target.tv_tvtvtv = Utils.findRequiredViewAsType(source, R.id.tv_tvtvtv, "field 'tv_tvtvtv'", TextView.class);
        target.tv_tvtvtv1 = Utils.findRequiredViewAsType(source, R.id.tv_tvtvtv1, "field 'tv_tvtvtv1'", TextView.class);
        // From here to the end of the constructor, each view only gets a listener and fills no
        // fragment field. Its description therefore names only the method.
        view = Utils.findRequiredView(source, R.id.ll_id_user_icon, "method 'btnClickListener'");
        view7f0903ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_xiaoxi, "method 'btnClickListener'");
        view7f09043a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_follow_ly, "method 'btnClickListener'");
        view7f09042e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_follower_ly, "method 'btnClickListener'");
        view7f090431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_copyid_img, "method 'btnClickListener'");
        view7f09042b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_follower_bianji, "method 'btnClickListener'");
        view7f090430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_user_assets, "method 'btnClickListener'");
        view7f090437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_level, "method 'btnClickListener'");
        view7f090433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_feedback, "method 'btnClickListener'");
        view7f09042d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_bind, "method 'btnClickListener'");
        view7f09042a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_zaixiankefu, "method 'btnClickListener'");
        view7f09043b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_setting, "method 'btnClickListener'");
        view7f090435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_zhuborenzhen, "method 'btnClickListener'");
        view7f09043c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_aboutme, "method 'btnClickListener'");
        view7f090429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_zhubos, "method 'btnClickListener'");
        view7f0904ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_jiazu, "method 'btnClickListener'");
        view7f0904ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_activitys, "method 'btnClickListener'");
        view7f0904ed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, because the field is cleared before the
        // fragment's views are released. A second call finds null and throws instead of failing
        // part-way through on null views.
        AboutMeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field before any other step means a call that throws later in unbind still
        // counts as cleared, so it is never run twice.
        this.target = null;

        // Setting these to null stops the fragment from holding views of a layout that is being
        // torn down. The list must match the fields assigned in the constructor.
        target.meUniIdTv = null;
        target.meUserIcon = null;
        target.meUsernameTv = null;
        target.meFollowTv = null;
        target.meFollowerTv = null;
        target.tv_age = null;
        target.tv_anchor_level = null;
        target.tv_user_level = null;
        target.tv_code = null;
        target.tv_code1 = null;
        target.tv_code10 = null;
        target.tv_code11 = null;
        target.img_more_qq = null;
        target.tv_message_count = null;
        target.tv_message_count_kefu = null;
        target.ll_shouyi = null;
        target.tv_tvtvtv = null;
        target.tv_tvtvtv1 = null;

        // Each anonymous listener captures target. So the listener is removed before the reference
        // is dropped; otherwise the view would keep the fragment reachable. Any new clickable view
        // added to the constructor needs the same pair of lines here.
        view7f09025a.setOnClickListener(null);
        view7f09025a = null;
        view7f090291.setOnClickListener(null);
        view7f090291 = null;
        view7f090406.setOnClickListener(null);
        view7f090406 = null;
        view7f0903ca.setOnClickListener(null);
        view7f0903ca = null;
        view7f09043a.setOnClickListener(null);
        view7f09043a = null;
        view7f09042e.setOnClickListener(null);
        view7f09042e = null;
        view7f090431.setOnClickListener(null);
        view7f090431 = null;
        view7f09042b.setOnClickListener(null);
        view7f09042b = null;
        view7f090430.setOnClickListener(null);
        view7f090430 = null;
        view7f090437.setOnClickListener(null);
        view7f090437 = null;
        view7f090433.setOnClickListener(null);
        view7f090433 = null;
        view7f09042d.setOnClickListener(null);
        view7f09042d = null;
        view7f09042a.setOnClickListener(null);
        view7f09042a = null;
        view7f09043b.setOnClickListener(null);
        view7f09043b = null;
        view7f090435.setOnClickListener(null);
        view7f090435 = null;
        view7f09043c.setOnClickListener(null);
        view7f09043c = null;
        view7f090429.setOnClickListener(null);
        view7f090429 = null;
        view7f0904ef.setOnClickListener(null);
        view7f0904ef = null;
        view7f0904ee.setOnClickListener(null);
        view7f0904ee = null;
        view7f0904ed.setOnClickListener(null);
        view7f0904ed = null;

        // The base class is unbound last, which mirrors the constructor, where its bindings came
        // first.
        super.unbind();
    }
}
