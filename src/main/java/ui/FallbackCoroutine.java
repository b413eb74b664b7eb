package ui;

import com.galnemex.SplashActivity;

public final class FallbackCoroutine extends O1.h_2 implements U1.e_2 {
    public final SplashActivity activity;

    public FallbackCoroutine(SplashActivity splashActivity, M1.d_2 dVar) {
        super(2, dVar);
        this.activity = splashActivity;
    }

    @Override // O1.h_2
    public final M1.d_2 a(M1.d_2 completion, Object obj) {
        return new FallbackCoroutine(this.activity, completion);
    }

    @Override // U1.e_2
    public final Object d(Object obj, Object completion) {
        d2.s_2 scope = (d2.s_2) obj;
        FallbackCoroutine coroutine = (FallbackCoroutine) a((M1.d_2) completion, scope);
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
