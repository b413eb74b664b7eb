/*
 * WebChromeClient for MainActivity that logs page console messages and switches between the
 * progress bar and the WebView as loading progresses. At 100, the bar is hidden and the WebView
 * shown. Any lower value shows the bar and hides the WebView, so a page stays hidden until it has
 * fully loaded. Both views are lateinit fields of the activity and must be assigned before loading
 * starts.
 */
package ui;

import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galnemex.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A WebChromeClient to handle WebView-related events.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final MainActivity activity;

    public WebChromeHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            // Each entry carries the message, its line and its source, under the WebViewConsole
            // tag.
            Log.d("WebViewConsole", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        }
        // Returning true marks every message as handled, including a null one, so WebView does not
        // log it again itself.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 counts as done; for example, 99 keeps the bar visible. A new navigation
        // that reports lower progress hides the WebView again.
        if (newProgress == 100) {
            View progressBar = this.activity.progressBar;
            // The lateinit checks throw if progressBar or webView has not been assigned yet.
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            progressBar.setVisibility(View.GONE);
            WebView webView = this.activity.webView;
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
        }
        View progressBar = this.activity.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        WebView webView = this.activity.webView;
        if (webView != null) {
            webView.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            throw null;
        }
    }
}
