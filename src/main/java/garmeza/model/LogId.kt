/*
 * Wraps a log key id. It compares and hashes by array content, so equal ids work as the same map
 * or set key.
 */
package garmeza.model

internal class LogId(
    val keyId: ByteArray
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LogId

        if (!keyId.contentEquals(other.keyId)) return false

        return true
    }

    override fun hashCode(): Int = keyId.contentHashCode()

    override fun toString(): String = "LogId(keyId=" + keyId.contentToString() + ")"
}
