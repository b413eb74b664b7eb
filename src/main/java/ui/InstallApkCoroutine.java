package ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.galnemex.SplashActivity;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * A coroutine to install the downloaded APK.
 */
public final class InstallApkCoroutine extends O1.h_2 implements U1.e_2 {
    public final SplashActivity activity;

    public InstallApkCoroutine(SplashActivity splashActivity, M1.d_2 dVar) {
        super(2, dVar);
        this.activity = splashActivity;
    }

    @Override // O1.h_2
    public final M1.d_2 a(M1.d_2 dVar, Object obj) {
        return new InstallApkCoroutine(this.activity, dVar);
    }

    @Override // U1.e_2
    public final Object d(Object obj, Object completion) {
        d2.s_2 scope = (d2.s_2) obj;
        InstallApkCoroutine coroutine = (InstallApkCoroutine) a((M1.d_2) completion, scope);
        K1.h_2 unit = K1.h_2.b;
        coroutine.e(unit);
        return unit;
    }

    @Override // O1.h_2
    public final Object e(Object result) {
        X0.b_2.I(result);
        int flag = SplashActivity.DEFAULT_FLAG;
        final SplashActivity splashActivity = this.activity;
        File file = new File(splashActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_update.apk");
        if (file.exists()) {
            J.f pathStrategy = FileProvider.c(splashActivity, splashActivity.getPackageName() + ".provider");
            try {
                String canonicalPath = file.getCanonicalPath();
                // Pick the configured root with the longest path that contains the file.
                Map.Entry entry = null;
                for (Map.Entry entry2 : (Set<Map.Entry>) pathStrategy.b.entrySet()) {
                    String path = ((File) entry2.getValue()).getPath();
                    if (J.f.a(canonicalPath, path)) {
                        if (entry == null || path.length() > ((File) entry.getValue()).getPath().length()) {
                            entry = entry2;
                        }
                    }
                }
                if (entry != null) {
                    String rootName = (String) entry.getKey();
                    File root = (File) entry.getValue();
                    String path2 = root.getPath();
                    String relativePath = path2.endsWith("/") ? canonicalPath.substring(path2.length()) : canonicalPath.substring(path2.length() + 1);
                    String encodedPath = Uri.encode(rootName) + "/" + Uri.encode(relativePath, "/");
                    Uri build = new Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encodedPath).build();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setDataAndType(build, "application/vnd.android.package-archive");
                    intent.addFlags(1);
                    intent.addFlags(268435456);
                    if (intent.resolveActivity(splashActivity.getPackageManager()) != null) {
                        splashActivity.startActivity(intent);
                    } else {
                        splashActivity.runOnUiThread(new ErrorMessageRunnable(splashActivity, 0));
                    }
                } else {
                    throw new IllegalArgumentException("Failed to find configured root that contains " + canonicalPath);
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
            }
        } else {
            splashActivity.runOnUiThread(new ErrorMessageRunnable(splashActivity, 1));
        }
        return K1.h_2.b;
    }
}
