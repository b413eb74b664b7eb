package ui;

import android.content.Intent;

import com.galnemex.MainActivity;
import com.galnemex.SplashActivity;

import org.json.JSONObject;

/**
 * A coroutine to check for app updates.
 */
public final class VersionCheckCoroutine extends O1.h_2 implements U1.e_2 {
    public final String json;
    public final SplashActivity activity;

    public VersionCheckCoroutine(M1.d_2 dVar, SplashActivity splashActivity, String str) {
        super(2, dVar);
        this.activity = splashActivity;
        this.json = str;
    }

    @Override // O1.h_2
    public final M1.d_2 a(M1.d_2 dVar, Object obj) {
        return new VersionCheckCoroutine(dVar, this.activity, this.json);
    }

    @Override // U1.e_2
    public final Object d(Object obj, Object completion) {
        d2.s_2 scope = (d2.s_2) obj;
        VersionCheckCoroutine coroutine = (VersionCheckCoroutine) a((M1.d_2) completion, scope);
        K1.h_2 unit = K1.h_2.b;
        coroutine.e(unit);
        return unit;
    }

    @Override // O1.h_2
    public final Object e(Object result) {
        X0.b_2.I(result);
        final String str = this.json;
        int flag = SplashActivity.DEFAULT_FLAG;
        SplashActivity splashActivity = this.activity;
        try {
            JSONObject jSONObject = new JSONObject(str);
            final String string = jSONObject.getString("mv");
            final String string2 = jSONObject.getString("lv");
            final String string3 = jSONObject.getString("au");
            String str2 = splashActivity.currentVersion;
            if (str2 == null) {
                V1.e_2.j("currentVersion");
                throw null;
            }
            V1.e_2.c(string);
            if (SplashActivity.isVersionOlder(str2, string)) {
                V1.e_2.c(string3);
                splashActivity.showUpdateDialog(string3, true);
            } else {
                String str3 = splashActivity.currentVersion;
                if (str3 == null) {
                    V1.e_2.j("currentVersion");
                    throw null;
                }
                V1.e_2.c(string2);
                if (SplashActivity.isVersionOlder(str3, string2)) {
                    V1.e_2.c(string3);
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
        return K1.h_2.b;
    }
}
