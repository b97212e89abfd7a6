package handlers;

/**
 * The answer to a Status request carries only its status, which the listener shows.
 */
public class StatusResponseHandler extends DialogOkListener {
}
