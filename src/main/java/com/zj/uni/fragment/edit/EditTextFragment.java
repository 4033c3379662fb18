/*
 * Text editor screen for the nickname (request code 1000) or the personal signature (1001), opened
 * through newInstance with the code and the current text. The code picks the title, the length
 * limit and the counter, and the counter updates as the user types. Tapping done hands the edited
 * text back to the previous fragment under the key "text"; tapping back returns without data.
 */
package com.zj.uni.fragment.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.support.util.InputMethodUtils;

public class EditTextFragment extends BaseFragment {
    private int requestCode;
    private String fromString;
    TextView toolbarTitle;
    TextView toolbarRightTv;
    ImageView ivToolbarLeft;
    EditText etText;
    TextView tvCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_text;
    }

    /**
     * Arguments are stored under "code" and "string" and read back in initEventAndData.
     */
    public static EditTextFragment newInstance(int requestCode, String fromString) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", requestCode);
        bundle.putString("string", fromString);
        EditTextFragment fragment = new EditTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        offsetStatusView(R.id.cl_whole);
        requestCode = getArguments().getInt("code");
        fromString = getArguments().getString("string");
        initToolbar();
    }

    private void initToolbar() {
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("完成");
        // The watcher is added before setText, so setting the initial text already updates the
        // counter; for code 1001 this is the only initial counter update.
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 1000: 昵称, 1001: 个性签名
                if (requestCode == 1000) {
                    tvCount.setText(s.length() + "/10");
                } else if (requestCode == 1001) {
                    tvCount.setText(s.length() + "/30");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etText.setText(fromString);
        if (requestCode == 1000) {
            toolbarTitle.setText("昵称");
            if (requestCode == 1000) {
                tvCount.setText(fromString.length() + "/10");
            } else if (requestCode == 1001) {
                tvCount.setText(fromString.length() + "/30");
            }
            // LengthFilter(10) matches the "/10" counter; the filters are set after setText, so
            // they limit later edits and do not trim the initial text.
            etText.setFilters(new InputFilter[]{
                    InputMethodUtils.filter2,
                    InputMethodUtils.filter3,
                    new InputFilter.LengthFilter(10)
            });
        } else if (requestCode == 1001) {
            toolbarTitle.setText("个性签名");
            etText.setFilters(new InputFilter[]{
                    InputMethodUtils.filter2,
                    InputMethodUtils.filter3,
                    new InputFilter.LengthFilter(30)
            });
        }
    }

    /**
     * Back returns code 0 with no data and done returns -1 with the text under "text", the same
     * values as Activity.RESULT_CANCELED and RESULT_OK.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_left:
                setFragmentResult(0, null);
                pop();
                break;
            case R.id.toolbar_right_tv:
                Bundle bundle = new Bundle();
                bundle.putString("text", etText.getText().toString());
                setFragmentResult(-1, bundle);
                pop();
                break;
        }
    }
}
