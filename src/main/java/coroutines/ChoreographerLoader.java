package coroutines;

import android.view.Choreographer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ChoreographerLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public ChoreographerLoader(int arity, Continuation dVar) {
        super(arity, dVar);
    }

    @Override // SuspendLambda
    public final Continuation create(Object obj, Continuation dVar) {
        return new ChoreographerLoader(2, dVar);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope sVar = (CoroutineScope) obj;
        return ((ChoreographerLoader) create(sVar, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // SuspendLambda
    public final Object invokeSuspend(Object obj) {
        Choreographer choreographer;
        ResultKt.throwOnFailure(obj);
        choreographer = Choreographer.getInstance();
        return choreographer;
    }
}
