package coroutines;

import android.os.Looper;

public final class MainDispatcherProvider extends V1.f implements U1.a_2 {
    public static final MainDispatcherProvider instance = new MainDispatcherProvider(0);

    public MainDispatcherProvider(int arity) {
        super(arity);
    }

    @Override // U1.a_2
    public final Object c() {
        return Looper.getMainLooper() != null ? BlockingRunner.instance : MainDispatcher.INSTANCE;
    }
}
