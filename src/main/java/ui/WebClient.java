/*
 * WebViewClient for MainActivity that, after each page finishes, calls the page's sdtls function
 * with 'pftds' and the activity's fcmToken, but only if the page defines that function. It lets
 * the WebView load every URL itself.
 */
package ui;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galnemex.MainActivity;

import kotlin.jvm.internal.Intrinsics;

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
        // The superclass runs first, and then the script is injected into the finished page.
        super.onPageFinished(view, url);
        String token = this.activity.fcmToken;
        // fcmToken must be assigned before the first page finishes; otherwise the lateinit check
        // throws here.
        if (token != null) {
            WebView webView = this.activity.webView;
            if (webView != null) {
                // The typeof guard stops pages without sdtls from raising a script error; the
                // token is placed between single quotes in the script text.
                webView.evaluateJavascript("javascript:if (typeof sdtls === 'function') { sdtls('pftds', '" + token + "'); }", null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fcmToken");
            throw null;
        }
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");
        // Returning false lets the WebView load every request itself instead of handing it to
        // another app.
        return false;
    }
}
