package coroutines;

import android.view.Choreographer;

import d2.A_2;
import d2.G_2;
import d2.K_2;
import d2.h0_2;
import d2.p_2;
import d2.u_2;

import f2.n_2;

import java.util.concurrent.locks.LockSupport;

public final class BlockingRunner implements MainContextElement {
    public static final BlockingRunner instance = new BlockingRunner();

    // Blocks the current thread until the Choreographer has been obtained on the main dispatcher.
    static {
        try {
            h2.d_2 defaultDispatcher = A_2.a;
            p_2 mainDispatcher = n_2.a.f;
            d2.k_2 failure = null;
            ChoreographerLoader loader = new ChoreographerLoader(2, null);
            Thread thread = Thread.currentThread();
            M1.e_2 interceptorKey = M1.e_2.a;
            M1.f interceptor = (M1.f) mainDispatcher.d(interceptorKey);
            M1.j_2 emptyContext = M1.j_2.a;
            G_2 eventLoop;
            M1.i_2 context;
            if (interceptor == null) {
                eventLoop = h0_2.a();
                context = u_2.b(emptyContext, X0.b_2.x(mainDispatcher, eventLoop), true);
                h2.d_2 dispatcher = A_2.a;
                if (context != dispatcher && context.d(interceptorKey) == null) {
                    context = context.h(dispatcher);
                }
            } else {
                if (interceptor instanceof G_2) {
                    G_2 interceptorLoop = (G_2) interceptor;
                }
                eventLoop = (G_2) h0_2.a.get();
                context = u_2.b(emptyContext, mainDispatcher, true);
                h2.d_2 dispatcher = A_2.a;
                if (context != dispatcher && context.d(interceptorKey) == null) {
                    context = context.h(dispatcher);
                }
            }
            d2.c coroutine = new d2.c(context, thread, eventLoop);
            coroutine.P(1, coroutine, loader);
            G_2 loop = coroutine.e;
            if (loop != null) {
                int loopFlag = G_2.f;
                loop.y(false);
            }
            waiting: {
                try {
                    while (!Thread.interrupted()) {
                        long parkNanos = loop != null ? loop.A() : Long.MAX_VALUE;
                        if (!(coroutine.A() instanceof K_2)) {
                            break waiting;
                        }
                        LockSupport.parkNanos(coroutine, parkNanos);
                    }
                    InterruptedException interrupted = new InterruptedException();
                    coroutine.l(interrupted);
                    throw interrupted;
                } finally {
                    if (loop != null) {
                        int loopFlag = G_2.f;
                        loop.v(false);
                    }
                }
            }
            Object result = u_2.k(coroutine.A());
            if (result instanceof d2.k_2) {
                failure = (d2.k_2) result;
            }
            if (failure != null) {
                throw failure.a;
            }
            Choreographer choreographer = (Choreographer) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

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

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
