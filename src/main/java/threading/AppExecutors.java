package threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors of the deposit kit: the main thread for UI work, one thread for the database and
 * files, one for image processing and a small pool for the deposit service.
 */
public final class AppExecutors {

    private static AppExecutors instance;

    /** Runs on the main thread. */
    public final Executor executor;
    /** Database and file work, one task at a time in order. */
    public final ExecutorService diskIO;
    /** Image analysis and processing. */
    public final ExecutorService processingExecutor;
    /** Requests to the deposit service. */
    public final ExecutorService networkExecutor;

    private AppExecutors() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor = mainHandler::post;
        diskIO = Executors.newSingleThreadExecutor();
        processingExecutor = Executors.newSingleThreadExecutor();
        networkExecutor = Executors.newFixedThreadPool(3);
    }

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }
}
