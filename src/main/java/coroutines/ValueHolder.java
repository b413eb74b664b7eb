/*
 * Pairs a value with the id of the Compose snapshot that is current when the holder is built.
 */
package coroutines;

import androidx.compose.runtime.snapshots.Snapshot;

public final class ValueHolder {
    public final Object value;
    public int snapshotId;

    public ValueHolder(Object value) {
        this.value = value;
        this.snapshotId = Snapshot.Companion.getCurrent().getId();
    }
}
