package ui;

import androidx.lifecycle.x_2;

import com.galnemex.SplashActivity;

public final class SetValueCoroutine extends O1.h_2 implements U1.e_2 {
    public final SplashActivity activity;
    public final int value;

    public SetValueCoroutine(SplashActivity splashActivity, int value, M1.d_2 dVar) {
        super(2, dVar);
        this.activity = splashActivity;
        this.value = value;
    }

    @Override // O1.h_2
    public final M1.d_2 a(M1.d_2 completion, Object obj) {
        return new SetValueCoroutine(activity, value, completion);
    }

    @Override // U1.e_2
    public final Object d(Object obj, Object completion) {
        d2.s_2 scope = (d2.s_2) obj;
        SetValueCoroutine coroutine = (SetValueCoroutine) a((M1.d_2) completion, scope);
        K1.h_2 unit = K1.h_2.b;
        coroutine.e(unit);
        return unit;
    }

    @Override // O1.h_2
    public final Object e(Object result) {
        X0.b_2.I(result);
        x_2 liveData = activity.startupGate;
        Integer integer = new Integer(value);
        // Inlined setValue: main-thread check, version bump, store and dispatch.
        x_2.a("setValue");
        liveData.g++;
        liveData.e = integer;
        liveData.c(null);
        return K1.h_2.b;
    }
}
