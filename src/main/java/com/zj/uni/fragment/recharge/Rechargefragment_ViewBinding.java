/*
 * Binds the recharge screen's widgets from an inflated view onto a Rechargefragment and wires nine
 * clickable views to that fragment's meClick. The constructor lets BaseFragment_ViewBinding bind
 * first, then looks up each view by resource id with Butter Knife's Utils, which fails at bind
 * time on a missing or wrongly typed view, and stores it in the fragment's field. The clickable
 * views are also kept here so unbind can detach their listeners. unbind may run once per binding:
 * it clears the fragment fields, then the listeners and these references, and hands over to the
 * base class last.
 */
package com.zj.uni.fragment.recharge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class Rechargefragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private Rechargefragment target;

  /**
   * Each View field from here down keeps one clicked view only so unbind can remove its listener;
   * six of them are also stored in typed fields of the fragment, while call_admin, ll_zhifubao and
   * ll_wx exist only here.
   */
  private View titleDetailView;

  private View bottomView;

  private View contactView;

  /**
   * Holds the view for recharge_bottom_tv1, while bottom1View holds recharge_bottom_tv2.
   */
  private View bottom2View;

  private View bottom1View;

  private View locationView;

  private View callAdminView;

  private View zhifubaoView;

  private View wxView;

  public Rechargefragment_ViewBinding(final Rechargefragment target, View source) {
    // The base binding runs first, so whatever it binds is in place before this constructor
    // touches the fragment's own fields.
    super(target, source);

    this.target = target;

    target.recharge_gv = Utils.findRequiredViewAsType(source, R.id.recharge_gv, "field 'recharge_gv'", GridView.class);
    View view;
    // For a view that is both a field and a click target, lookup and cast are split so the same
    // View can go into the fragment field, into titleDetailView and get the listener; the
    // description string names both uses and appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.recharge_title_detail_bt, "field 'recharge_title_detail_bt' and method 'meClick'");
    target.recharge_title_detail_bt = Utils.castView(view, R.id.recharge_title_detail_bt, "field 'recharge_title_detail_bt'", TextView.class);
    titleDetailView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap reaches meClick once; every listener here passes its clicked View to the
    // same meClick, so that method has to tell the sources apart from the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    target.recharge_toolbar = Utils.findRequiredViewAsType(source, R.id.recharge_toolbar, "field 'recharge_toolbar'", Toolbar.class);
    target.recharge_input_et = Utils.findRequiredViewAsType(source, R.id.recharge_input_et, "field 'recharge_input_et'", EditText.class);
    target.rechargeKubiTv = Utils.findRequiredViewAsType(source, R.id.kubi_tv, "field 'rechargeKubiTv'", TextView.class);
    target.recharge_sure_cb = Utils.findRequiredViewAsType(source, R.id.recharge_sure_cb, "field 'recharge_sure_cb'", CheckBox.class);
    target.recharge_root_ry = Utils.findRequiredViewAsType(source, R.id.recharge_root_ry, "field 'recharge_root_ry'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recharge_bottom_tv, "field 'recharge_bottom_tv' and method 'meClick'");
    target.recharge_bottom_tv = Utils.castView(view, R.id.recharge_bottom_tv, "field 'recharge_bottom_tv'", TextView.class);
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_contact_tv, "field 'recharge_contact_tv' and method 'meClick'");
    target.recharge_contact_tv = Utils.castView(view, R.id.recharge_contact_tv, "field 'recharge_contact_tv'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge_bottom_tv1, "field 'recharge_bottom_tv1' and method 'meClick'");
    target.recharge_bottom_tv1 = Utils.castView(view, R.id.recharge_bottom_tv1, "field 'recharge_bottom_tv1'", TextView.class);
    bottom2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_bottom_tv2, "field 'recharge_bottom_tv2' and method 'meClick'");
    target.recharge_bottom_tv2 = Utils.castView(view, R.id.recharge_bottom_tv2, "field 'recharge_bottom_tv2'", TextView.class);
    bottom1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_location_btn, "field 'id_location_btn' and method 'meClick'");
    target.id_location_btn = Utils.castView(view, R.id.id_location_btn, "field 'id_location_btn'", TextView.class);
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    // call_admin, ll_zhifubao and ll_wx are looked up only for their click listener, so the
    // description mentions just the method and no fragment field is set.
    view = Utils.findRequiredView(source, R.id.call_admin, "method 'meClick'");
    callAdminView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'meClick'");
    zhifubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'meClick'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields can still be
    // cleared through it while a second unbind call sees null and throws.
    Rechargefragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets these views be collected once its view is gone, even
    // while the fragment object itself lives on.
    target.recharge_gv = null;
    target.recharge_title_detail_bt = null;
    target.recharge_toolbar = null;
    target.recharge_input_et = null;
    target.rechargeKubiTv = null;
    target.recharge_sure_cb = null;
    target.recharge_root_ry = null;
    target.recharge_bottom_tv = null;
    target.recharge_contact_tv = null;
    target.tv_count = null;
    target.recharge_bottom_tv1 = null;
    target.recharge_bottom_tv2 = null;
    target.id_location_btn = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the fragment reachable from its view.
    titleDetailView.setOnClickListener(null);
    titleDetailView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    bottom2View.setOnClickListener(null);
    bottom2View = null;
    bottom1View.setOnClickListener(null);
    bottom1View = null;
    locationView.setOnClickListener(null);
    locationView = null;
    callAdminView.setOnClickListener(null);
    callAdminView = null;
    zhifubaoView.setOnClickListener(null);
    zhifubaoView = null;
    wxView.setOnClickListener(null);
    wxView = null;

    // The base binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
