/*
 * The frame clock used when no main looper exists. It is an element with no state of its own that
 * answers the MonotonicFrameClock key and otherwise follows the standard single-element context
 * rules. So get returns it only for that key, and minusKey with that key leaves an empty context.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FallbackFrameClock implements FrameClockElement {
    public static final FallbackFrameClock INSTANCE = new FallbackFrameClock();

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
}
