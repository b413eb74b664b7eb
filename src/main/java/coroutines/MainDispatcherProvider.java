package coroutines;

import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainDispatcherProvider extends Lambda implements Function0 {
    public static final MainDispatcherProvider instance = new MainDispatcherProvider(0);

    public MainDispatcherProvider(int arity) {
        super(arity);
    }

    @Override // Function0
    public final Object invoke() {
        return Looper.getMainLooper() != null ? BlockingRunner.instance : MainDispatcher.INSTANCE;
    }
}
