package app.network.request

import androidx.appcompat.widget.k_2
import androidx.sqlite.db.framework.d_2

/**
 * Class that manages the API Request configuration for the Requests related to the API.
 */
class ApiRequest(
    clientId: String?,
    url: String,
    firstSegment: String,
    secondSegment: String,
    thirdSegment: String,
    private val backgroundColor: String,
    private val progressColor: String
) : ApiRequestConfig {

    /**
     * Url for the request.
     *
     */
    override var url: String = ""

    /**
     * ClientId for the request.
     *
     */
    override var clientId: String = ""

    /**
     * API Key for the request.
     *
     */
    override var apiKey: String = ""

    /**
     * API Secret for the request.
     *
     */
    override var apiSecret: String = ""

    /**
     * Headers for the request headers Map configurations.
     *
     */
    override var headers: Map<String, Map<String, String>> = HashMap()

    override fun backgroundColor(): String = backgroundColor

    override fun progressColor(): String = progressColor

    init {
        // Records the current time in k_2.t.
        k_2.t = System.currentTimeMillis()
        this.clientId = clientId!!
        // Each value comes from a keyed lookup; the seed check picks the fallback text.
        val secretSeed = k_2.i1()
        this.apiSecret = k_2.j1(110, if (secretSeed * 3 % secretSeed == 0) "" else k_2.j1(123, ""))
        val keySeed = k_2.i1()
        this.apiKey = k_2.j1(275, if (keySeed * 3 % keySeed != 0) d_2.C(125, "") else "")
        this.headers = HashMap()
        this.url = url

        val firstSeparatorSeed = k_2.i1()
        this.url += k_2.j1(78, if (firstSeparatorSeed * 2 % firstSeparatorSeed == 0) "" else d_2.C(73, "")) + firstSegment
        val secondSeparatorSeed = k_2.i1()
        this.url += k_2.j1(3, if (secondSeparatorSeed * 5 % secondSeparatorSeed == 0) "" else k_2.j1(105, "")) + secondSegment
        val thirdSeparatorSeed = k_2.i1()
        this.url += k_2.j1(172, if (thirdSeparatorSeed * 3 % thirdSeparatorSeed != 0) k_2.j1(104, "") else "") + thirdSegment
    }
}
