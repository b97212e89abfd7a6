package keys;

import b8.b_2;

import java.security.MessageDigest;

/**
 * Key that adds no bytes to a digest; use the shared instance.
 */
public final class EmptySignature implements b_2 {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public final void a(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
