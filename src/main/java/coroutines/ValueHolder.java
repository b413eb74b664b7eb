package coroutines;

import androidx.compose.runtime.snapshots.Snapshot;

public final class ValueHolder {
    public final Object value;
    public int sequence;

    public ValueHolder(Object value) {
        this.value = value;
        this.sequence = Snapshot.Companion.getCurrent().getId();
    }
}
