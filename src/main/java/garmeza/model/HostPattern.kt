/*
 * Matches hostnames against a pattern that is either an exact host or "*." plus a base host. The
 * base host is normalised once, at construction, by parsing it as an OkHttp URL. matches() then
 * compares the incoming hostname with that stored host.
 */
package garmeza.model

import java.util.Objects

import okhttp3.HttpUrl.Companion.toHttpUrl

internal class HostPattern(val pattern: String) {
    val wildcard = pattern.startsWith("*.")
    val matchesAll = pattern == "*.*"
    val host = if (wildcard) {
        pattern.substring(2).parseHost()
    } else {
        pattern.parseHost()
    }

    fun matches(hostname: String): Boolean {
        return if (wildcard) {
            val idx = hostname.indexOf('.')
            // The wildcard covers exactly one leading label. With host "example.com",
            // "a.example.com" has idx 1 and 13-1-1 = 11 characters after the dot, which equals the
            // host length, so it matches. "a.b.example.com" leaves 13 characters, so it does not.
            // A name with no dot gives idx -1 and is compared whole.
            matchesAll || (hostname.length - idx - 1 == host.length &&
                hostname.regionMatches(idx + 1, host, 0, host.length, false))
        } else {
            // The comparison is case-sensitive, so hostname must already be in the same form that
            // HttpUrl gives the stored host.
            hostname == host
        }
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is HostPattern -> false
            // Equality uses the parsed host and the wildcard flag, not the raw pattern, so
            // patterns that parse to the same host compare equal.
            host != other.host -> false
            wildcard != other.wildcard -> false
            else -> true
        }
    }

    override fun hashCode(): Int = Objects.hash(host, wildcard).hashCode()
    override fun toString(): String = "Host(pattern=$pattern)"

    /**
     * Parses `this` as the host of an http URL.
     *
     * @return the host of the parsed URL; throws if it cannot be parsed.
     */

    private fun String.parseHost(): String {
        val url = "http://${this}".toHttpUrl()
        return url.host
    }
}
