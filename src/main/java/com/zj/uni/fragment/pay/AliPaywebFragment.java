package com.zj.uni.fragment.pay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zj.uni.R;
import com.zj.uni.base.BaseFragment;
import com.zj.uni.support.util.PromptUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉起支付宝相关界面
 */
public class AliPaywebFragment extends BaseFragment {
    /**
     * Dereferenced in initEventAndData without a null check, so it must already be bound when that
     * method runs.
     */
    WebView mWebView;
    private static final String ALI_ORDER_INFO = "aliOrderInfo";


    /**
     * Stores the order URL under ALI_ORDER_INFO, where initEventAndData reads it back, so
     * instances should be created here and not with the bare constructor.
     */
    public static AliPaywebFragment getInstance(String ali_order_info) {
        AliPaywebFragment activity = new AliPaywebFragment();
        //请求数据
        Bundle bundle = new Bundle();
        bundle.putString(ALI_ORDER_INFO, ali_order_info);
        activity.setArguments(bundle);
        return activity;
    }

    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alipayweb;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        setBarTitle("支付结果");
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The URL must be non-null from here on, because the contains checks below call
            // methods on it.
            url = bundle.getString(ALI_ORDER_INFO);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 使其符合手机版网页
            webSettings.setSupportZoom(false);
            // 隐藏缩放按钮
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            // 支持插件
            webSettings.setPluginState(WebSettings.PluginState.ON);

            // The "pay/ali" test runs first, so a URL containing both substrings takes the Alipay
            // path.
            if (url.contains("pay/ali")) {
                mWebView.setWebViewClient(new ALIWebViewClient());
                mWebView.loadUrl(url);
            } else if (url.contains("webchat")) {
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                Map<String, String> map = new HashMap<>();
                // The header is passed only to this first loadUrl call, so later navigations that
                // MXWebViewClient lets through are loaded without it.
                map.put("Referer", "payapp.example");
                mWebView.setWebViewClient(new MXWebViewClient());
                mWebView.loadUrl(url, map);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private class ALIWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                try {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        H5PayCallback h5PayCallback = new H5PayCallback() {
                            @Override
                            public void onPayResult(final H5PayResultModel result) {
                                final String returnCode = result.getResultCode();
                                if (returnCode.equals("9000")) {
                                    PromptUtils.getInstance().showShortToast("订单支付成功！");
                                } else if (returnCode.equals("8000")) {
                                    PromptUtils.getInstance().showShortToast("正在处理中！");
                                } else if (returnCode.equals("4000")) {
                                    PromptUtils.getInstance().showShortToast("订单支付失败！");
                                } else if (returnCode.equals("5000")) {
                                    PromptUtils.getInstance().showShortToast("重复请求！");
                                } else if (returnCode.equals("6001")) {
                                    PromptUtils.getInstance().showShortToast("用户中途取消！");
                                } else if (returnCode.equals("6002")) {
                                    PromptUtils.getInstance().showShortToast("网络连接出错！");
                                }
                                pop();
                            }
                        };
                        PayTask alipayTask = new PayTask(_mActivity);
                        boolean isIntercepted = alipayTask.payInterceptorWithUrl(url, true, h5PayCallback);
                        // 如果返回true，则说明支付拦截url成功，H5SDK已经处理支付，否则为其他链接，H5SDK会返回url给商户处理
                        if (!isIntercepted) {
                            view.loadUrl(url);
                        }
                        return true;
                    } else {
                        // 非http(s)链接不做处理
                        return true;
                    }
                } catch (Exception e) {
                    // An exception is only printed, and the method then falls through to return
                    // true, so that navigation is dropped.
                    e.printStackTrace();
                }
            return true;
        }

    }

    private class MXWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if (url.startsWith("weixin://")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    PromptUtils.getInstance().showShortToast("请安装微信最新版");

                }
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load and does not proceed.
            sslErrorHandler.cancel();
        }
    }

}
