/*
 * Runnable that loads a URL into MainActivity's WebView and is meant to be posted to the thread
 * that owns the WebView. Both kind values do the same thing: read the lateinit webView, throwing
 * if it is unset, and call loadUrl with the stored url.
 */
package ui;

import android.webkit.WebView;

import com.galnemex.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A runnable to load a URL in the WebView.
 */
public final class WebViewLoader implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final String url;

    public WebViewLoader(MainActivity mainActivity, String url, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        MainActivity mainActivity = this.activity;
        String url = this.url;
        // Kind 0 and every other value take identical paths, so kind never changes what is loaded.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebView webView = mainActivity.webView;
                if (webView != null) {
                    // WebView calls must happen on the thread that created the view, which is why
                    // this work runs as a posted Runnable.
                    webView.loadUrl(url);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebView view = mainActivity.webView;
                if (view != null) {
                    view.loadUrl(url);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
        }
    }
}
