/*
 * Suspend lambda that parses the version JSON and decides where the splash screen goes. It reads
 * the keys mv, lv and au and compares the activity's currentVersion against minVersion and then
 * latestVersion with SplashActivity.isVersionOlder. The result is an update dialog with true, an
 * update dialog with false, or MainActivity. Any exception, including malformed JSON or a missing
 * key, shows the service-unavailable dialog instead.
 */
package ui;

import android.content.Intent;

import com.galnemex.MainActivity;
import com.galnemex.SplashActivity;

import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * A coroutine to check for app updates.
 */
public final class VersionCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String json;
    public final SplashActivity activity;

    public VersionCheckCoroutine(Continuation completion, SplashActivity splashActivity, String json) {
        super(2, completion);
        this.activity = splashActivity;
        this.json = json;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new VersionCheckCoroutine(completion, this.activity, this.json);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        VersionCheckCoroutine coroutine = (VersionCheckCoroutine) create(obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final String json = this.json;
        SplashActivity splashActivity = this.activity;
        try {
            // JSONObject and getString throw JSONException for bad text or an absent key, and the
            // catch below turns that into the service-unavailable dialog.
            JSONObject status = new JSONObject(json);
            final String minVersion = status.getString("mv");
            final String latestVersion = status.getString("lv");
            final String apkUrl = status.getString("au");
            String currentVersion = splashActivity.currentVersion;
            if (currentVersion == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentVersion");
                throw null;
            }
            Intrinsics.checkNotNull(minVersion);
            // Checked first, so a version older than both bounds always gets showUpdateDialog with
            // true, never the false variant.
            if (SplashActivity.isVersionOlder(currentVersion, minVersion)) {
                Intrinsics.checkNotNull(apkUrl);
                splashActivity.showUpdateDialog(apkUrl, true);
            } else {
                String installedVersion = splashActivity.currentVersion;
                if (installedVersion == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentVersion");
                    throw null;
                }
                Intrinsics.checkNotNull(latestVersion);
                // Reached only when the current version is not older than minVersion; being older
                // than latestVersion then gives the dialog with false.
                if (SplashActivity.isVersionOlder(installedVersion, latestVersion)) {
                    Intrinsics.checkNotNull(apkUrl);
                    splashActivity.showUpdateDialog(apkUrl, false);
                } else {
                    // The current version is not older than either bound: open MainActivity and
                    // finish the splash, so it leaves the back stack.
                    Intent intent = new Intent(splashActivity, MainActivity.class);
                    splashActivity.startActivity(intent);
                    splashActivity.finish();
                }
            }
        } catch (Exception exception) {
            splashActivity.showServiceUnavailableDialog();
        }
        return Unit.INSTANCE;
    }
}
