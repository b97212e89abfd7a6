package appstate;

import android.app.Application;

/**
 * State kept for the application across screens; after a login it is attached to the
 * application and refreshed.
 */
public final class AppStateRegistry {

    public static final AppStateRegistry instance = new AppStateRegistry();

    public Application application;
    public long refreshedAt;

    private AppStateRegistry() {
    }

    /** The registry when it already holds state for this application, else null. */
    public static AppStateRegistry find(Application application) {
        return instance.application == application ? instance : null;
    }

    public void attach(Application application) {
        this.application = application;
    }

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
