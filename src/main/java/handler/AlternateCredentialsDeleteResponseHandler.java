package handler;

import handlers.DialogOkListener;

/**
 * The answer to a credential removal carries only its status (request 1060).
 */
public class AlternateCredentialsDeleteResponseHandler extends DialogOkListener {
}
