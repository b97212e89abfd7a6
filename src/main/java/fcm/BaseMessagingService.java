/*
 * Gives a Firebase messaging service Hilt injection by hand. It creates the service's component
 * lazily on first use and injects the fields once, at the start of onCreate. inject casts the
 * component to PushServiceInjector and this to PushNotificationMessagingService, so a subclass has
 * to be that service.
 */
package fcm;

import app.notifications.PushServiceInjector;
import com.banking.bankinglibrary.notifications.PushNotificationMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for PushNotificationMessagingService: owns the service's component and injects its
 * fields once, before the service starts.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
    /**
     * Volatile, together with the lock below, lets a thread that sees a non-null manager also see
     * it fully built.
     */
    private volatile ServiceComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Makes a repeated inject call do nothing, so the fields are injected only once.
     */
    private boolean injected = false;

    @Override
    public void onCreate() {
        // Injecting before super.onCreate means injected fields are already set for whatever the
        // superclass starts.
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ServiceComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second check inside the lock stops two threads that both passed the first
                // check from building two managers.
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((PushServiceInjector) generatedComponent())
                    .injectPushNotificationMessagingService((PushNotificationMessagingService) this);
        }
    }
}
