/*
 * Shows a web page, either a game or an activity page, in a full-width, bottom-anchored,
 * transparent dialog, using whichever engine CustomWebView reports: X5 or the system WebView.
 * initEventAndData reads the URL and type from the arguments, shows a progress dialog, installs a
 * matching WebViewClient, configures the settings and loads the page. Page scripts call back
 * through JavaScriptinterface to close the dialog or open native screens, and EventBus delivers
 * SendJSBridgeBean payloads that are evaluated in the page. Registration with EventBus happens in
 * initEventAndData and ends in onDestroyView, which also tears down the web view.
 */
package com.zj.uni.fragment.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zj.uni.R;
import com.zj.uni.activity.RouterFragmentActivity;
import com.zj.uni.base.BaseDialogFragment;
import com.zj.uni.fragment.WebViewFragment;
import com.zj.uni.fragment.recharge.Rechargefragment;
import com.zj.uni.liteav.ui.FragmentEvent;
import com.zj.uni.liteav.ui.FragmentEventKey;
import com.zj.uni.support.config.APIConfig;
import com.zj.uni.support.im.entity.SendJSBridgeBean;
import com.zj.uni.support.util.EnvironmentUtils;
import com.zj.uni.support.util.LogUtils;
import com.zj.uni.support.util.PromptUtils;
import com.zj.uni.support.util.SDKVersionUtils;
import com.zj.uni.support.widget.webView.CustomWebSettings;
import com.zj.uni.support.widget.webView.CustomWebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WebViewDialogFragment extends BaseDialogFragment {
    CustomWebView mWebview;
    RelativeLayout rl_webview;
    public static final String DIALOG_WEBVIEW_URL = "dialogWebViewUrl";
    public static final String DIALOG_WEBVIEW_TYPE = "dialogWebViewType";
    private String loadUrl;
    /**
     * Loading indicator shown from initEventAndData until a page-finished callback or a main-frame
     * error.
     */
    ProgressDialog dialog = null;
    private IShowHuodongInterface mShowHuodongInterface;
    /**
     * Set to 1 when the page sends the user to recharge, so onResume reloads the page once on
     * return and then resets it to 0.
     */
    private int reload = 0;
    private int type;//0:游戏界面 1:活动界面

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_webview;
    }

    public static WebViewDialogFragment newInstance(String url, int type) {
        Bundle bundle = new Bundle();
        // Both values are stored as Serializable. Reading them back with getString and getInt
        // still works because the stored objects are a String and an Integer.
        bundle.putSerializable(DIALOG_WEBVIEW_URL, url);
        bundle.putSerializable(DIALOG_WEBVIEW_TYPE, type);
        WebViewDialogFragment fragment = new WebViewDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        loadUrl = getArguments().getString(DIALOG_WEBVIEW_URL);
        // A missing type reads as -1 and is handled like any type other than 0 or 1: generic
        // loading text and the default window animation.
        type = getArguments().getInt(DIALOG_WEBVIEW_TYPE, -1);
        dialog = new ProgressDialog(getActivity(), R.style.BDAlertDialog);
        dialog.setTitle(null);
        if (type == 0) {
            dialog.setMessage("游戏启动中..");
        } else {
            dialog.setMessage("正在加载中..");
        }
        dialog.show();

        mWebview.setBackgroundColor(getResources().getColor(R.color.transparent));
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Exposes JavaScriptinterface to page scripts under the name "android". It is added before
        // any page loads, so the first page can already use it.
        mWebview.addJavascriptInterface(new JavaScriptinterface(getActivity()), "android");
        // The two branches install equivalent clients for the two engines, so any change in
        // behaviour must be made in both.
        if (mWebview.isUseX5()) {
            ((WebView) mWebview.getWebView()).setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // On the X5 engine, any certificate error cancels the load.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Non-web schemes are handed to other apps as a browsable VIEW intent with
                    // component and selector cleared. If no app accepts it, the exception is
                    // caught, and for the weixin scheme the user is asked to install the app. Web
                    // URLs are loaded here with a Referer header, and returning true stops the
                    // engine from loading the URL itself.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (url.startsWith("weixin://")) {
                                PromptUtils.getInstance().showShortToast("请安装微信最新版");
                            }
                        }
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", APIConfig.getShareHostWithHTTPS());
                        view.loadUrl(url, extraHeaders);
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                    super.onReceivedError(webView, webResourceRequest, webResourceError);
                    // Errors in sub-resources are ignored. Only a failed main frame closes the
                    // progress dialog, shows a network toast and closes this dialog;
                    // dismissAllowingStateLoss is used because this callback can arrive after the
                    // host has saved its state.
                    if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    PromptUtils.getInstance().showLongToast("加载失败，请检查网络！");
                    dismissAllowingStateLoss();
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        } else {
            ((android.webkit.WebView) mWebview.getWebView()).setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            view.getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (url.startsWith("weixin://")) {
                                PromptUtils.getInstance().showShortToast("请安装微信最新版");
                            }
                        }
                    } else {
                        // On release 4.4.4, returning false leaves the load to the WebView itself,
                        // so those loads carry no added Referer header.
                        if ("4.4.4".equals(Build.VERSION.RELEASE)) {
                            return false;
                        } else {
                            Map<String, String> extraHeaders = new HashMap<>();
                            extraHeaders.put("Referer", APIConfig.getShareHostWithHTTPS());
                            view.loadUrl(url, extraHeaders);
                        }
                    }
                    return true;
                }

                @Override
                public void onPageStarted(android.webkit.WebView webView, String s, Bitmap bitmap) {
                    super.onPageStarted(webView, s, bitmap);
                }

                @Override
                public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                    // Defers to the default handling, which cancels the load on a certificate
                    // error.
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    if (request != null && !request.isForMainFrame()) {
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    PromptUtils.getInstance().showLongToast("加载失败，请检查网络！");
                    dismissAllowingStateLoss();
                }

                @Override
                public void onPageFinished(android.webkit.WebView webView, String s) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
        CustomWebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        // Appends an app-specific suffix, formatted with the app version, to the engine's default
        // user agent.
        String agent = webSettings.getUserAgentString() + String.format(getString(R.string.webview_user_agent), EnvironmentUtils.GeneralParameters.getProcessAppVersion());
        webSettings.setUserAgentString(agent);

        // Comes after the client, the JS interface and the settings are in place, so the first
        // load already uses them.
        mWebview.loadUrl(loadUrl);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the dialog exists. The window spans the screen width at full height, is pinned
        // to the bottom, has no dim behind it and has a transparent background; type 1 gets its
        // own animation.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.0f;
        attributes.width = getActivity().getResources().getDisplayMetrics().widthPixels;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        if (type == 1) {
            window.setWindowAnimations(R.style.BottomDialog_Animation_Huodong);
        } else {
            window.setWindowAnimations(R.style.BottomDialog_Animation);
        }
        window.setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void onPause() {
        if (mWebview != null && SDKVersionUtils.hasHoneycomb()) {
            mWebview.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mWebview != null) {
            // The reload runs before the page resumes and happens at most once per trip to
            // recharge.
            if (reload == 1) {
                mWebview.reload();
                reload = 0;
            }
            if (SDKVersionUtils.hasHoneycomb()) {
                mWebview.onResume();
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first means onEvent can no longer run once mWebview is set to null below.
        EventBus.getDefault().unregister(this);
        if (mWebview != null) {
            // An empty document replaces the current page before the view is cleared, detached and
            // destroyed. The null check means this teardown, and the listener call, run only when
            // a web view was still present.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
            if (mShowHuodongInterface != null) {
                mShowHuodongInterface.onShowHuodongView();
            }
        }
        super.onDestroyView();
    }


    public static boolean isShowing() {
        // Always reports false; nothing in this class tracks visibility.
        return false;
    }

    public void setShowHuodongInterface(IShowHuodongInterface showHuodongInterface) {
        mShowHuodongInterface = showHuodongInterface;
    }

    /**
     * Page scripts call these methods off the main thread, which is why closeGameWebview posts its
     * UI work to the UI thread.
     */
    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @JavascriptInterface
        public void closeGameWebview() {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Makes the container transparent first and dismisses 100 ms later. If
                        // anything here throws, for example when getContext() returns null, the
                        // dialog is dismissed at once.
                        rl_webview.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                        mWebview.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissAllowingStateLoss();
                            }
                        }, 100);
                    } catch (Exception e) {
                        dismissAllowingStateLoss();
                    }
                }
            });
        }

        @JavascriptInterface
        public void jumpRecharge() {
            // Marks the page for reload on return and opens the recharge screen, leaving this
            // dialog open.
            reload = 1;
            RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
        }

        @JavascriptInterface
        public void skipToOtherPage(String url) {
            // Opens the URL in a web page screen with a fixed title and keeps this dialog open.
            // The two-argument form uses the caller's title and closes the dialog.
            RouterFragmentActivity.start(getActivity(), WebViewFragment.class, "玩法介绍", url, false);
        }

        @JavascriptInterface
        public void skipToOtherPage(String url, String title) {
            RouterFragmentActivity.start(getActivity(), WebViewFragment.class, title, url, false);
            closeGameWebview();
        }

        @JavascriptInterface
        public void jumpRecharge(String url, String title) {
            // The url and title arguments are not used. This form opens the recharge screen and
            // closes the dialog without setting the reload flag.
            RouterFragmentActivity.start(getActivity(), Rechargefragment.class);
            closeGameWebview();
        }

        @JavascriptInterface
        public void openFirstGiftBag() {
            // Posts the gift-bag event for other subscribers, then closes this dialog.
            EventBus.getDefault().post(new FragmentEvent(FragmentEventKey.EVENT_SHOW_GIFT_BAG));
            closeGameWebview();
        }
    }


    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    public void onEvent(SendJSBridgeBean sendJSBridgeBean) {
        // Only payloads whose getIm140Gift() has data go further. Channel types 1, 2 and 3 all
        // pass the same data string to the page, and any other type is dropped.
        if (sendJSBridgeBean.getIm140Gift().getData() != null) {
            LogUtils.e("wcggg", " 参数=" + sendJSBridgeBean.getDatas());
            if (sendJSBridgeBean.getIm140Gift().getData().getChannelType() == 1) {
                mWebview.setEvaluateJavascript(sendJSBridgeBean.getDatas());
            } else if (sendJSBridgeBean.getIm140Gift().getData().getChannelType() == 2) {
                mWebview.setEvaluateJavascript(sendJSBridgeBean.getDatas());
            } else if (sendJSBridgeBean.getIm140Gift().getData().getChannelType() == 3) {
                mWebview.setEvaluateJavascript(sendJSBridgeBean.getDatas());
            }

        }
    }
}
