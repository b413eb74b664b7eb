package ui;

import com.galnemex.SplashActivity;

/**
 * A coroutine to handle failure and show an error dialog.
 */
public final class FailureCoroutine extends O1.h_2 implements U1.e_2 {
    public final SplashActivity activity;

    public FailureCoroutine(SplashActivity splashActivity, M1.d_2 dVar) {
        super(2, dVar);
        this.activity = splashActivity;
    }

    @Override // O1.h_2
    public final M1.d_2 a(M1.d_2 dVar, Object obj) {
        return new FailureCoroutine(this.activity, dVar);
    }

    @Override // U1.e_2
    public final Object d(Object obj, Object completion) {
        d2.s_2 scope = (d2.s_2) obj;
        FailureCoroutine coroutine = (FailureCoroutine) a((M1.d_2) completion, scope);
        K1.h_2 unit = K1.h_2.b;
        coroutine.e(unit);
        return unit;
    }

    @Override // O1.h_2
    public final Object e(Object result) {
        X0.b_2.I(result);
        int flag = SplashActivity.DEFAULT_FLAG;
        this.activity.showServiceUnavailableDialog();
        return K1.h_2.b;
    }
}
