package linksession;

import android.app.Application;

/**
 * The messaging link session of the app process: set up once, started, and registered for the
 * application's activity callbacks.
 */
public final class LinkSessionHelper {

    public static final LinkSessionHelper instance = new LinkSessionHelper();

    public Application application;
    public boolean started;
    public boolean registered;

    private LinkSessionHelper() {
    }

    /** The session of this application, or null when none has been set up yet. */
    public static LinkSessionHelper getSession(Application application) {
        return instance.application == application ? instance : null;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void start() {
        started = true;
    }

    public void register(Application application) {
        this.application = application;
        registered = true;
    }
}
