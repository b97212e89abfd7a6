package app.core;

/**
 * Track last unauthorised quick link.
 */
public final class LastUnauthorisedLink
{
    // last unauthorised link token and request timestamp
    public final String token;
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis.
     */
    public final long timestamp;

    public LastUnauthorisedLink(String token, long timestamp)
    {
        this.token = token;
        this.timestamp = timestamp;
    }
}
