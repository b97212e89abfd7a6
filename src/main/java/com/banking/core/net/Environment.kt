package com.banking.core.net

import com.banking.bankinglibrary.utils.Utils
import com.banking.core.R

/**
 * The server environments the app can run against; IFSApplication picks one by name.
 */
enum class Environment {
    QAL1,
    PROD;

    /** Base URI of the environment's API, from the base_url setting. */
    val apiURI: String
        get() = Utils.getString(R.string.base_url)
}
