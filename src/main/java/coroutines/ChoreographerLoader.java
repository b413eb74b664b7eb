/*
 * Suspend lambda that, when run, returns the Choreographer for the calling thread. create builds a
 * fresh arity-2 instance for each call, and invoke chains create and then invokeSuspend with Unit.
 * The body has no suspension point, so the result comes back on the first step.
 */
package coroutines;

import android.view.Choreographer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ChoreographerLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public ChoreographerLoader(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation completion) {
        return new ChoreographerLoader(2, completion);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        return ((ChoreographerLoader) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Choreographer.getInstance needs a Looper on the calling thread, so the dispatcher that
        // runs this lambda decides whether it succeeds.
        return Choreographer.getInstance();
    }
}
