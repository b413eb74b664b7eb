package ui;

import android.content.Intent;

import com.galnemex.MainActivity;
import com.galnemex.SplashActivity;

public final class NavigationAction extends V1.f implements U1.a_2 {
    public final int kind;
    public final SplashActivity activity;

    public NavigationAction(SplashActivity splashActivity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override // U1.a_2
    public final Object c() {
        int kind = this.kind;
        SplashActivity splashActivity = this.activity;
        switch (kind) {
            case 0:
                Intent intent = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(intent);
                splashActivity.finish();
                return K1.h_2.b;
            case 1:
                Intent intent2 = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(intent2);
                splashActivity.finish();
                return K1.h_2.b;
            case 2:
                Intent intent3 = new Intent(splashActivity, MainActivity.class);
                splashActivity.startActivity(intent3);
                splashActivity.finish();
                return K1.h_2.b;
            case 3:
                splashActivity.finish();
                return K1.h_2.b;
            default:
                splashActivity.finish();
                return K1.h_2.b;
        }
    }
}
