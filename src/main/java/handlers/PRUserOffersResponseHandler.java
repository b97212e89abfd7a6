package handlers;

/**
 * The listener of a PRUserOffers request shows its status; no screen reads a stored answer.
 */
public class PRUserOffersResponseHandler extends DialogOkListener {
}
