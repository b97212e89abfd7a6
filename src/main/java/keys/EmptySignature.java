/*
 * Glide cache key that writes nothing into the disk cache digest, shared through one static
 * instance.
 */
package keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
