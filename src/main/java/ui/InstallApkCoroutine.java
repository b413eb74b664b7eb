/*
 * Suspend lambda that opens the system installer for app_update.apk in the activity's external
 * Downloads files folder. If the file exists, it is shared through a FileProvider content URI and
 * an ACTION_VIEW intent is started when some activity can handle it. A missing file or a missing
 * handler instead posts an ErrorMessageRunnable to the UI thread.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.galnemex.SplashActivity;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine to install the downloaded APK.
 */
public final class InstallApkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    public InstallApkCoroutine(SplashActivity splashActivity, Continuation completion) {
        super(2, completion);
        this.activity = splashActivity;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new InstallApkCoroutine(this.activity, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        InstallApkCoroutine coroutine = (InstallApkCoroutine) create(obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final SplashActivity splashActivity = this.activity;
        // getExternalFilesDir can return null; a null parent makes File use the bare name, so
        // exists() then checks a relative path.
        File file = new File(splashActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
        if (file.exists()) {
            // The authority is the package name plus ".provider"; it must match a provider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(splashActivity, splashActivity.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            // The read grant lets the receiving installer open the content URI, which it could not
            // read otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A null result means no installed app handles the APK type, which is reported as
            // error kind 0; a missing file is kind 1.
            if (intent.resolveActivity(splashActivity.getPackageManager()) != null) {
                splashActivity.startActivity(intent);
            } else {
                // Dialogs must be shown on the main thread, while this body may run on another
                // dispatcher.
                splashActivity.runOnUiThread(new ErrorMessageRunnable(splashActivity, 0));
            }
        } else {
            splashActivity.runOnUiThread(new ErrorMessageRunnable(splashActivity, 1));
        }
        return Unit.INSTANCE;
    }
}
