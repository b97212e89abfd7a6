/*
 * Holds the issuer details for a certificate. equals, hashCode and toString are written by hand
 * because keyHash is a ByteArray. The default array comparison uses identity, so two instances
 * with equal key bytes would otherwise differ.
 */
package garmeza.model

import java.security.cert.Certificate
import javax.security.auth.x500.X500Principal

internal data class IssuerInformation(
    val name: X500Principal?,
    val keyHash: ByteArray,
    val certificate: Certificate?,
    val issuedByPreCertificateSigningCert: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as IssuerInformation

        if (name != other.name) return false
        // contentEquals compares the key hashes byte by byte, so copies of the same hash compare
        // equal.
        if (!keyHash.contentEquals(other.keyHash)) return false
        if (certificate != other.certificate) return false

        return issuedByPreCertificateSigningCert == other.issuedByPreCertificateSigningCert
    }

    override fun hashCode(): Int {
        // Each value is folded into the running hash with a multiplier of 31, and a null name or
        // certificate adds 0. The same four fields as equals are used, so equal objects always
        // hash alike.
        var result = name?.hashCode() ?: 0
        result = 31 * result + keyHash.contentHashCode()
        result = 31 * result + (certificate?.hashCode() ?: 0)
        result = 31 * result + issuedByPreCertificateSigningCert.hashCode()
        return result
    }

    override fun toString(): String {
        return "IssuerInformation(name=" + name + ", keyHash=" + keyHash.contentToString() + "" + certificate +
            ", issuedByPreCertificateSigningCert=" + issuedByPreCertificateSigningCert + ")"
    }
}
