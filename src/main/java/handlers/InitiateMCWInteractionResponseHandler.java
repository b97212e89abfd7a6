package handlers;

/**
 * The listener of a InitiateMCWInteraction request shows its status; no screen reads a stored answer.
 */
public class InitiateMCWInteractionResponseHandler extends DialogOkListener {
}
