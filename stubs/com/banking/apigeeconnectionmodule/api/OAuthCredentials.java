// Stands in for the quick balance (Apigee) connection module.
package com.banking.apigeeconnectionmodule.api;

/**
 * The pair of values a quick balance call is signed with (consumer key and secret, or the
 * originating address and transaction id of a token request).
 */
public final class OAuthCredentials {
    public final String key;
    public final String secret;

    public OAuthCredentials(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
