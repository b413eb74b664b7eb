package ui;

import androidx.lifecycle.MutableLiveData;

import com.galnemex.SplashActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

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
        CoroutineScope scope = (CoroutineScope) obj;
        SetValueCoroutine coroutine = (SetValueCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutableLiveData liveData = activity.startupGate;
        Integer integer = new Integer(value);
        liveData.setValue(integer);
        return Unit.INSTANCE;
    }
}
