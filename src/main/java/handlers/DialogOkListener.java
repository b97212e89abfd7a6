package handlers;

/**
 * For requests whose answer carries no data (deletes, marks, logs): success alone is what the
 * listener shows, so the body is not stored.
 */
public class DialogOkListener extends ResponseHandler {

    @Override
    public void parse(String response) {
    }
}
