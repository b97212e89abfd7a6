package errors;

import com.banking.bankinglibrary.components.errorhandler.ErrorStatus;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusFactory;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/**
 * The errors a screen shows for a server's error answer or for a fixed service message.
 */
public class ErrorHelper {

    private final ErrorStatusFactory factory = new ErrorStatusFactory();

    public ErrorStatus showNetworkErrors(ErrorDataContainer error) {
        return factory.createErrorStatus(NetworkEventListener.Status.SERVER_ERROR, error);
    }

    public ErrorStatus showStaticServiceGenericError(String message) {
        return factory.create(ErrorStatus.Action.DISMISS, message);
    }
}
