/*
 * Lets the user enter a new password after a phone code has been verified, and submits it through
 * AboutMeModifyPasswordPresenter. Phone, code, country number and type come from the arguments.
 * The entered password is MD5-hashed before it is sent. On success, RESULT_OK goes back to the
 * caller and the screen pops.
 */
package com.zj.uni.fragment.me.addtel;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.support.util.SecurityUtils;
import com.zj.uni.support.util.StringUtils;
import com.zj.uni.widget.NumberEditText;

import me.yokeyword.fragmentation.SupportHelper;

public class AboutMeModifyPasswordFragment extends MVPBaseFragment<AboutMeModifyPasswordContract.View, AboutMeModifyPasswordPresenter> implements AboutMeModifyPasswordContract.View {


    ImageView ivBack;
    NumberEditText etPwd;
    CheckBox cbShowPwd;
    TextView tvk;
    private int type;
    private String phone;
    private String code;
    private int countryNumber;

    public static AboutMeModifyPasswordFragment newInstance(int type, String phone, int countryNumber, String code) {
        Bundle bundle = new Bundle();
        AboutMeModifyPasswordFragment aboutMeModifyPasswordFragment = new AboutMeModifyPasswordFragment();
        bundle.putInt("type", type);
        bundle.putString("phone", phone);
        bundle.putInt("countryNumber", countryNumber);
        bundle.putString("code", code);
        aboutMeModifyPasswordFragment.setArguments(bundle);
        return aboutMeModifyPasswordFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_password;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            phone = getArguments().getString("phone");
            code = getArguments().getString("code");
            countryNumber = getArguments().getInt("countryNumber");

        }
        // Input passes StringUtils.inputFilter and is capped at 18 characters, so any accepted
        // password is 6 to 18 characters long.
        etPwd.setFilters(new InputFilter[]{StringUtils.inputFilter(), new InputFilter.LengthFilter(18)});
        cbShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    String data = s.toString();
                    data = etPwd.getText().toString();
                    // The OK button is enabled only from 6 characters up. For example, "abc12" (5)
                    // leaves it disabled and "abc123" (6) enables it.
                    if (TextUtils.isEmpty(data) || data.length() <= 5) {
                        tvk.setEnabled(false);
                    } else {
                        tvk.setEnabled(true);
                    }
                } else {
                    tvk.setEnabled(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        if (etPwd != null) {
            // Shows the keyboard immediately, with no delay.
            SupportHelper.showSoftInput(etPwd);
        }

    }

    @Override
    public void resetPasswordSuccess() {
        // Hands RESULT_OK back to the screen that opened this one.
        setFragmentResult(RESULT_OK,null);
        pop();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                pop();
                break;
            case R.id.tv_ok:
                // The phone argument is parsed as a long here, and only the MD5 hex digest of the
                // typed text is sent, never the plain password.
                presenter.resetPassWord(Long.parseLong(phone), SecurityUtils.MD5.stringToMD5Hex(etPwd.getText().toString()), code, countryNumber);
                break;
        }
    }
    @Override
    public void onSupportInvisible() {
        // Hides the keyboard whenever this screen is covered or popped.
        if (etPwd != null){
            SupportHelper.hideSoftInput(etPwd);
        }
        super.onSupportInvisible();
    }
}
