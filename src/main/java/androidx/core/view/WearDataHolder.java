package androidx.core.view;

import com.google.android.gms.wearable.DataMap;

/**
 * The latest account data map waiting to be sent to the watch.
 */
public final class WearDataHolder {

    public static DataMap apiDataMap = new DataMap();

    private WearDataHolder() {
    }
}
