// Stands in for the live-help SDK's session with its service (no live-help service is available): a visitor's
// session on the bank's site, its visitor code, the agent's screen-sharing requests and the session's end.
package screensharing;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class LiveHelpSession {

    private static final SecureRandom random = new SecureRandom();
    /** Open sessions by visitor code, as the agents' side finds them. */
    public static final Map<String, LiveHelpSession> sessions = new ConcurrentHashMap<>();
    /** The app's session. */
    public static volatile LiveHelpSession current;

    public final String siteId;
    public final String visitorCode;
    private final Consumer<Object> requests;
    private Consumer<Object> endListener;
    public volatile boolean sharing;
    public volatile boolean ended;

    private LiveHelpSession(String siteId, Consumer<Object> requests) {
        this.siteId = siteId;
        this.visitorCode = String.format("%06d", random.nextInt(1_000_000));
        this.requests = requests;
    }

    /** Opens the visitor's session on the site; the agent's requests go to the consumer. */
    public static LiveHelpSession start(String siteId, Consumer<Object> requests) {
        if (siteId == null || siteId.isEmpty()) {
            throw new IllegalArgumentException("A site id is required");
        }
        LiveHelpSession session = new LiveHelpSession(siteId, requests);
        sessions.put(session.visitorCode, session);
        current = session;
        return session;
    }

    /** Tells the consumer (with this session) when the session ends. */
    public void onEnd(Consumer<Object> listener) {
        endListener = listener;
    }

    /** The agent who was given the visitor code asks to see the visitor's screen. */
    public ScreenSharingRequest requestScreenSharing() {
        ScreenSharingRequest request = new ScreenSharingRequest(this);
        requests.accept(request);
        return request;
    }

    /** The session ends, from either side. */
    public void end() {
        ended = true;
        sharing = false;
        sessions.remove(visitorCode);
        if (current == this) current = null;
        if (endListener != null) endListener.accept(this);
    }
}
