/*
 * Holds the fields of a signed certificate timestamp. equals and hashCode cover all five fields
 * and compare the nullable extensions array by content.
 */
package garmeza.model

import com.appmattus.certificatetransparency.internal.verifier.model.DigitallySigned
import com.appmattus.certificatetransparency.internal.verifier.model.Version

internal class SignedCertificateTimestamp(
    val sctVersion: Version,
    val logId: LogId,
    val timestamp: Long,
    val signature: DigitallySigned,
    val extensions: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SignedCertificateTimestamp

        if (sctVersion != other.sctVersion) return false
        // logId is compared with LogId.equals, which compares the key id bytes.
        if (logId != other.logId) return false
        if (timestamp != other.timestamp) return false
        if (signature != other.signature) return false
        // The nullable contentEquals returns true when both arrays are null, and false when only
        // one of them is.
        if (!extensions.contentEquals(other.extensions)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sctVersion.hashCode()
        result = 31 * result + logId.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + signature.hashCode()
        // contentHashCode gives 0 for null extensions, which matches equals treating two nulls as
        // equal.
        result = 31 * result + extensions.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "SignedCertificateTimestamp(sctVersion=" + sctVersion + "" + logId + ", timestamp=" + timestamp +
            ", signature=" + signature + ", extensions=" + extensions.contentToString() + ")"
    }
}
