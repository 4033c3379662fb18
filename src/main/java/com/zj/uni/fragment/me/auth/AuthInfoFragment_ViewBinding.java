/*
 * Connects AuthInfoFragment's form fields to views in the source layout and clears them on unbind.
 * The constructor looks up each id as a required view of the stated type. The unbind method nulls
 * the same fields and then lets the base binding release its own. Any field added to the fragment
 * with a binding annotation needs a matching lookup here and a matching null in unbind.
 */
package com.zj.uni.fragment.me.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment_ViewBinding;

public class AuthInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private AuthInfoFragment target;

    public AuthInfoFragment_ViewBinding(AuthInfoFragment target, View source) {
        super(target, source);

        this.target = target;

        // Front and back ID image views, then the person and cover sections with their image
        // views.
        target.mAuthFrontImg = Utils.findRequiredViewAsType(source, R.id.auth_front_img, "field 'mAuthFrontImg'", ImageView.class);
        target.mAuthBackImg = Utils.findRequiredViewAsType(source, R.id.auth_back_img, "field 'mAuthBackImg'", ImageView.class);
        target.auth_person_ly = Utils.findRequiredViewAsType(source, R.id.auth_person_ly, "field 'auth_person_ly'", LinearLayout.class);
        target.auth_cover_ly = Utils.findRequiredViewAsType(source, R.id.auth_cover_ly, "field 'auth_cover_ly'", LinearLayout.class);
        target.mAuthPersonImg = Utils.findRequiredViewAsType(source, R.id.auth_person_img, "field 'mAuthPersonImg'", ImageView.class);
        target.mAuthCoverImg = Utils.findRequiredViewAsType(source, R.id.auth_cover_img, "field 'mAuthCoverImg'", ImageView.class);
        // The next-step control is bound as a Button, so the layout must declare it as a Button or
        // a subclass of it.
        target.mNextStepText = Utils.findRequiredViewAsType(source, R.id.next_step_text, "field 'mNextStepText'", Button.class);
        // Name, ID number and comment inputs.
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit_text, "field 'mNameEdit'", EditText.class);
        target.mNumberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit_text, "field 'mNumberEdit'", EditText.class);
        target.tvComent = Utils.findRequiredViewAsType(source, R.id.tv_coment, "field 'tvComent'", TextView.class);
        // Four image slots, each a RelativeLayout paired with its own delete icon.
        target.llImage1 = Utils.findRequiredViewAsType(source, R.id.ll_image_1, "field 'llImage1'", RelativeLayout.class);
        target.ivDelete1 = Utils.findRequiredViewAsType(source, R.id.iv_delete_1, "field 'ivDelete1'", ImageView.class);
        target.llImage2 = Utils.findRequiredViewAsType(source, R.id.ll_image_2, "field 'llImage2'", RelativeLayout.class);
        target.ivDelete2 = Utils.findRequiredViewAsType(source, R.id.iv_delete_2, "field 'ivDelete2'", ImageView.class);
        target.llImage3 = Utils.findRequiredViewAsType(source, R.id.ll_image_3, "field 'llImage3'", RelativeLayout.class);
        target.ivDelete3 = Utils.findRequiredViewAsType(source, R.id.iv_delete_3, "field 'ivDelete3'", ImageView.class);
        target.llImage4 = Utils.findRequiredViewAsType(source, R.id.ll_image_4, "field 'llImage4'", RelativeLayout.class);
        target.ivDelete4 = Utils.findRequiredViewAsType(source, R.id.iv_delete_4, "field 'ivDelete4'", ImageView.class);
        // The jiazu row and its text input.
        target.ll_jiazu = Utils.findRequiredViewAsType(source, R.id.ll_jiazu, "field 'll_jiazu'", LinearLayout.class);
        target.jiazu_edit_text = Utils.findRequiredViewAsType(source, R.id.jiazu_edit_text, "field 'jiazu_edit_text'", EditText.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first makes any later unbind call fail
        // fast.
        AuthInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Views are nulled in the same order they were bound.
        target.mAuthFrontImg = null;
        target.mAuthBackImg = null;
        target.auth_person_ly = null;
        target.auth_cover_ly = null;
        target.mAuthPersonImg = null;
        target.mAuthCoverImg = null;
        target.mNextStepText = null;
        target.mNameEdit = null;
        target.mNumberEdit = null;
        target.tvComent = null;
        target.llImage1 = null;
        target.ivDelete1 = null;
        target.llImage2 = null;
        target.ivDelete2 = null;
        target.llImage3 = null;
        target.ivDelete3 = null;
        target.llImage4 = null;
        target.ivDelete4 = null;
        target.ll_jiazu = null;
        target.jiazu_edit_text = null;

        // The base class clears its bindings last, after this class's fields.
        super.unbind();
    }
}
