// Stand-in for the receipts SDK's sign-in failure kinds.
package com.getsensibill.core

enum class LoginError {
    INVALID_TOKEN
}
