/*
 * Hosts a web page in a full-screen fragment with a toolbar title, a progress bar and a JavaScript
 * bridge named "android". Setup reads up to four positional arguments, configures the web view
 * (either engine, as the view reports), installs a client that keeps links on the app's or the
 * opening page's host in place and hands the rest to the system, then loads the URL. The page can
 * call the bridge to open recharge, close itself or push another instance of this fragment. The
 * bridge's recharge call sets reload, which onResume reads to refresh the page once. EventBus
 * events carry script back into the page, and onDestroyView tears the web view down.
 */
package com.zj.uni.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.fragment.roomdialog.share.ShareDialog2Fragment;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.data.BannerBean;
import com.zj.uni.support.im.entity.SendJSBridgeBean;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.SDKVersionUtils;
import com.zj.uni.support.widget.webView.CustomWebChromeClient;
import com.zj.uni.support.widget.webView.CustomWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Each instance is built through newInstance and shows one URL, optionally with a share button
 * when a banner is passed.
 */
public class WebViewFragment extends BaseFragment {

    @BindView(R.id.top_toolbar)
    protected Toolbar topToolbar;
    @BindView(R.id.title_tv)
    TextView toolbarTitle;
    @BindView(R.id.title_detail)
    ImageView titleDetail;
    @BindView(R.id.web_view)
    CustomWebView mWebview;
    @BindView(R.id.prog)
    ProgressBar prog;

    private String mTitleStr;
    private BannerBean bannerBean;
    private String mClickUrl;
    private ShareDialog2Fragment mShareDialogFragment;
    /**
     * Set to 1 by the bridge's jumpRecharge; onResume reloads the page once and resets it to 0, so
     * returning from recharge shows fresh data.
     */
    private int reload = 0;
    /**
     * When true, the toolbar is offset by the status bar height through offsetStatusView.
     */
    private boolean needSetMargin;

