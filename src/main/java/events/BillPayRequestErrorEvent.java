package events;

import android.os.Message;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;

/** A bill pay startup request failed; message.arg2 is the failed request's type. */
public class BillPayRequestErrorEvent {
    public final NetworkEventListener.Status error;
    public final Message message;

    public BillPayRequestErrorEvent(NetworkEventListener.Status error, Message message) {
        this.error = error;
        this.message = message;
    }
}
