package session

/**
 * The session values that ApiClient's interceptor puts on every gateway request; AuthDataProvider
 * is the app's implementation.
 */
interface RequestHeaderData {
    fun appId(): String
    fun institutionId(): String
    fun institutionUserId(): String
    fun offeringId(): String
    fun acceptLanguage(): String
    fun authorization(method: Int, urlPath: String): String
    fun originatingIp(): String?
    val transactionId: String
    val userAgent: String
    fun sessionId(): String
}
