/*
 * Bottom sheet dialog that shows the PK rules as a web page. The title bar is restyled for a
 * transparent background, and the custom WebView is configured and then loads a page under the
 * agreement host. The window is set to full width and a fixed height in onActivityCreated, and the
 * back arrow only dismisses.
 */
package com.zj.uni.liteav.ui.fragment.pk;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.webView.CustomWebSettings;
import com.zj.uni.support.widget.webView.CustomWebView;

import me.jessyan.autosize.AutoSizeCompat;

public class PKRuleDialogFragment extends BaseDialogFragment {
    @BindView(R.id.iv_toolbar_left)
    ImageView ivToolbarLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    ImageView toolbarRight;
    @BindView(R.id.toolbar_right_tv)
    TextView toolbarRightTv;
    @BindView(R.id.web_view)
    CustomWebView customWebView;
    @BindView(R.id.cl_whole)
    ConstraintLayout constraintLayout;
    @BindView(R.id.v_title_deliver)
    View vTitleDeliver;


    /**
     * Settings of the bound WebView, stored when initEventAndData configures them.
     */
    CustomWebSettings settings;

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_pk_rule;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //加载标题栏
        initTitleBar();

        // Undoes AndroidAutoSize's density adaptation on this resources object before the WebView
        // is set up.
        AutoSizeCompat.cancelAdapt(getResources());

        settings = customWebView.getSettings();
        // Fixes page text zoom at 100 percent, whatever the system font setting.
        settings.setTextZoom(100);
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network each time, so an edited rule page
        // appears on the next open.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        customWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        customWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        // A transparent WebView lets the dialog's own background show through.
        customWebView.setBackgroundColor(0x00000000);

        // The relative path is appended to the host string as is.
        customWebView.loadUrl(APIConfig.getAgreementHost() + "xieyi/pk-rule.html");

    }

    //加载标题栏
    private void initTitleBar() {
        toolbarTitle.setText("规则说明");
        // Both right-side toolbar controls are hidden, leaving only the back arrow and title.
        toolbarRight.setVisibility(View.GONE);
        toolbarRightTv.setVisibility(View.GONE);

        // White icon and title on a transparent bar, with a grey divider under it.
        ivToolbarLeft.setImageResource(R.mipmap.ic_back_white);
        toolbarTitle.setTextColor(Color.WHITE);
        constraintLayout.setBackgroundColor(0x00000000);
        vTitleDeliver.setBackgroundColor(Color.parseColor("#666666"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same window setup as the random PK dialog apart from the height.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        win.setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画

        //width 为全屏 height为360dp
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(360));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Unlike the random and settings dialogs, the back arrow here does not reopen the PK dialog.
     */
    @OnClick(R.id.iv_toolbar_left)
    public void onViewClicked() {
        dismiss();
    }
}
