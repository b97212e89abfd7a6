package com.banking.bankinglibrary.epoxylogin

/** Which login page the configured (epoxy) login screen shows. */
enum class LoginPageType {
    RETAIL
}
