/*
 * Shows a phone-binding error message as the title of a fragment page and handles its buttons. The
 * message is the first argument passed to newInstance, read back through the base class's
 * mParameters. Each of the three buttons closes the page; only the skip button also marks the host
 * activity's result as cancelled.
 */
package com.zj.uni.activity.bindPhone;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;

/**
 * 绑定手机错误显示fragment
 */
public class BindErrorFragment extends BaseFragment{
    TextView tvTitle;
    ImageView ivBack;
    TextView tvRight;
    TextView tvChangePhone;

    private String message; //信息显示

    public static BindErrorFragment newInstance(Object... parameters){
        Bundle args = new Bundle();
        BindErrorFragment fragment = new BindErrorFragment();
        // The varargs array is stored as one Serializable, so each argument must itself be
        // serializable when the Bundle is saved.
        args.putSerializable("fragment_args", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId(){
        return R.layout.fragment_bind_error;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState){
        if(mParameters != null && mParameters.length > 0){
            // The first argument must be a String, or this cast throws; with no arguments, message
            // stays null and the title shows empty.
            message = (String)mParameters[0];
        }
        tvTitle.setText(message);
    }

    public void onViewClicked(View view){
        switch(view.getId()){
            case R.id.iv_back:  //左上角后退
                pop();
                break;
            case R.id.tv_change_phone:  //重新输入手机号码
                pop();
                break;
            case R.id.tv_right: //先别绑定
                // The activity result is set before pop, while the fragment is still attached and
                // getActivity returns its host.
                getActivity().setResult(Activity.RESULT_CANCELED);
                pop();
                break;
            default:
                break;
        }
    }
}
