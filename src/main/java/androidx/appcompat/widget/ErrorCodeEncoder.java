package androidx.appcompat.widget;

import com.google.android.gms.wearable.DataMap;

/**
 * Packs an error code into the bytes of a data map for a message to the watch.
 */
public final class ErrorCodeEncoder {

    private ErrorCodeEncoder() {
    }

    public static byte[] encode(int errorCode) {
        DataMap dataMap = new DataMap();
        dataMap.putInt("errorCode", errorCode);
        return dataMap.toByteArray();
    }
}
