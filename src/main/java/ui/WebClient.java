package ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnemex.MainActivity;

/**
 * A WebViewClient to handle WebView client-related events.
 */
public final class WebClient extends WebViewClient {
    public final MainActivity activity;

    public WebClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String str = this.activity.fcmToken;
        if (str != null) {
            WebView webView = this.activity.webView;
            if (webView != null) {
                webView.evaluateJavascript("javascript:if (typeof sdtls === 'function') { sdtls('pftds', '" + str + "'); }", null);
            } else {
                V1.e_2.j("webView");
                throw null;
            }
        } else {
            V1.e_2.j("fcmToken");
            throw null;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        V1.e_2.f(view, "view");
        V1.e_2.f(request, "request");
        return false;
    }
}
