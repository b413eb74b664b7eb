/*
 * A no-argument function that picks the frame clock: the Choreographer clock when a main looper
 * exists, otherwise the fallback, so the fallback path never touches ChoreographerFrameClock or
 * its blocking initialiser.
 */
package coroutines;

import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FrameClockProvider extends Lambda implements Function0 {
    public static final FrameClockProvider instance = new FrameClockProvider(0);

    public FrameClockProvider(int arity) {
        super(arity);
    }

    @Override // Function0
    public final Object invoke() {
        return Looper.getMainLooper() != null ? ChoreographerFrameClock.instance : FallbackFrameClock.INSTANCE;
    }
}
