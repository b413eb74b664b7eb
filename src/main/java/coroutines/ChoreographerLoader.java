package coroutines;

import android.view.Choreographer;

import d2.s_2;

public final class ChoreographerLoader extends O1.h_2 implements U1.e_2 {

    public ChoreographerLoader(int arity, M1.d_2 dVar) {
        super(arity, dVar);
    }

    @Override // O1.h_2
    public final M1.d_2 a(M1.d_2 dVar, Object obj) {
        return new ChoreographerLoader(2, dVar);
    }

    @Override // U1.e_2
    public final Object d(Object obj, Object completion) {
        s_2 sVar = (s_2) obj;
        return ((ChoreographerLoader) a((M1.d_2) completion, sVar)).e(K1.h_2.b);
    }

    @Override // O1.h_2
    public final Object e(Object obj) {
        Choreographer choreographer;
        X0.b_2.I(obj);
        choreographer = Choreographer.getInstance();
        return choreographer;
    }
}
