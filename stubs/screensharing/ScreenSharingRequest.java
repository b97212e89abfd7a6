// Stands in for the live-help SDK's screen-sharing request (the SDK is not available).
package screensharing;

/** An agent's request to see the visitor's screen; the visitor accepts it. */
public class ScreenSharingRequest {

    private boolean accepted;

    public void accept() {
        accepted = true;
    }
}
