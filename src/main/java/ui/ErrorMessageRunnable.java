/*
 * Runnable posted to the UI thread to show one of two error dialogs on a SplashActivity. Kind 0
 * uses the first message with NavigationAction kind 0. Any other kind uses the second message with
 * NavigationAction kind 1. Both actions open MainActivity and finish the splash.
 */
package ui;

import com.galnemex.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * A runnable to show an error message.
 */
public final class ErrorMessageRunnable implements Runnable {
    public final int kind;
    public final SplashActivity activity;

    public ErrorMessageRunnable(SplashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        final SplashActivity splashActivity = this.activity;
        // Only 0 is special; every other value takes the default branch.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                splashActivity.showErrorDialog("\u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0635\u0628\u200c\u06a9\u0646\u0646\u062f\u0647 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f.", new NavigationAction(splashActivity, 0));
                return;
            default:
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                splashActivity.showErrorDialog("\u0641\u0627\u06cc\u0644 APK \u06cc\u0627\u0641\u062a \u0646\u0634\u062f.", new NavigationAction(splashActivity, 1));
                return;
        }
    }
}
