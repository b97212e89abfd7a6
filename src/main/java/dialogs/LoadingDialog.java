package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner with a message that can't be cancelled, shown while the deposit screens wait.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        setCancelable(false);
    }
}
