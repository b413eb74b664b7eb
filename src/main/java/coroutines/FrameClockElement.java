/*
 * Gives both frame clocks the MonotonicFrameClock key, so adding one to a context replaces the
 * other.
 */
package coroutines;

import androidx.compose.runtime.MonotonicFrameClock;
import kotlin.coroutines.CoroutineContext;

public interface FrameClockElement extends CoroutineContext.Element {
    @Override // CoroutineContext.Element
    default CoroutineContext.Key getKey() {
        return MonotonicFrameClock.Key;
    }
}
