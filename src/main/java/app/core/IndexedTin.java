package app.core;

import kotlin.collections.IndexedValue;

/**
 * A chosen TIN with its position in the list it was chosen from (-1 when not in it) and the size
 * of that list.
 */
public final class IndexedTin<T> {
    public final IndexedValue<T> indexed;
    public final int count;

    public IndexedTin(IndexedValue<T> indexed, int count) {
        this.indexed = indexed;
        this.count = count;
    }
}
