/*
 * A single frame clock whose class initialiser blocks until ChoreographerLoader has run on the
 * main dispatcher. The first use of instance pays that wait, and later uses find it ready. It
 * reports the same key as FallbackFrameClock through FrameClockElement, so a context holds at most
 * one of the two.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ChoreographerFrameClock implements FrameClockElement {
    public static final ChoreographerFrameClock instance = new ChoreographerFrameClock();

    // Blocks the current thread until the Choreographer has been obtained on the main dispatcher.
    static {
        try {
            // Main.immediate runs the loader inline when the class is first touched on the main
            // thread.
            BuildersKt.runBlocking(Dispatchers.getMain().getImmediate(), new ChoreographerLoader(2, null));
        } catch (Throwable thrown) {
            // Throwing the result tells the compiler the block ends here; sneakyThrow itself never
            // returns. The JVM reports anything thrown from a static initialiser as an initialiser
            // error.
            throw sneakyThrow(thrown);
        }
    }

    @Override // CoroutineContext.Element
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override // CoroutineContext.Element
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override // CoroutineContext.Element
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override // CoroutineContext.Element
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
