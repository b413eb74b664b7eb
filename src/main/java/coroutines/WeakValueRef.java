/*
 * Abstract weak reference base whose constructor always refers to null.
 */
package coroutines;

import java.lang.ref.WeakReference;

public abstract class WeakValueRef extends WeakReference {
    protected WeakValueRef() {
        super(null);
    }
}
