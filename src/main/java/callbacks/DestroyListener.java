package callbacks;

import android.app.Activity;

/**
 * Told when its host activity is destroyed.
 */
public interface DestroyListener {

    void onHostDestroyed(Activity host);
}
