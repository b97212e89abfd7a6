package handlers;

/**
 * The listener of a InitiateOOB request shows its status; no screen reads a stored answer.
 */
public class InitiateOOBResponseHandler extends DialogOkListener {
}
