/*
 * Zero-argument Kotlin lambda used as a dialog action on a SplashActivity. Kinds 0, 1 and 2 open
 * MainActivity and then finish the splash; kind 3 and any other value only finish it.
 * ErrorMessageRunnable passes 0 and 1, and DownloadClickListener passes 2.
 */
package ui;

import android.content.Intent;

import com.galnemex.MainActivity;
import com.galnemex.SplashActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NavigationAction extends Lambda implements Function0 {
    public final int kind;
    public final SplashActivity activity;

    public NavigationAction(SplashActivity splashActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        SplashActivity splashActivity = this.activity;
        switch (kind) {
            case 0:
                // MainActivity is started before finish, so the next screen is already requested
                // when the splash closes.
                Intent afterMissingInstaller = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(afterMissingInstaller);
                splashActivity.finish();
                return Unit.INSTANCE;
            case 1:
                Intent afterMissingApk = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(afterMissingApk);
                splashActivity.finish();
                return Unit.INSTANCE;
            case 2:
                Intent afterInvalidLink = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(afterInvalidLink);
                splashActivity.finish();
                return Unit.INSTANCE;
            // Only finishes the splash and opens no new screen.
            case 3:
                splashActivity.finish();
                return Unit.INSTANCE;
            default:
                splashActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
