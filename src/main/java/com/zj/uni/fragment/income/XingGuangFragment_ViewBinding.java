/*
 * Binds the views of a XingGuangFragment's layout into the fragment's fields and sends clicks on
 * eleven views to the fragment's single onClick. The constructor runs the base binding first. It
 * then looks up each view by resource id, and a missing or wrongly typed view fails the bind at
 * once. Each view given a listener is also kept in a field here, so that unbind can detach it
 * later. unbind must be called at most once: it clears the fragment's fields, removes every
 * listener, then hands over to the base class.
 */
package com.zj.uni.fragment.income;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class XingGuangFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind. unbind uses null here as its "already cleared"
     * marker and clears it before touching anything else.
     */
    private XingGuangFragment target;

    /**
     * These fields hold every view that received a click listener, so unbind can detach them. For
     * the last four (ivToolbarLeft and the three xiangqing views) they are the only references,
     * because the fragment has no field for those views.
     */
    private View shouyiDuihuanClickView;
    private View shouyiTixianClickView;
    private View yaoqingDuihuanClickView;
    private View yaoqingTixianClickView;
    private View jiazuDuihuanClickView;
    private View jiazuTixianClickView;
    private View tvContactKefuClickView;
    private View ivToolbarLeftClickView;
    private View xiangqingYaoqingClickView;
    private View xiangqingZhiboClickView;
    private View xiangqingJiazuClickView;

    public XingGuangFragment_ViewBinding(final XingGuangFragment target, View source) {
        // The base binding runs first, so anything it binds exists before this class's own
        // lookups.
        super(target, source);

        this.target = target;

        // Fails immediately if the id is missing from the layout or is not a TextView. The quoted
        // string only names the field in that error message.
        target.tvShouyiTitle = Utils.findRequiredViewAsType(source, R.id.tv_shouyi_title, "field 'tvShouyiTitle'", TextView.class);
        target.shouyiValue = Utils.findRequiredViewAsType(source, R.id.shouyi_value, "field 'shouyiValue'", TextView.class);
        target.shouyiTotalValueTitle = Utils.findRequiredViewAsType(source, R.id.shouyi_totalValue_title, "field 'shouyiTotalValueTitle'", TextView.class);
        target.shouyiTotalValue = Utils.findRequiredViewAsType(source, R.id.shouyi_totalValue, "field 'shouyiTotalValue'", TextView.class);
        // Here the view is both a field and a click source, so it is looked up once as a plain
        // View. It is then cast for the field, and that same instance is kept for the listener.
        View shouyiDuihuanView = Utils.findRequiredView(source, R.id.shouyi_duihuan, "field 'shouyiDuihuan' and method 'onClick'");
        target.shouyiDuihuan = Utils.castView(shouyiDuihuanView, R.id.shouyi_duihuan, "field 'shouyiDuihuan'", TextView.class);
        shouyiDuihuanClickView = shouyiDuihuanView;
        // ButterKnife's debouncing listener drops a click that arrives before the previous click's
        // handling has finished.
        shouyiDuihuanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every listener forwards to the same onClick, so the fragment tells buttons apart
                // by the clicked view's id.
                target.onClick(view);
            }
        });
        View shouyiTixianView = Utils.findRequiredView(source, R.id.shouyi_tixian, "field 'shouyiTixian' and method 'onClick'");
        target.shouyiTixian = Utils.castView(shouyiTixianView, R.id.shouyi_tixian, "field 'shouyiTixian'", TextView.class);
        shouyiTixianClickView = shouyiTixianView;
        shouyiTixianView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvYaoqingTitle = Utils.findRequiredViewAsType(source, R.id.tv_yaoqing_title, "field 'tvYaoqingTitle'", TextView.class);
        target.yaoqingValue = Utils.findRequiredViewAsType(source, R.id.yaoqing_value, "field 'yaoqingValue'", TextView.class);
        target.yaoqingTotalValueTitle = Utils.findRequiredViewAsType(source, R.id.yaoqing_totalValue_title, "field 'yaoqingTotalValueTitle'", TextView.class);
        target.yaoqingTotalValue = Utils.findRequiredViewAsType(source, R.id.yaoqing_totalValue, "field 'yaoqingTotalValue'", TextView.class);
        View yaoqingDuihuanView = Utils.findRequiredView(source, R.id.yaoqing_duihuan, "field 'yaoqingDuihuan' and method 'onClick'");
        target.yaoqingDuihuan = Utils.castView(yaoqingDuihuanView, R.id.yaoqing_duihuan, "field 'yaoqingDuihuan'", TextView.class);
        yaoqingDuihuanClickView = yaoqingDuihuanView;
        yaoqingDuihuanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View yaoqingTixianView = Utils.findRequiredView(source, R.id.yaoqing_tixian, "field 'yaoqingTixian' and method 'onClick'");
        target.yaoqingTixian = Utils.castView(yaoqingTixianView, R.id.yaoqing_tixian, "field 'yaoqingTixian'", TextView.class);
        yaoqingTixianClickView = yaoqingTixianView;
        yaoqingTixianView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvJiazuTitle = Utils.findRequiredViewAsType(source, R.id.tv_jiazu_title, "field 'tvJiazuTitle'", TextView.class);
        target.jiazuValue = Utils.findRequiredViewAsType(source, R.id.jiazu_value, "field 'jiazuValue'", TextView.class);
        target.jiazuTotalValueTitle = Utils.findRequiredViewAsType(source, R.id.jiazu_TotalValue_title, "field 'jiazuTotalValueTitle'", TextView.class);
        target.jiazuTotalValue = Utils.findRequiredViewAsType(source, R.id.jiazu_totalValue, "field 'jiazuTotalValue'", TextView.class);
        View jiazuDuihuanView = Utils.findRequiredView(source, R.id.jiazu_duihuan, "field 'jiazuDuihuan' and method 'onClick'");
        target.jiazuDuihuan = Utils.castView(jiazuDuihuanView, R.id.jiazu_duihuan, "field 'jiazuDuihuan'", TextView.class);
        jiazuDuihuanClickView = jiazuDuihuanView;
        jiazuDuihuanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View jiazuTixianView = Utils.findRequiredView(source, R.id.jiazu_tixian, "field 'jiazuTixian' and method 'onClick'");
        target.jiazuTixian = Utils.castView(jiazuTixianView, R.id.jiazu_tixian, "field 'jiazuTixian'", TextView.class);
        jiazuTixianClickView = jiazuTixianView;
        jiazuTixianView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View tvContactKefuView = Utils.findRequiredView(source, R.id.tv_contact_kefu, "field 'tvContactKefu' and method 'onClick'");
        target.tvContactKefu = Utils.castView(tvContactKefuView, R.id.tv_contact_kefu, "field 'tvContactKefu'", TextView.class);
        tvContactKefuClickView = tvContactKefuView;
        tvContactKefuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // The only non-TextView field. Binding fails if rl_jiazu is not a RelativeLayout.
        target.rl_jiazu = Utils.findRequiredViewAsType(source, R.id.rl_jiazu, "field 'rl_jiazu'", RelativeLayout.class);
        // This local is reused for the four views that are bound only for clicks. The error text
        // therefore names just the method, not a field.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_toolbar_left, "method 'onClick'");
        ivToolbarLeftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiangqing_yaoqing, "method 'onClick'");
        xiangqingYaoqingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiangqing_zhibo, "method 'onClick'");
        xiangqingZhiboClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.xiangqing_jiazu, "method 'onClick'");
        xiangqingJiazuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        XingGuangFragment target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field the constructor set, so the fragment holds no views after unbind.
        target.tvShouyiTitle = null;
        target.shouyiValue = null;
        target.shouyiTotalValueTitle = null;
        target.shouyiTotalValue = null;
        target.shouyiDuihuan = null;
        target.shouyiTixian = null;
        target.tvYaoqingTitle = null;
        target.yaoqingValue = null;
        target.yaoqingTotalValueTitle = null;
        target.yaoqingTotalValue = null;
        target.yaoqingDuihuan = null;
        target.yaoqingTixian = null;
        target.tvJiazuTitle = null;
        target.jiazuValue = null;
        target.jiazuTotalValueTitle = null;
        target.jiazuTotalValue = null;
        target.jiazuDuihuan = null;
        target.jiazuTixian = null;
        target.tvContactKefu = null;
        target.toolbarTitle = null;
        target.rl_jiazu = null;

        // Each listener is removed before its reference is dropped. Dropping the field alone would
        // leave the view still calling into the fragment.
        shouyiDuihuanClickView.setOnClickListener(null);
        shouyiDuihuanClickView = null;
        shouyiTixianClickView.setOnClickListener(null);
        shouyiTixianClickView = null;
        yaoqingDuihuanClickView.setOnClickListener(null);
        yaoqingDuihuanClickView = null;
        yaoqingTixianClickView.setOnClickListener(null);
        yaoqingTixianClickView = null;
        jiazuDuihuanClickView.setOnClickListener(null);
        jiazuDuihuanClickView = null;
        jiazuTixianClickView.setOnClickListener(null);
        jiazuTixianClickView = null;
        tvContactKefuClickView.setOnClickListener(null);
        tvContactKefuClickView = null;
        ivToolbarLeftClickView.setOnClickListener(null);
        ivToolbarLeftClickView = null;
        xiangqingYaoqingClickView.setOnClickListener(null);
        xiangqingYaoqingClickView = null;
        xiangqingZhiboClickView.setOnClickListener(null);
        xiangqingZhiboClickView = null;
        xiangqingJiazuClickView.setOnClickListener(null);
        xiangqingJiazuClickView = null;

        // The base class unbinds last, after this class's bindings are gone: the reverse of the
        // constructor's order.
        super.unbind();
    }
}
