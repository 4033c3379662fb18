/*
 * Wires SetFragment to its inflated layout with Butterknife. The constructor looks up twelve views
 * in source and stores each in the fragment's field of the same name. For ten of them it also
 * attaches a debouncing click listener that forwards to SetFragment.setClick. unbind undoes all of
 * this: it nulls the fragment's fields, detaches each listener, then lets BaseFragment_ViewBinding
 * clear its own part. A binding can be undone once; a second unbind throws.
 */
package com.zj.uni.fragment.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class SetFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SetFragment target;

  /**
   * Each of these view fields keeps a view that was given a click listener, so unbind can still
   * remove the listener after the fragment's own fields have been nulled.
   */
  private View view7f09054a;

  private View view7f090543;

  private View view7f090541;

  private View view7f090545;

  private View view7f090546;

  private View view7f090540;

  private View view7f090548;

  private View view7f090542;

  private View view7f090547;

  private View view7f090449;

  public SetFragment_ViewBinding(final SetFragment target, View source) {
    // The base binding runs first, so its fields are in place before this class binds the settings
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.set_safe_account_ly, "field 'set_safe_account_ly' and method 'setClick'");
    // castView checks that the found view is a LinearLayout before it is stored, using the same
    // description in its error.
    target.set_safe_account_ly = Utils.castView(view, R.id.set_safe_account_ly, "field 'set_safe_account_ly'", LinearLayout.class);
    view7f09054a = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not open the same screen twice. Every listener here
    // calls the single setClick, which branches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_bind_account_ly, "field 'set_bind_account_ly' and method 'setClick'");
    target.set_bind_account_ly = Utils.castView(view, R.id.set_bind_account_ly, "field 'set_bind_account_ly'", LinearLayout.class);
    view7f090543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_auto_message_ly, "field 'set_auto_message_ly' and method 'setClick'");
    target.set_auto_message_ly = Utils.castView(view, R.id.set_auto_message_ly, "field 'set_auto_message_ly'", LinearLayout.class);
    view7f090541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_clean_cache_ly, "field 'set_clean_cache_ly' and method 'setClick'");
    target.set_clean_cache_ly = Utils.castView(view, R.id.set_clean_cache_ly, "field 'set_clean_cache_ly'", LinearLayout.class);
    view7f090545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_feedback_ly, "field 'set_feedback_ly' and method 'setClick'");
    target.set_feedback_ly = Utils.castView(view, R.id.set_feedback_ly, "field 'set_feedback_ly'", LinearLayout.class);
    view7f090546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_about_uni_ly, "field 'set_about_uni_ly' and method 'setClick'");
    target.set_about_uni_ly = Utils.castView(view, R.id.set_about_uni_ly, "field 'set_about_uni_ly'", LinearLayout.class);
    view7f090540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_message_ly, "field 'set_message_ly' and method 'setClick'");
    target.set_message_ly = Utils.castView(view, R.id.set_message_ly, "field 'set_message_ly'", LinearLayout.class);
    view7f090548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_backlist_ly, "field 'set_backlist_ly' and method 'setClick'");
    target.set_backlist_ly = Utils.castView(view, R.id.set_backlist_ly, "field 'set_backlist_ly'", LinearLayout.class);
    view7f090542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // set_logout is a TextView, not a LinearLayout, so it is cast to TextView; its click opens the
    // logout dialog in setClick.
    view = Utils.findRequiredView(source, R.id.set_logout, "field 'set_logout' and method 'setClick'");
    target.set_logout = Utils.castView(view, R.id.set_logout, "field 'set_logout'", TextView.class);
    view7f090547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
    // The two label views get no listener, so no view field is kept for them and unbind only nulls
    // the fragment's references.
    target.set_cache_size_tv = Utils.findRequiredViewAsType(source, R.id.set_cache_size_tv, "field 'set_cache_size_tv'", TextView.class);
    target.set_myphone_tv = Utils.findRequiredViewAsType(source, R.id.set_myphone_tv, "field 'set_myphone_tv'", TextView.class);
    // The id is message_tip_sws while the fragment field is message_tip_sw; the switch's clicks
    // also go to setClick, which flips the canVibrate flag.
    view = Utils.findRequiredView(source, R.id.message_tip_sws, "field 'message_tip_sw' and method 'setClick'");
    target.message_tip_sw = Utils.castView(view, R.id.message_tip_sws, "field 'message_tip_sw'", Switch.class);
    view7f090449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetFragment target = this.target;
    // A non-null target marks a live binding; a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it holding views of a destroyed layout; after this the
    // fragment must not touch them.
    target.set_safe_account_ly = null;
    target.set_bind_account_ly = null;
    target.set_auto_message_ly = null;
    target.set_clean_cache_ly = null;
    target.set_feedback_ly = null;
    target.set_about_uni_ly = null;
    target.set_message_ly = null;
    target.set_backlist_ly = null;
    target.set_logout = null;
    target.set_cache_size_tv = null;
    target.set_myphone_tv = null;
    target.message_tip_sw = null;

    // Listeners are removed through the kept references, because the fragment's fields are already
    // null at this point.
    view7f09054a.setOnClickListener(null);
    view7f09054a = null;
    view7f090543.setOnClickListener(null);
    view7f090543 = null;
    view7f090541.setOnClickListener(null);
    view7f090541 = null;
    view7f090545.setOnClickListener(null);
    view7f090545 = null;
    view7f090546.setOnClickListener(null);
    view7f090546 = null;
    view7f090540.setOnClickListener(null);
    view7f090540 = null;
    view7f090548.setOnClickListener(null);
    view7f090548 = null;
    view7f090542.setOnClickListener(null);
    view7f090542 = null;
    view7f090547.setOnClickListener(null);
    view7f090547 = null;
    view7f090449.setOnClickListener(null);
    view7f090449 = null;

    // Base unbinding runs last, the reverse of the constructor, where it ran first.
    super.unbind();
  }
}
