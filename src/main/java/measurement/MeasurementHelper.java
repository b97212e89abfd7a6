/*
 * Creates the measurement instance lazily and at most once, and keeps one shared tracking
 * configuration.
 */
package measurement;

import android.content.Context;

import com.adobe.adms.measurement.ADMS_MeasurementBase;

/**
 * Holds the single measurement instance and its tracking configuration.
 */
public final class MeasurementHelper {

    public static final Config config = new Config();

    private MeasurementHelper() {
    }

    public static void initialize(Context context) {
        // Locking on the holder class stops two concurrent calls from both creating an instance,
        // and the application context keeps a caller's shorter-lived context out of it.
        synchronized (Holder.class) {
            if (Holder.instance == null) {
                Holder.instance = new ADMS_MeasurementBase(context.getApplicationContext());
            }
        }
    }

    public static final class Holder {
        public static ADMS_MeasurementBase instance;
    }

    public static final class Config {
        public boolean trackingEnabled;
    }
}
