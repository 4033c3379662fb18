/*
 * Shows the account-cancellation notice screen. Its one action opens a customer-service dialog,
 * and the dialog's right button copies the service contact handle to the clipboard and confirms
 * with a toast.
 */
package com.zj.uni.fragment.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.utils.dialog.CenterTipDialog;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 账号注销提示
 */

public class AboutMeDestoryAccount  extends BaseFragment {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_goContact_service)
    TextView tvGoContactService;
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("账号注销");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_me_destroy_account;
    }

    @OnClick(R.id.tv_goContact_service)
    public void onClick() {
        // The left callback does nothing, so the right button, labelled for one-tap copy, is the
        // only action that has an effect.
        CenterTipDialog.getDefault().showTipDialog(_mActivity,"联系客服", "客服微信号:support_demo01", "", "一键复制", new CenterTipDialog.OnClickListener() {
            @Override
            public void onLeftBtnClick() {
            }
            @Override
            public void onRightBtnClick() {
                ClipboardManager cm = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService can return null; in that case the copy and the toast are both
                // skipped instead of failing.
                if (cm != null) {
                    ClipData mClipData = ClipData.newPlainText("text", "support_demo01");
                    cm.setPrimaryClip(mClipData);
                    PromptUtils.getInstance().showLongToast("客服微信号已经复制到粘贴板");
                }
            }
        });
    }
}
