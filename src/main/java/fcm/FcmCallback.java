package fcm;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Stores the push token once Firebase has handed it out and asks the notification service for
 * this device's destination, as the web settings' registration does (PushRegistrationListener).
 */
public final class FcmCallback implements OnCompleteListener<String> {
    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            FcmHelper.updateToken(System.currentTimeMillis(), null, task.getResult());
            FcmHelper.createUserFCMDestination();
        }
    }
}
