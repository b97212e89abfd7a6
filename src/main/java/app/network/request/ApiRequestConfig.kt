package app.network.request

/**
 * The configuration of a bridge page: the address and credentials of its requests and the colours
 * its web view is drawn in.
 */
interface ApiRequestConfig {
    var url: String
    var clientId: String
    var apiKey: String
    var apiSecret: String
    var headers: Map<String, Map<String, String>>

    fun backgroundColor(): String

    fun progressColor(): String

    /** The texts of the bridges' permission dialogs, per permission: kept in the nested [headers] map. */
    fun dialogMessages(): Map<String, Map<String, String>> = headers
}
