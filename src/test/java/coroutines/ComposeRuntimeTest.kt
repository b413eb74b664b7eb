/*
 * Checks two pieces of the coroutines package under Robolectric. The first is that StateCreator
 * rebuilds a mutable state written to a parcel. The second is that the frame clock chosen when a
 * main looper exists sits in a coroutine context under the frame clock key.
 */
package coroutines

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.snapshots.SnapshotMutableState
import androidx.compose.runtime.structuralEqualityPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class ComposeRuntimeTest {
    @Test
    fun stateParcelRoundTripKeepsValueAndPolicy() {
        // Each policy is a shared instance, so assertSame shows that the restored state got that
        // same policy object back, not just an equal one.
        for (policy in listOf(neverEqualPolicy<String>(), structuralEqualityPolicy(), referentialEqualityPolicy())) {
            val parcel = Parcel.obtain()
            (mutableStateOf("saved", policy) as Parcelable).writeToParcel(parcel, 0)
            // Rewinds the parcel so the creator reads from the first written value.
            parcel.setDataPosition(0)
            val restored = StateCreator().createFromParcel(parcel) as SnapshotMutableState<*>
            assertEquals("saved", restored.value)
            assertSame(policy, restored.policy)
        }
        val parcel = Parcel.obtain()
        parcel.writeValue("saved")
        // A value followed by the int 3 must make the creator throw IllegalStateException.
        parcel.writeInt(3)
        parcel.setDataPosition(0)
        assertThrows(IllegalStateException::class.java) { StateCreator().createFromParcel(parcel) }
    }

    @Test
    fun mainLooperGivesChoreographerFrameClockUnderTheFrameClockKey() {
        // Robolectric provides a main looper, so the provider returns the Choreographer clock and
        // runs its blocking initialiser if that has not already happened.
        val element = FrameClockProvider.instance.invoke() as FrameClockElement
        assertSame(ChoreographerFrameClock.instance, element)
        assertSame(MonotonicFrameClock.Key, element.key)
        val context = EmptyCoroutineContext + element
        assertSame(element, context[element.key])
        assertSame(EmptyCoroutineContext, context.minusKey(MonotonicFrameClock.Key))
    }
}
