package listeners

/** What the registration form asks of its screen. */
interface RegistrationViewListener {
    /** Closes the screen for the given result; 4000 opens the trade flow first. */
    fun handleResultCode(resultCode: Int)
    fun showRoundedCornerDialog(title: String?, message: String?, buttonText: String?)
    fun submitCryptoUser()
}
