package keys;

import androidx.sqlite.db.framework.d_2;

import b8.b_2;

import java.security.MessageDigest;

/**
 * Key that wraps any object. Equality and hashCode use the object's equals, but the digest uses
 * its toString, so equal objects should print alike.
 */
public final class ObjectKey implements b_2 {
    public final Object object;

    public ObjectKey(Object obj) {
        d_2.j(obj);
        this.object = obj;
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        messageDigest.update(this.object.toString().getBytes(b_2.a));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectKey)) {
            return false;
        }
        return this.object.equals(((ObjectKey) obj).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.object + "}";
    }
}
