package k6

/** Listener that the balance state manager keeps for its host. */
interface CryptoBalanceStateListener
