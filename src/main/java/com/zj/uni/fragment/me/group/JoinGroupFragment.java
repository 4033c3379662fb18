/*
 * Screen where the user types a group ID and submits a join request. Clicks from the confirm
 * button and both toolbar controls arrive in onClick, which either parses the ID and hands it to
 * the presenter or finishes the host activity. The presenter reports back through onSuccess, which
 * shows a toast and closes the activity a second later.
 */
package com.zj.uni.fragment.me.group;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.support.util.HandlerUtil;
import com.zj.uni.support.util.ToastUtils;
import com.zj.uni.widget.PasswordInputView;

import me.yokeyword.fragmentation.SupportHelper;

public class JoinGroupFragment extends MVPBaseFragment<JoinGroupContract.View, JoinGroupPresenter>implements View.OnClickListener, JoinGroupContract.View {


    PasswordInputView mGroutIdEdit;
    TextView mSureText;
    ImageView ivToolbarLeft;
    TextView toolbarTitle;
    TextView toolbarRightTv;

    public static JoinGroupFragment newInstance() {
        return new JoinGroupFragment();
    }

    /**
     * Runs with the views already bound; hides the title, turns the right toolbar text into a skip
     * action and opens the keyboard on the ID field.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mSureText.setOnClickListener(this);
        toolbarTitle.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.VISIBLE);
        toolbarRightTv.setText("跳过");
        mGroutIdEdit.setTextColor(Color.parseColor("#2A2A2A"));
        mGroutIdEdit.getEditText().requestFocus();
        SupportHelper.showSoftInput(mGroutIdEdit.getEditText());
    }


    @Override
    public void onSuccess() {
        ToastUtils.showShortToast(getContext(), "加入小组申请成功");
        // The one-second delay keeps the toast visible before the screen closes; the null check
        // covers the fragment being detached by then.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }, 1000l);
    }

    @Override
    public void onFailure() {

    }


    /**
     * A back press closes the whole host activity, and the base class result is still returned.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_text:
                // An empty field stops here with a prompt; otherwise the text is parsed as a long
                // and sent.
                if (TextUtils.isEmpty(mGroutIdEdit.getEditContent())) {
                    ToastUtils.showShortToast(getContext(), "请输入小组ID");
                    return;
                }
                try {
                    presenter.joinGroup(Long.valueOf(mGroutIdEdit.getEditContent()));
                } catch (Exception e) {
                }
                break;
            // The skip text and the back arrow share one branch, so both close the host activity.
            case R.id.toolbar_right_tv:
            case R.id.iv_toolbar_left:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_join_group;
    }
}
