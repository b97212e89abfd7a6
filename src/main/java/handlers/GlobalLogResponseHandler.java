package handlers;

/**
 * A posted log entry is only acknowledged; the answer holds nothing to store.
 */
public class GlobalLogResponseHandler extends ResponseHandler {

    @Override
    public void parse(String response) {
    }
}
