/*
 * Parcelable creator that rebuilds a Compose ParcelableSnapshotMutableState from a parcel. Both
 * createFromParcel overloads go through readState, which reads the stored value and then an int
 * policy code, in that order. The code selects a snapshot mutation policy, and any other code
 * stops the restore with an exception.
 */
package coroutines;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class StateCreator implements Parcelable.ClassLoaderCreator {
    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return StateCreator.readState(parcel, classLoader);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return StateCreator.readState(parcel, null);
    }

    public static ParcelableSnapshotMutableState readState(Parcel parcel, ClassLoader classLoader) {
        // Uses this class's loader when the caller gives none, which is always the case for the
        // one-argument overload.
        Object value = parcel.readValue(classLoader == null ? StateCreator.class.getClassLoader() : classLoader);
        int policyCode = parcel.readInt();
        SnapshotMutationPolicy policy;
        // Code 0 maps to never-equal, 1 to structural and 2 to referential equality; for example,
        // code 3 throws IllegalStateException.
        if (policyCode != 0) {
            if (policyCode != 1) {
                if (policyCode != 2) {
                    String message = "Unsupported MutableState policy " + policyCode + " was restored";
                    throw new IllegalStateException(message);
                }
                policy = SnapshotStateKt.referentialEqualityPolicy();
            } else {
                policy = SnapshotStateKt.structuralEqualityPolicy();
            }
        } else {
            policy = SnapshotStateKt.neverEqualPolicy();
        }
        return new ParcelableSnapshotMutableState(value, policy);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Gives an array of the concrete state type, sized as requested.
        return new ParcelableSnapshotMutableState[size];
    }
}
