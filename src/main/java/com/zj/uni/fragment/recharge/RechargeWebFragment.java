/*
 * Shows the recharge pay-center page in a CustomWebView, which is backed either by the X5 engine
 * or by the system WebView. initEventAndData builds the page URL with the user id and access token
 * as query parameters and installs a WebViewClient for whichever engine is in use. That client
 * keeps http(s) links in the view with a Referer header and hands other schemes to the system. The
 * method then sets up progress, settings and the user agent, and loads the page. The back key and
 * the toolbar both go to onBackPressedSupport, which leaves only from a page on the share host and
 * otherwise returns to the start URL.
 */
package com.zj.uni.fragment.recharge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.message.chat.ChatListFragment;
import com.zj.uni.fragment.pay.PayListFragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.storage.cache.Cache;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SDKVersionUtils;
import com.zj.uni.support.widget.webView.CustomWebChromeClient;
import com.zj.uni.support.widget.webView.CustomWebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RechargeWebFragment extends BaseFragment  {

    private String mTitleStr;
    private String mClickUrl;
    private boolean needSetMargin;// 是否需要设置顶部 margin
    /**
     * Set to 1 by jumpRechargeXieyi. While it is 1, onResume reloads the page each time it runs.
     */
    private int reload = 0;

    /**
     * These views are used in initEventAndData and initToolbar without null checks, so they must
     * be bound before those methods run.
     */
    CustomWebView mWebview;
    ProgressBar prog;
    Toolbar recharge_toolbar;
    TextView recharge_title_detail_bt;
    /**
     * The params array is stored under "fragment_args", but initEventAndData sets its own title
     * and URL without reading it.
     */
    public static RechargeWebFragment newInstance(Object... params) {

        Bundle args = new Bundle();
        RechargeWebFragment fragment = new RechargeWebFragment();
        args.putSerializable("fragment_args", params);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recharge_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        _mActivity.getWindow().setFlags(16777216, 16777216);
        needSetMargin = true;
        mTitleStr = "钻石充值";
        String url;
        url = APIConfig.getShareHostWithHTTPS()+"vipcn/payCenter.html";
        // Chooses the separator for the query parameters. The pay-center path has no "?", so the
        // result is ".../payCenter.html?userId=<id>&accessToken=<token>".
        boolean hasParamSign = url.contains("?");
        mClickUrl = hasParamSign ? (url + "&") : (url + "?");
        mClickUrl += "userId=" + Cache.getUserInfo().getUserId()
                + "&accessToken=" + Cache.getAccessToken().getAccessToken();
        setBarTitle(mTitleStr);
        initToolbar();
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes JavaScriptinterface to page scripts as the global "android", so a page calls it
        // as window.android.jumpKefu().
        mWebview.addJavascriptInterface(new JavaScriptinterface(getActivity()), "android");
        //本地js调用安卓类的方法
        if (mWebview.isUseX5()) {
            ((WebView)mWebview.getWebView()).setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // 证书校验失败时中止加载
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // http and https links are reloaded in this view with the share host as the
                    // Referer. Returning true tells the engine not to load the original request
                    // itself.
                    if (url.startsWith("http:") || url.startsWith("https:")) {

                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", APIConfig.getShareHostWithHTTPS());

                        view.loadUrl(url, extraHeaders);
                    } else {
                        try {
                            Uri uri = Uri.parse(url);

                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (url.startsWith("weixin://")) {
                                PromptUtils.getInstance().showShortToast("请安装微信最新版");
                            }
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }
            });
        } else {
            ((android.webkit.WebView)mWebview.getWebView()).setWebViewClient(new android.webkit.WebViewClient() {
                @TargetApi(Build.VERSION_CODES.ECLAIR)
                @Override
                public void onReceivedSslError(android.webkit.WebView webView, android.webkit.SslErrorHandler sslErrorHandler, android.net.http.SslError sslError) {
                    // 证书校验失败时中止加载
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        // On release 4.4.4 the system WebView loads http(s) links itself, without
                        // the extra Referer header.
                        if ("4.4.4".equals(Build.VERSION.RELEASE)) {
                            return false;
                        } else {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", APIConfig.getShareHostWithHTTPS());

                            view.loadUrl(url, extraHeaders);
                        }
                    } else {
                        try {
                            Uri uri = Uri.parse(url);

                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (url.startsWith("weixin://")) {
                                PromptUtils.getInstance().showShortToast("请安装微信最新版");
                            }
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                }
            });
        }

        // Hides the progress bar at 100 and otherwise shows it with the current value. Nothing
        // happens if prog is not bound.
        mWebview.setCustomWebChromeClient(new CustomWebChromeClient(mWebview.isUseX5()) {
            @Override
            public void progressChanged(View webView, int progress) {
                if (prog != null) {
                    if (progress == 100) {
                        prog.setVisibility(View.GONE);
                    } else {
                        prog.setVisibility(View.VISIBLE);
                        prog.setProgress(progress);
                    }
                }
            }
        });
        mWebview.getSettings().setJavaScriptEnabled(true);

        // 本地存储 Web Storage
        mWebview.getSettings().setDomStorageEnabled(true);

        // Fixes text zoom at 100%, so the system font-size setting does not scale the page.
        mWebview.getSettings().setTextZoom(100);

        String ua = mWebview.getSettings().getUserAgentString();
        // Appends a suffix to the engine's default user agent, built from the webview_user_agent
        // string resource and the app version.
        mWebview.getSettings().setUserAgentString(ua + String.format(getString(R.string.webview_user_agent), EnvironmentUtils.GeneralParameters.getProcessAppVersion()));


        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", APIConfig.getShareHostWithHTTPS());

        // On release 4.4.4 the start URL is opened through a script redirect inside HTML that is
        // loaded with the share host as its base URL. On every other release the URL is loaded
        // directly with the Referer header.
        if ("4.4.4".equals(Build.VERSION.RELEASE)) {
            String data = "<script>window.location.href=\"" + mClickUrl + "\";</script>";

            mWebview.loadDataWithBaseURL(APIConfig.getShareHostWithHTTPS(),data, "text/html", "utf-8", null);
        } else {
            mWebview.loadUrl(mClickUrl, extraHeaders);
        }
            // needSetMargin is set to true earlier in this method, so the app bar is always offset
            // for the status bar here.
            if (needSetMargin) {// 设置状态栏撑开父布局
                offsetStatusView(R.id.appbar);
            }

            mWebview.getSettings().setUseWideViewPort(true);
            mWebview.getSettings().setLoadWithOverviewMode(true);
    }

    private void initToolbar() {
        // Toolbar navigation uses the same back handling as the hardware back key.
        recharge_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        recharge_title_detail_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title button opens PayListFragment on top of this fragment.
                start(PayListFragment.getInstance());
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // This event is posted on every back press, before the method decides whether to leave or
        // to navigate.
        EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_GET_FIRST_RECHARGE_STATE));
        // Compares against the share host with its scheme removed, so http and https pages on that
        // host both count as the pay center.
        if (mWebview.getUrl().contains(APIConfig.getShareHostWithHTTPS().replace("https://", "").replace("http://", ""))) {
            // With only this fragment left, the activity is finished; otherwise the base class
            // handles the back press and its result is returned.
            if (getFragmentManager().getFragments().size() == 1) {
                //如果 当前fragment只剩下一个 就说明是 浏览器最初的activity 直接点击返回键就关闭它
                _mActivity.finish();

            } else {
                return super.onBackPressedSupport();
            }
        } else {
            // On a page off the share host, back returns the WebView to the start URL instead of
            // leaving. This load sends no Referer header.
            mWebview.loadUrl(mClickUrl);
        }
        return true;
    }

    @Override
    public void onPause() {
        if (mWebview != null) {
            if (SDKVersionUtils.hasHoneycomb()) {
                mWebview.onPause();
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebview != null) {
            // The flag is 1 once the agreement page has been opened from a page script, so the pay
            // page is reloaded when the user comes back.
            if (reload == 1) {
                mWebview.reload();
            }
            if (SDKVersionUtils.hasHoneycomb()) {
                mWebview.onResume();
            }
        }
        super.onResume();

        // The fragment's view is made focusable and given focus so the key listener below receives
        // key events. Only a back key-down calls onBackPressedSupport.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onBackPressedSupport();
                }
                return true;
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDestroyView() {
        // 注意清除所有和webview相关的，否则会导致webview泄露内存
        if (mWebview != null) {
            // Replaces the content with an empty page before the history is cleared. The view is
            // then detached from its parent before destroy() is called.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

            // 离开当前页面，webview内部就没历史了，就不能按浏览器前进后退跳转了
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            // Setting the field to null lets onPause and onResume skip the WebView once the view
            // is destroyed.
            mWebview = null;
        }
        super.onDestroyView();
    }

    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * 与js交互时用到的方法，在js里直接调用的
         */
        @JavascriptInterface
        public void jumpRechargeXieyi() {
            // The flag is set before the agreement page opens, so the pay page reloads when this
            // fragment resumes.
            reload = 1;
            start(WebViewFragment.newInstance("充值协议", APIConfig.getAgreementHost()+"userRecharge.html"));
        }

        @JavascriptInterface
        public void jumpKefu() {
            // Opens the chat list in its own activity, passing -2 and the title "在线客服".
            RouterFragmentActivity.start(getContext(), ChatListFragment.class, (long)-2, "在线客服");
        }
    }
}
