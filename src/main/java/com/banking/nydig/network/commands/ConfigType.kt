package com.banking.nydig.network.commands

/** The configuration asked of the crypto configuration endpoint; value is the src parameter. */
enum class ConfigType(val value: String) {
    FEATURE("feature"),
    USER_TRADE("user-trade"),
    REGISTRATION("registration"),
    REGISTRATION_WIDGET("registration-widget"),
    TRADE_WIDGET("trade-widget")
}
