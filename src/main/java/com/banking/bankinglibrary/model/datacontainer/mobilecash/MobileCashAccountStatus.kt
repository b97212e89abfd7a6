/*
 * Status of a Mobile Cash account; ENABLED is its one value.
 */
package com.banking.bankinglibrary.model.datacontainer.mobilecash

enum class MobileCashAccountStatus {
    ENABLED
}
