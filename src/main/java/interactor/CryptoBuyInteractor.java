package interactor;

import com.banking.bankinglibrary.mcw.MCWError;
import com.banking.bankinglibrary.mcw.MCWServiceState;

/**
 * Where an ATM withdrawal stands: its service state and, once failed, the error.
 */
public final class CryptoBuyInteractor {
    public final MCWError error;
    public final MCWServiceState state;

    public CryptoBuyInteractor(MCWError error, MCWServiceState state) {
        this.error = error;
        this.state = state;
    }
}
