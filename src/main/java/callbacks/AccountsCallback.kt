package callbacks

/** Listener that the accounts state holder keeps for its screen. */
interface AccountsCallback
