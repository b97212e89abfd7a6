package com.obvora;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.impl.WorkManagerImpl;
import com.obvora.external.pulsate.common.PulsateAuthData;
import com.obvora.external.pulsate.factory.PulsateFactory;
import com.obvora.external.pulsate.manager.IPulsateManager;
import com.obvora.internal.PulsateProvider;
import com.obvora.internal.data.network.PulsateUrl;
import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.debug.PulsateDebugLogger;
import com.obvora.internal.data.room.settings.models.PulsateSettingsDBO;
import java.lang.reflect.Field;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Callable;
import obvora.server.MessagingServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import timber.log.Timber;

/** Starts the SDK as the app does (its provider), pointed at a MessagingServer on a free local port. */
public abstract class SdkTestBase {
    protected final MessagingServer server = new MessagingServer();
    protected Application app;
    protected IPulsateManager pulsate;
    protected AppCompatActivity host;

    @Before
    public void startSdk() throws Exception {
        String url = server.start(0);
        app = RuntimeEnvironment.getApplication();
        PulsateDebugLogger.MULTI_LOGIN_MODE = true;
        // The SDK of the test before still runs on background threads, and PulsateProvider.getDI(itsApplication)
        // rebuilds it on that Application whenever INSTANCE is null; so the process-wide state is reset here, under
        // createPulsate's lock, and the providers start under it as the app starts: androidx.startup's, then the SDK's.
        synchronized (PulsateProvider.Companion) {
            reset(PulsateAppDatabase.class, "INSTANCE");
            reset(PulsateProvider.class, "INSTANCE");
            reset(WorkManagerImpl.class, "sDelegatedInstance");
            reset(WorkManagerImpl.class, "sDefaultInstance");
            Timber.uprootAll();
            app.getContentResolver().acquireContentProviderClient("com.banking.bankinglibrary.androidx-startup").close();
            app.getContentResolver().acquireContentProviderClient("com.banking.bankinglibrary.com.obvora.pulsate").close();
        }
        settings();
        PulsateUrl.INSTANCE.changeData(url.substring("http://".length()), "http://");
        await(() -> url.equals(settings().getServerUrl()));
        pulsate = PulsateFactory.INSTANCE.getInstance();
        pulsate.setAuthorizationData(new PulsateAuthData("app-1", "key-1"));
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopSdk() throws Exception {
        server.stop();
        PulsateAppDatabase.getInstance(app).close();
    }

    /** The SDK's stored settings, read off the main thread. */
    protected static PulsateSettingsDBO settings() throws Exception {
        return offMain(() -> PulsateProvider.getDI(null).dataManager().getPulsateSettings().blockingGet());
    }

    /** Reads off the main thread while the main looper runs (the SDK's reads answer on it). */
    protected static <T> T offMain(Callable<T> reading) throws Exception {
        Future<T> read = Executors.newSingleThreadExecutor().submit(reading);
        while (!read.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return read.get();
    }

    /** Runs the main looper until the condition holds (30 s at most: a session start retries every 5 s). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
            } catch (Exception notYet) {
                // checked again
            }
        }
        assertTrue("condition not met in 30 s", condition.call());
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
