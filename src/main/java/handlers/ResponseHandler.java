package handlers;

/**
 * Parses the body of a successful answer to a legacy request and stores the result in the
 * session, where the screens read it.
 */
public abstract class ResponseHandler {

    public abstract void parse(String response) throws Exception;
}
