/*
 * Static values computed once at class load: a zero flag and the id of the main Looper's thread,
 * or -1 if that lookup throws.
 */
package coroutines;

import android.os.Looper;

import kotlin.LazyKt;

public abstract class MainThreadInfo {
    public static final int defaultFlag;
    public static final long mainThreadId;

    static {
        defaultFlag = 0;

        // The lazy holder for the provider is created but not kept.
        LazyKt.lazy(FrameClockProvider.instance);

        long tempThreadId;
        try {
            tempThreadId = Looper.getMainLooper().getThread().getId();
        } catch (Exception e) {
            // A -1 id records that the lookup failed.
            tempThreadId = -1L;
        }
        mainThreadId = tempThreadId;
    }
}