    /**
     * Arguments are positional: title, URL, optional margin flag, optional BannerBean; for example
     * newInstance(title, url, false) gives three items, no banner and a hidden share icon.
     */
    public static WebViewFragment newInstance(Object... parameters) {
        final Bundle args = new Bundle();
        final WebViewFragment fragment = new WebViewFragment();
        args.putSerializable("fragment_args", parameters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        _mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Without arguments the method returns before registering with EventBus or loading
        // anything.
        if (null == mParameters) {
            return;
        }
        EventBus.getDefault().register(this);
        if (mParameters.length >= 3) {
            // A third argument must be a Boolean, or the cast throws.
            needSetMargin = (boolean) mParameters[2];
        }
        // The banner is read only when exactly four arguments are given; three or five leave it
        // null.
        if (mParameters.length == 4) {
            bannerBean = (BannerBean) mParameters[3];
        }
        if (mParameters.length > 0) {
            mTitleStr = (String) mParameters[0];
        }
        if (mParameters.length > 1) {
            mClickUrl = (String) mParameters[1];
        }
        initTitleBar();
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        //给webview设置点击检测后跳转页面的方法
        mWebview.addJavascriptInterface(new JavaScriptinterface(getActivity()), "android");
        // Two engines expose separate client classes, so the same handling is written once per
        // type.
        if (mWebview.isUseX5()) {
            ((WebView) mWebview.getWebView()).setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any certificate error stops the load instead of proceeding.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (loadsHere(url)) {
                        view.loadUrl(url);
                    } else {
                        openOutside(url);
                    }
                    // Returning true means the web view never follows a link on its own; each link
                    // is either reloaded here by loadsHere's choice or passed to openOutside.
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView webView, String s) {

                }
            });
        } else {
            ((android.webkit.WebView) mWebview.getWebView()).setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    if (loadsHere(url)) {
                        view.loadUrl(url);
                    } else {
                        openOutside(url);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(android.webkit.WebView webView, String s) {

                }
            });
        }

        // Progress below 100 shows the bar with that value; exactly 100 hides it.
        mWebview.setCustomWebChromeClient(new CustomWebChromeClient(mWebview.isUseX5()) {
            @Override
            public void progressChanged(View webView, int progressNum) {
                // The check skips updates once views are no longer bound.
                if (prog != null) {
                    if (progressNum == 100) {
                        prog.setVisibility(View.GONE);
                    } else {
                        prog.setVisibility(View.VISIBLE);
                        prog.setProgress(progressNum);
                    }
                }
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setTextZoom(100);

        String ua = mWebview.getSettings().getUserAgentString();
        // Appends the formatted app-version suffix to the engine's default agent string, so
        // servers can tell in-app requests apart.
        mWebview.getSettings().setUserAgentString(ua + String.format(getString(R.string.webview_user_agent), EnvironmentUtils.GeneralParameters.getProcessAppVersion()));
        // mClickUrl is also the base for loadsHere's host comparison, so later links are judged
        // against this first page's host.
        mWebview.loadUrl(mClickUrl);
        if (needSetMargin) {
            offsetStatusView(R.id.top_toolbar);
        }
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);


    }

    /**
     * A link on the app's servers, or on the host of the page this screen opened, loads here where
     * the page can call the bridge; any other link opens outside the app.
     */
    private boolean loadsHere(String url) {
        String host = Uri.parse(url).getHost();
        return APIConfig.isAppHost(url) || (host != null && host.equals(Uri.parse(mClickUrl).getHost()));
    }

    /**
     * Any failure to start an activity, such as no app handling the URL, is caught and only
     * printed.
     */
    private void openOutside(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            // The navigation listener is attached only on API 21 and later.
            topToolbar.setNavigationOnClickListener(view -> onNavigationClick());
        }
        toolbarTitle.setText(mTitleStr);
        // The share icon is shown only when a banner was passed, matching the check in
        // onViewClicked.
        if (null != bannerBean) {
            titleDetail.setVisibility(View.VISIBLE);
        } else {
            titleDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // With more than one fragment in this manager the top one is popped; otherwise the hosting
        // activity closes. Returning true marks the back press as handled.
        if (getFragmentManager().getFragments().size() > 1) {
            pop();
        } else {
            _mActivity.finish();
        }
        return true;
    }

    /**
     * Methods marked with JavascriptInterface are called from the page's script on a background
     * thread, not the main thread.
     */
    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jumpRecharge() {
            // Set before leaving, so that onResume on return reloads the page.
            reload = 1;
            RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
        }

        @JavascriptInterface
        public void closeGameWebview() {
            // Posted to the UI thread because the bridge call arrives off it and fragment
            // navigation must run on the main thread.
            _mActivity.runOnUiThread(() -> onBackPressedSupport());
        }

        @JavascriptInterface
        public void skipToOtherPage(String url) {
            // Pushes a new instance with a fixed title, the given URL and no status bar offset.
            start(WebViewFragment.newInstance("玩法介绍", url, false));
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the fragment's own pause, and only when
        // SDKVersionUtils.hasHoneycomb() allows it.
        if (mWebview != null && SDKVersionUtils.hasHoneycomb()) {
            mWebview.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != mWebview) {
            if (reload == 1) {
                mWebview.reload();
                reload = 0;
            }
            if (SDKVersionUtils.hasHoneycomb()) {
                mWebview.onResume();
            }
        }
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Focus is taken so that the key listener receives the Back key; it returns true for every
        // key, so the view consumes each key event it gets, not only Back.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackPressedSupport();
                }
                return true;
            }
        });
        hideSoftInput();
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus before the web view is released.
        EventBus.getDefault().unregister(this);
        if (mWebview != null) {
            // Loading blank content and clearing history before destroy stops the current page;
            // removing the view from its parent first detaches it from the layout.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            // Nulling the field makes the null checks in onPause and onResume skip the web view
            // after this point.
            mWebview = null;
        }
        super.onDestroyView();
    }

    /**
     * One dialog instance is reused; its arguments are refreshed with the current banner each
     * time, and it is shown only while the activity is not finishing and the dialog is not already
     * added, visible or being removed, so repeated taps do not stack dialogs.
     */
    private void showShareDialog() {
        if (null == mShareDialogFragment) {
            mShareDialogFragment = new ShareDialog2Fragment();
        }
        Bundle args = new Bundle();
        args.putSerializable("fragment_args", new Object[]{bannerBean});
        mShareDialogFragment.setArguments(args);
        if (!getActivity().isFinishing() && !mShareDialogFragment.isAdded() && !mShareDialogFragment.isVisible() && !mShareDialogFragment.isRemoving()) {
            mShareDialogFragment.show(getActivity().getSupportFragmentManager(), "ShareDialog2Fragment");
        }
    }

    @OnClick({R.id.title_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_detail:
                if (null != bannerBean) {
                    showShareDialog();
                }
                break;
        }
    }


    /*
    将传进来的参数传到js中
     */
    @Subscribe
    public void onEvent(SendJSBridgeBean bridgeBean) {
        // Script runs only when the gift event carries data; channel types 1, 2 and 3 each pass
        // getDatas() to the page, and any other type does nothing.
        if(bridgeBean.getIm140Gift().getData()!=null){
            LogUtils.e("wcggg"," 参数=" + bridgeBean.getDatas());
            if(bridgeBean.getIm140Gift().getData().getChannelType() == 1){
                mWebview.setEvaluateJavascript(bridgeBean.getDatas());
            }else if(bridgeBean.getIm140Gift().getData().getChannelType() == 2){
                mWebview.setEvaluateJavascript(bridgeBean.getDatas());
            }else if(bridgeBean.getIm140Gift().getData().getChannelType() == 3){
                mWebview.setEvaluateJavascript(bridgeBean.getDatas());
            }
        }

    }
}
