// Stands in for androidx.room:room-rxjava3 (not served by the registry): thrown when a Single query finds no row.
package androidx.room.rxjava3;

public final class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
