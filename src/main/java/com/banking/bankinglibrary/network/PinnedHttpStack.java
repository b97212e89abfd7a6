/*
 * Gives Volley an HTTP stack whose TLS connections accept a server only after the platform's usual
 * chain check passes and at least one certificate in the chain has a public key whose SHA-256
 * digest, Base64-encoded, is in the pin set. The constructor builds the socket factory once, and
 * every connection the stack opens then goes through the pinned trust manager.
 */
package com.banking.bankinglibrary.network;

import android.util.Base64;

import com.android.volley.toolbox.HurlStack;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A Volley HTTP stack that trusts a server only when its chain is valid and one of its
 * certificates' public keys (SHA-256, Base64) is among the given pins.
 */
public final class PinnedHttpStack extends HurlStack {

    public PinnedHttpStack(String[] pins) {
        // The pins go into a set for lookup; the null is the URL rewriter HurlStack takes, so URLs
        // pass through unchanged.
        super(null, socketFactory(new HashSet<>(Arrays.asList(pins))));
    }

    private static SSLSocketFactory socketFactory(final Set<String> pins) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            final X509TrustManager system = (X509TrustManager) factory.getTrustManagers()[0];
            X509TrustManager pinned = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    system.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Runs first, so a chain the platform rejects fails here before any pin is
                    // compared, and its exception propagates as is.
                    system.checkServerTrusted(chain, authType);
                    try {
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        for (X509Certificate certificate : chain) {
                            // Hashes the encoded public key rather than the whole certificate, so
                            // a pin still matches a reissued certificate with the same key;
                            // digest() resets the MessageDigest, letting one instance serve each
                            // certificate in turn.
                            String pin = Base64.encodeToString(digest.digest(certificate.getPublicKey().getEncoded()), Base64.NO_WRAP);
                            if (pins.contains(pin)) {
                                return;
                            }
                        }
                    } catch (GeneralSecurityException e) {
                        throw new CertificateException(e);
                    }
                    // Reached when no key in the chain, leaf or issuer, matches a pin.
                    throw new CertificateException("No pinned key in the server's chain");
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return system.getAcceptedIssuers();
                }
            };
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{pinned}, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Setup failures surface from the constructor as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
