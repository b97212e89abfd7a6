package handlers;

/**
 * The listener of a TokenEnforcement request shows its status; no screen reads a stored answer.
 */
public class TokenEnforcementResponseHandler extends DialogOkListener {
}
