package handlers;

/**
 * The listener of a PRImage request shows its status; no screen reads a stored answer.
 */
public class PRImageResponseHandler extends DialogOkListener {
}
