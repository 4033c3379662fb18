/*
 * Screen for editing the reply text stored as the user's attentionAutoResp. It prefills the field
 * from the cached user info and keeps a live character count. On save it rejects sensitive text
 * before handing the text to the presenter. The callbacks then run in sequence: after the save
 * succeeds, this fragment asks for fresh user info, and only when that returns does it close the
 * hosting activity, so the cache holds the new text before the screen goes away.
 */
package com.zj.uni.fragment.autoReply;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zj.uni.R;
import com.zj.uni.base.MVPBaseFragment;
import com.zj.uni.support.result.StringResultBean;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.InputMethodUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SensitiveWordUtil;
import com.zj.uni.utils.umeng.UMengConfig;

public class AutoReplyFragment extends MVPBaseFragment<AutoReplyContract.View, AutoReplyPresenter>
        implements AutoReplyContract.View {
    TextView raply_number_tv;
    EditText raply_et;
    TextView raply_save_tv;
    protected Toolbar raply_toolbar;
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        intiActionBar();
        raply_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Recounts after every edit; the 200 matches the LengthFilter below, so the
                // counter can't pass 200/200.
                raply_number_tv.setText(s.length() +"/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        raply_et.setFilters(new InputFilter[]{
                InputMethodUtils.filter2,
                InputMethodUtils.filter3,
                new InputFilter.LengthFilter(200)
        });
        String attentionAutoResp = Cache.getUserInfo().getAttentionAutoResp();
        if(!TextUtils.isEmpty(attentionAutoResp)){
            raply_et.setText(attentionAutoResp);
            String content = raply_et.getText().toString();
            // setText runs the field's input filters, so the shown text can end up shorter than
            // the cached one; the length check keeps setSelection from pointing past the end,
            // which would throw.
            if (!TextUtils.isEmpty(content) && content.length() == attentionAutoResp.length()){
                raply_et.setSelection(attentionAutoResp.length());
            }
        }
    }


    private void intiActionBar(){
        // Below API 21 no navigation listener is set on the toolbar here.
        if (Build.VERSION.SDK_INT >= 21) {
            raply_toolbar.setNavigationOnClickListener(view -> {
                UMengConfig.onEvent("Uni_4010040");
                onNavigationClick();
            });
        }
    }
    public void AutoReplyClick(View view) {
        switch (view.getId()){
            case R.id.raply_save_tv:
                // Trimmed before both the sensitive-word check and the upload, so surrounding
                // spaces are not saved by this path.
                String raply_text = raply_et.getText().toString().trim();
                //-----判断是否包含敏感词汇
                if (SensitiveWordUtil.getInstance().isSensitiveWord(raply_text)) {
                    PromptUtils.getInstance().showShortToast("您输入的信息过于敏感,请重新输入");
                    return;
                }

                UMengConfig.onEvent("Uni_4010039");
                presenter.setAutoReplyText(raply_text);
                break;
        }
    }

    @Override
    public void setAutoReplyTextSuccess(StringResultBean bean) {
        PromptUtils.getInstance().showShortToast("关注自动回复信息保存成功");
        // Reloads the user info before closing; getUseronfoSuccess then finishes the activity.
        presenter.getUserInfo();
    }

    @Override
    public void getUseronfoSuccess() {
        _mActivity.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_raply;
    }



    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle, Intent resultData) {
        super.onFragmentResult(requestCode, resultCode, bundle, resultData);
    }
}
