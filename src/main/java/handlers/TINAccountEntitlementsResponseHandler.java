package handlers;

/**
 * The listener of a TINAccountEntitlements request shows its status; no screen reads a stored answer.
 */
public class TINAccountEntitlementsResponseHandler extends DialogOkListener {
}
