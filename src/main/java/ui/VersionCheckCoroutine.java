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
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine to check for app updates.
 */
public final class VersionCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String json;
    public final SplashActivity activity;

    public VersionCheckCoroutine(Continuation dVar, SplashActivity splashActivity, String str) {
        super(2, dVar);
        this.activity = splashActivity;
        this.json = str;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation dVar) {
        return new VersionCheckCoroutine(dVar, this.activity, this.json);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope scope = (CoroutineScope) obj;
        VersionCheckCoroutine coroutine = (VersionCheckCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        final String str = this.json;
        SplashActivity splashActivity = this.activity;
        try {
            JSONObject jSONObject = new JSONObject(str);
            final String string = jSONObject.getString("mv");
            final String string2 = jSONObject.getString("lv");
            final String string3 = jSONObject.getString("au");
            String str2 = splashActivity.currentVersion;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentVersion");
                throw null;
            }
            Intrinsics.checkNotNull(string);
            if (SplashActivity.isVersionOlder(str2, string)) {
                Intrinsics.checkNotNull(string3);
                splashActivity.showUpdateDialog(string3, true);
            } else {
                String str3 = splashActivity.currentVersion;
                if (str3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentVersion");
                    throw null;
                }
                Intrinsics.checkNotNull(string2);
                if (SplashActivity.isVersionOlder(str3, string2)) {
                    Intrinsics.checkNotNull(string3);
                    splashActivity.showUpdateDialog(string3, false);
                } else {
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
