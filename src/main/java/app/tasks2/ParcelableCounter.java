/*
 * Holds a name and an atomic long count that can be written to a Parcel and rebuilt from one, name
 * first and count second.
 */
package app.tasks2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.IndexedCreator;

import java.util.concurrent.atomic.AtomicLong;

public final class ParcelableCounter implements Parcelable {
    /**
     * Android uses this static CREATOR when reading the object back from a Parcel.
     */
    public static final Creator<ParcelableCounter> CREATOR = new IndexedCreator(3);
    public final AtomicLong counter;
    public final String name;

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        // Writes a snapshot of the count; increments made after this call are not in the parcel.
        parcel.writeLong(this.counter.get());
    }

    public ParcelableCounter(String str) {
        this.name = str;
        this.counter = new AtomicLong(0);
    }

    /**
     * Must read in the same order writeToParcel writes, name then count, or the fields come back
     * mismatched.
     */
    public ParcelableCounter(Parcel parcel) {
        this.name = parcel.readString();
        this.counter = new AtomicLong(parcel.readLong());
    }
}
