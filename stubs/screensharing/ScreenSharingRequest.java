// Stands in for the live-help SDK's screen-sharing request (the SDK is not available).
package screensharing;

/** An agent's request to see the visitor's screen; the visitor accepts it and the session shares the screen. */
public class ScreenSharingRequest {

    private final LiveHelpSession session;
    private boolean accepted;

    ScreenSharingRequest(LiveHelpSession session) {
        this.session = session;
    }

    public void accept() {
        accepted = true;
        session.sharing = true;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
