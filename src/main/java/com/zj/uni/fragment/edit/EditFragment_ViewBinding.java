/*
 * Binds the profile-edit screen's views into the fragment, assuming ButterKnife-style binding. The
 * constructor looks up each required view by id, casts it to its expected type and stores it in
 * the fragment. Ten views get a debounced click listener that forwards to the fragment's single
 * incomeClick method; eight of them also get a fragment field. unbind must run once: it nulls the
 * nineteen fragment fields, detaches the ten listeners and then hands off to the base fragment
 * binding.
 */
package com.zj.uni.fragment.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class EditFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The bound fragment; it is set to null on unbind so that a second call can be detected.
   */
  private EditFragment target;

  /**
   * Each of these views is kept only so unbind can remove its click listener.
   */
  private View editUsernameView;

  private View editSignnameView;

  private View editTitleSaveView;

  private View llPhoto1View;

  private View editCityView;

  private View editWorkView;

  private View editEmotionalView;

  private View editBodyView;

  private View meCopyidView;

  private View llJianjieView;

  public EditFragment_ViewBinding(final EditFragment target, View source) {
    // The base fragment binding runs first, so its own views are bound before these.
    super(target, source);

    this.target = target;

    // The field named recharge_gv is actually bound to the edit_toobar Toolbar; the field name
    // does not match the view id.
    target.recharge_gv = Utils.findRequiredViewAsType(source, R.id.edit_toobar, "field 'recharge_gv'", Toolbar.class);
    View view;
    // Views bound this way are both a fragment field and a click source; if the view is missing,
    // lookup fails at once with the description in the message.
    view = Utils.findRequiredView(source, R.id.edit_username_et, "field 'editUsernameEt' and method 'incomeClick'");
    target.editUsernameEt = Utils.castView(view, R.id.edit_username_et, "field 'editUsernameEt'", TextView.class);
    editUsernameView = view;
    // All ten listeners call the same incomeClick, so that method has to branch on the clicked
    // view's id; debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_signname_et, "field 'editSignnameEt' and method 'incomeClick'");
    target.editSignnameEt = Utils.castView(view, R.id.edit_signname_et, "field 'editSignnameEt'", TextView.class);
    editSignnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    // The save button shares the same handler as the editable fields.
    view = Utils.findRequiredView(source, R.id.edit_title_save_bt, "field 'edit_title_save_bt' and method 'incomeClick'");
    target.edit_title_save_bt = Utils.castView(view, R.id.edit_title_save_bt, "field 'edit_title_save_bt'", TextView.class);
    editTitleSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    // The scroll view and the photo RecyclerView are bound for layout use only and get no
    // listener.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.edit_scl, "field 'scrollView'", ScrollView.class);
    target.recyclerPhoto = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'recyclerPhoto'", RecyclerView.class);
    // The first photo container is clickable apart from the photo list itself.
    view = Utils.findRequiredView(source, R.id.ll_photo_1, "field 'll_photo_1' and method 'incomeClick'");
    target.ll_photo_1 = Utils.castView(view, R.id.ll_photo_1, "field 'll_photo_1'", LinearLayout.class);
    llPhoto1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    // Bottom bar, delete label and guide image are plain fields with no click handling.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivGuidePos = Utils.findRequiredViewAsType(source, R.id.iv_guide_pos, "field 'ivGuidePos'", ImageView.class);
    // City, work, emotional and body rows follow the same field-plus-click pattern as the name
    // fields.
    view = Utils.findRequiredView(source, R.id.edit_city_et, "field 'editCity' and method 'incomeClick'");
    target.editCity = Utils.castView(view, R.id.edit_city_et, "field 'editCity'", TextView.class);
    editCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_work_et, "field 'editWork' and method 'incomeClick'");
    target.editWork = Utils.castView(view, R.id.edit_work_et, "field 'editWork'", TextView.class);
    editWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_emotional_et, "field 'editEmotional' and method 'incomeClick'");
    target.editEmotional = Utils.castView(view, R.id.edit_emotional_et, "field 'editEmotional'", TextView.class);
    editEmotionalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_body_et, "field 'editBody' and method 'incomeClick'");
    target.editBody = Utils.castView(view, R.id.edit_body_et, "field 'editBody'", TextView.class);
    editBodyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    // Sex and birthday are bound without listeners, so tapping them does nothing through this
    // binding.
    target.edit_sex_et = Utils.findRequiredViewAsType(source, R.id.edit_sex_et, "field 'edit_sex_et'", TextView.class);
    target.edit_shengri_et = Utils.findRequiredViewAsType(source, R.id.edit_shengri_et, "field 'edit_shengri_et'", TextView.class);
    target.me_uni_id_tv = Utils.findRequiredViewAsType(source, R.id.me_uni_id_tv, "field 'me_uni_id_tv'", TextView.class);
    target.tv_baifenbi = Utils.findRequiredViewAsType(source, R.id.tv_baifenbi, "field 'tv_baifenbi'", TextView.class);
    // mProgress is bound to the gift_dialog_richer_level ProgressBar; tv_baifenbi, bound just
    // before it, is a separate text view.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.gift_dialog_richer_level, "field 'mProgress'", ProgressBar.class);
    // The copy-id image and the ll_jianjie row are click-only: no fragment field refers to them.
    view = Utils.findRequiredView(source, R.id.me_copyid_img, "method 'incomeClick'");
    meCopyidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jianjie, "method 'incomeClick'");
    llJianjieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.incomeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled before the listeners are removed; every listener view was saved
    // in this class, so clearing these fields does not affect listener removal.
    target.recharge_gv = null;
    target.editUsernameEt = null;
    target.editSignnameEt = null;
    target.edit_title_save_bt = null;
    target.scrollView = null;
    target.recyclerPhoto = null;
    target.ll_photo_1 = null;
    target.llBottom = null;
    target.tvDelete = null;
    target.ivGuidePos = null;
    target.editCity = null;
    target.editWork = null;
    target.editEmotional = null;
    target.editBody = null;
    target.edit_sex_et = null;
    target.edit_shengri_et = null;
    target.me_uni_id_tv = null;
    target.tv_baifenbi = null;
    target.mProgress = null;

    // Detaching each listener removes the views' references to the fragment held by the anonymous
    // listeners.
    editUsernameView.setOnClickListener(null);
    editUsernameView = null;
    editSignnameView.setOnClickListener(null);
    editSignnameView = null;
    editTitleSaveView.setOnClickListener(null);
    editTitleSaveView = null;
    llPhoto1View.setOnClickListener(null);
    llPhoto1View = null;
    editCityView.setOnClickListener(null);
    editCityView = null;
    editWorkView.setOnClickListener(null);
    editWorkView = null;
    editEmotionalView.setOnClickListener(null);
    editEmotionalView = null;
    editBodyView.setOnClickListener(null);
    editBodyView = null;
    meCopyidView.setOnClickListener(null);
    meCopyidView = null;
    llJianjieView.setOnClickListener(null);
    llJianjieView = null;

    // The parent binding is released last.
    super.unbind();
  }
}
