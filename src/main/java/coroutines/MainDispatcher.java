package coroutines;

public final class MainDispatcher implements MainContextElement {
    public static final MainDispatcher INSTANCE = new MainDispatcher();

    @Override // M1.g_2
    public final M1.g_2 d(M1.h_2 key) {
        return X0.b_2.o(this, key);
    }

    @Override // M1.g_2
    public final M1.i_2 h(M1.i_2 context) {
        return X0.b_2.x(this, context);
    }

    @Override // M1.g_2
    public final M1.i_2 p(M1.h_2 key) {
        return X0.b_2.v(this, key);
    }

    @Override // M1.g_2
    public final Object q(Object initial, U1.e_2 operation) {
        return operation.d(initial, this);
    }
}
