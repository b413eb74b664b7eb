/*
 * Suspend lambda that shows the activity's service-unavailable dialog, with the same shape as
 * FailureCoroutine. create copies the activity into a new instance, and invoke runs the body at
 * once with Unit. Nothing suspends, so one call does all the work on whatever thread the launching
 * dispatcher uses.
 */
package ui;

import com.galnemex.SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;

    public FallbackCoroutine(SplashActivity splashActivity, Continuation completion) {
        super(2, completion);
        this.activity = splashActivity;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new FallbackCoroutine(this.activity, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        FallbackCoroutine coroutine = (FallbackCoroutine) create(obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before the dialog is reached.
        ResultKt.throwOnFailure(result);
        this.activity.showServiceUnavailableDialog();
        return Unit.INSTANCE;
    }
}
