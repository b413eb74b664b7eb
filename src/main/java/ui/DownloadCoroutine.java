/*
 * Streams the update file from the given address into the app's external downloads folder, then
 * hands progress and the installer step to the main dispatcher. invokeSuspend does all its work in
 * one pass with no suspension points, so it holds whichever thread runs it until the copy ends.
 * Each progress value and the final install step are separate launches on a scope built over the
 * main dispatcher.
 */
package ui;

import android.os.Environment;

import com.galnemex.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * A coroutine to download the update to app_update.apk, posting the percentage, then to install it.
 */
public final class DownloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    public final String url;

    public DownloadCoroutine(Continuation completion, SplashActivity splashActivity, String url) {
        super(2, completion);
        this.activity = splashActivity;
        this.url = url;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new DownloadCoroutine(completion, this.activity, this.url);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        // Builds a fresh copy through create and runs its body at once without a dispatcher,
        // returning Unit whatever the body returned.
        DownloadCoroutine coroutine = (DownloadCoroutine) create(obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final SplashActivity splashActivity = this.activity;
        CoroutineScope main = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
        // The name is fixed, so each download overwrites the file left by the previous one.
        File file = new File(splashActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
        try {
            URLConnection connection = new URL(this.url).openConnection();
            // This is -1 when the server sends no length; it stays a long so lengths past 2 GB
            // fit.
            long total = connection.getContentLengthLong();
            // FileOutputStream does not create directories, so the downloads folder is made first
            // if it is missing.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Multiplying as a long avoids overflow. For example, with total 30000, after
                    // 8192 bytes done*100/total is 819200/30000, which gives 27. With no known
                    // length every chunk gives 0.
                    int percentage = total > 0 ? (int) (done * 100 / total) : 0;
                    // A launch happens only when the whole-number percent moves, not once per 8 KB
                    // chunk; with an unknown length only a single 0 is posted.
                    if (percentage != shown) {
                        shown = percentage;
                        BuildersKt.launch(main, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetValueCoroutine(splashActivity, percentage, null));
                    }
                }
            }
        } catch (IOException e) {
            // For HTTP connections an error status makes getInputStream throw, so it also ends
            // here. Deleting the file leaves no truncated package behind.
            file.delete();
            // The dialog is built through runOnUiThread because this method may run off the main
            // thread.
            splashActivity.runOnUiThread(() -> splashActivity.showErrorDialog("\u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f. \u0644\u0637\u0641\u0627\u064b \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", new NavigationAction(splashActivity, 3)));
            return Unit.INSTANCE;
        }
        // This is reached only after try-with-resources has closed both streams, so the file is
        // complete on disk before the install step starts.
        BuildersKt.launch(main, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InstallApkCoroutine(splashActivity, null));
        return Unit.INSTANCE;
    }
}
