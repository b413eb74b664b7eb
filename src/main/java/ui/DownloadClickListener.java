/*
 * Dialog button handler that starts the update download for a SplashActivity. It first shows the
 * progress bar and the percentage text. If the URL is empty, it hides them again and shows an
 * error dialog whose action opens MainActivity. Otherwise it dismisses the dialog and launches
 * DownloadCoroutine on the IO dispatcher with the activity and the URL.
 */
package ui;

import android.content.DialogInterface;
import android.view.View;

import com.galnemex.SplashActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * A click listener for the download button in the update dialog.
 */
public final class DownloadClickListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final String url;

    public DownloadClickListener(SplashActivity splashActivity, String url) {
        this.activity = splashActivity;
        this.url = url;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        String url = this.url;
        View progressBar = splashActivity.progressBar;
        // These are Kotlin lateinit checks: if a view has not been assigned, an
        // UninitializedPropertyAccessException is thrown, and the throw null after it is never
        // reached.
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        View progressPercentage = splashActivity.progressPercentageTextView;
        if (progressPercentage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressPercentageTextView");
            throw null;
        }
        progressPercentage.setVisibility(View.VISIBLE);
        // A length is never negative, so this catches only an empty URL.
        if (url.length() <= 0) {
            progressBar.setVisibility(View.GONE);
            progressPercentage.setVisibility(View.GONE);
            // NavigationAction kind 2 opens MainActivity and finishes the splash when the error
            // dialog's action runs.
            splashActivity.showErrorDialog("\u0644\u06cc\u0646\u06a9 \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u0628\u0639\u062f\u0627\u064b \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", new NavigationAction(splashActivity, 2));
            return;
        }
        dialog.dismiss();
        // The views are read and shown again; on this path they are already visible from the steps
        // above.
        View downloadProgressBar = splashActivity.progressBar;
        if (downloadProgressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        downloadProgressBar.setVisibility(View.VISIBLE);
        View downloadPercentage = splashActivity.progressPercentageTextView;
        if (downloadPercentage == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressPercentageTextView");
            throw null;
        }
        downloadPercentage.setVisibility(View.VISIBLE);
        // Runs in a new scope on the IO dispatcher, not tied to any lifecycle, and the returned
        // Job is not kept, so this listener cannot cancel the download.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadCoroutine(null, splashActivity, url));
    }
}
