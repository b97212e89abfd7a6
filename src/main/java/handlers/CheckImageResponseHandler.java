package handlers;

/**
 * The listener of a CheckImage request shows its status; no screen reads a stored answer.
 */
public class CheckImageResponseHandler extends DialogOkListener {
}
