/*
 * Suspend lambda that writes a fixed int into the activity's startupGate. create copies the
 * activity and the value into a new instance for each run, and invoke runs its body at once with
 * Unit. The body never suspends, and the dispatcher it is launched with decides which thread does
 * the write.
 */
package ui;

import com.galnemex.SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetValueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SplashActivity activity;
    public final int value;

    public SetValueCoroutine(SplashActivity splashActivity, int value, Continuation completion) {
        super(2, completion);
        this.activity = splashActivity;
        this.value = value;
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new SetValueCoroutine(activity, value, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        SetValueCoroutine coroutine = (SetValueCoroutine) create(obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown here, so the gate keeps its old value in that case.
        ResultKt.throwOnFailure(result);
        activity.startupGate.setValue(value);
        return Unit.INSTANCE;
    }
}
