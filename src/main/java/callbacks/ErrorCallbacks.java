package callbacks;

import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;

/**
 * What the login flow asks of a login screen as its steps finish.
 */
public interface ErrorCallbacks {

    /** True when the screen has dealt with the error itself. */
    boolean isHandledError(ErrorDataContainer container);

    /** Offers to start the MFA challenge over; true when offered. */
    boolean showMfaStartOver();

    /** The login has succeeded. */
    void onLoginComplete();

    /** Opens the first screen after the login. */
    void navigateAfterLogin();
}
