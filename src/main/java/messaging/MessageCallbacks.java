package messaging;

import android.os.Message;

/**
 * Receives configuration messages that SessionManager delivers to a registered listener id.
 */
public interface MessageCallbacks {

    void onMessage(Message message);
}
