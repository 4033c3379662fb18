/*
 * Shows a centered dialog with a title line above a web page, both taken from the fragment
 * arguments, and closes it when the close icon is tapped. newInstance stores the title and URL in
 * the Bundle, and initEventAndData reads them back after the views are bound. The dialog must
 * therefore be created through newInstance, because a fragment with no arguments set returns null
 * from getArguments().
 */
package com.zj.uni.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zj.uni.R;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.support.util.DisplayUtils;
import com.zj.uni.support.widget.webView.CustomWebSettings;
import com.zj.uni.support.widget.webView.CustomWebView;

import butterknife.BindView;
import butterknife.OnClick;
import me.jessyan.autosize.AutoSizeCompat;

public class WebViewRuleDialogFragment extends BaseDialogFragment {
    public static final String TAG = WebViewRuleDialogFragment.class.getSimpleName();
    public static final String DIALOG_WEBVIEW_TITLE = "dialogWebViewTitle";
    public static final String DIALOG_WEBVIEW_URL = "dialogWebViewUrl";

    @BindView(R.id.tv_1)TextView contentView;
    @BindView(R.id.web_view)CustomWebView webView;

    /**
     * The keys written here must match the ones read back in initEventAndData. A null title or url
     * is stored as given and later passed to setText or loadUrl.
     */
    public static WebViewRuleDialogFragment newInstance(String title, String url){
        Bundle args = new Bundle();
        WebViewRuleDialogFragment fragment = new WebViewRuleDialogFragment();
        args.putString(DIALOG_WEBVIEW_TITLE, title);
        args.putString(DIALOG_WEBVIEW_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setWidth() {
        // Makes the dialog dp2px(100) pixels narrower than whatever width the base class picks.
        return super.setWidth() - DisplayUtils.dp2px(100);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        //禁止适配
        AutoSizeCompat.cancelAdapt(getResources());
        String title = getArguments().getString(DIALOG_WEBVIEW_TITLE);
        String url = getArguments().getString(DIALOG_WEBVIEW_URL);

        contentView.setText(title);
        CustomWebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        // JavaScript is switched on before loadUrl so that scripts on the first page can run.
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @OnClick(R.id.iv_close_dlg)
    public void onClickBtn(View view){
        // The close icon is the only dismiss path wired in this class.
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_layout_scrap_to_gift_rule;
    }

    @Override
    protected int setGravity() {
        return Gravity.CENTER;
    }

}
