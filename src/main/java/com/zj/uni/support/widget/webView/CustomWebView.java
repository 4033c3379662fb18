/*
 * A FrameLayout that hosts one web view, from either the X5 engine or the platform, picked when
 * the widget is built. It forwards a common set of navigation, loading, lifecycle and script calls
 * to that view. Construction also builds a matching CustomWebSettings and CustomWebViewClient from
 * the same engine flag. A chrome client or another view client is supplied later through the
 * setters, which pull the matching engine object out of the wrapper. Each forwarding method
 * branches on isUseX5 to reach the view that was created.
 */
package com.zj.uni.support.widget.webView;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.zj.uni.support.util.LogUtils;

import java.util.Map;

public class CustomWebView extends FrameLayout {

    /**
     * After construction only one of these two views is non-null, as decided by initCustom.
     */
    WebView X5WebView;
    android.webkit.WebView webView;

    boolean isUseJsBridge;
    boolean isUseX5;
    CustomWebSettings settings;
    CustomWebViewClient customWebViewClient;

    public CustomWebView(Context context) {
        super(context);
        initCustom(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustom(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustom(context);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initCustom(context);
    }

    /**
     * All four constructors share this step, so every inflation path picks the engine the same
     * way.
     */
    private void initCustom(Context context) {
        boolean isX5init = QbSdk.isTbsCoreInited();

        // Falls back to the platform view below Lollipop (API 21) or when the X5 core has not been
        // initialised. For example, on API 28 with the X5 core not yet loaded, the platform view
        // is used. Only API 21+ with a loaded core gets X5.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !isX5init) {
            isUseX5 = false;

            webView = new android.webkit.WebView(context);

            addView(webView);

        } else {
            isUseX5 = true;
            X5WebView = new WebView(context);

            addView(X5WebView);
        }
        // Settings are created after the child view is added because CustomWebSettings reads the
        // view back through getWebView to fetch its settings object.
        settings = new CustomWebSettings(isUseX5,this);
        customWebViewClient = new CustomWebViewClient(isUseX5);
    }

    public boolean isUseX5() {
        return isUseX5;
    }

    public void setUseX5(boolean useX5) {
        isUseX5 = useX5;
    }

    public void setUseJsBridge(boolean useJsBridge) {
        isUseJsBridge = useJsBridge;
    }

    /**
     * Returned as View because the two engines share no common web view type, so callers cast by
     * isUseX5.
     */
    public View getWebView() {
        if (isUseX5) {
            return X5WebView;
        } else {
            return webView;
        }
    }

    public CustomWebSettings getSettings() {
        return settings;
    }

    public CustomWebViewClient getCustomWebViewClient() {
        return customWebViewClient;
    }

    /**
     * Overridden so the colour goes to the hosted web view rather than this container.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (isUseX5) {
            X5WebView.setBackgroundColor(color);
        } else {
            webView.setBackgroundColor(color);
        }
    }

    public void loadUrl(String url) {
        if (isUseX5) {
            X5WebView.loadUrl(url);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Both engines receive the raw Map exactly as given, through their header-taking loadUrl.
     */
    public void loadUrl(String url, Map additionalHttpHeaders) {
        if (isUseX5) {
            X5WebView.loadUrl(url, additionalHttpHeaders);
        } else {
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        if (isUseX5) {
            X5WebView.setLayerType(layerType, paint);
        } else {
            webView.setLayerType(layerType, paint);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        if (isUseX5) {
            X5WebView.addJavascriptInterface(object, name);
        } else {
            webView.addJavascriptInterface(object, name);
        }
    }

    /**
     * The client must be built for the same engine, because the getter for the other engine
     * returns null.
     */
    public void setWebViewClient(CustomWebViewClient webViewClient) {
        if (isUseX5) {
            X5WebView.setWebViewClient(webViewClient.getX5WebViewClient());
        } else {
            webView.setWebViewClient(webViewClient.getWebViewClient());
        }
    }

    public void setCustomWebChromeClient(CustomWebChromeClient webChromeClient) {
        if (isUseX5) {
            X5WebView.setWebChromeClient(webChromeClient.getX5WebChromeClient());
        } else {
            webView.setWebChromeClient(webChromeClient.getWebChromeClient());
        }
    }

    public void reload() {
        if (isUseX5) {
            X5WebView.reload();
        } else {
            webView.reload();
        }
    }

    /**
     * Forwards the page lifecycle to the engine. Call it, and onPause, from the host's matching
     * lifecycle callbacks.
     */
    public void onResume() {
        if (isUseX5) {
            X5WebView.onResume();
        } else {
            webView.onResume();
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String history) {
        if (isUseX5) {
            X5WebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, history);
        } else {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, history);
        }
    }

    public void clearHistory() {
        if (isUseX5) {
            X5WebView.clearHistory();
        } else {
            webView.clearHistory();
        }
    }

    public void destroy() {
        if (isUseX5) {
            X5WebView.destroy();
        } else {
            webView.destroy();
        }
    }

    public void onPause() {
        if (isUseX5) {
            X5WebView.onPause();
        } else {
            webView.onPause();
        }
    }

    public String getUrl() {
        if (isUseX5) {
            return X5WebView.getUrl();
        } else {
            return webView.getUrl();
        }
    }

    /**
     * Runs sendScrollingMessage in the page with json placed verbatim inside the call parentheses,
     * so it must already be a valid script expression, for example {"y":10}. The result is only
     * logged.
     */
    public void setEvaluateJavascript(String json) {
        if(isUseX5){
            X5WebView.evaluateJavascript("javascript:sendScrollingMessage("+json+")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils.e("wcggg"," js 返回的结果="+s);
                }
            });
        }else {
            webView.evaluateJavascript("javascript:sendScrollingMessage("+json+")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    LogUtils.e("wcggg"," js 返回的结果="+s);
                }
            });
        }
    }


}
