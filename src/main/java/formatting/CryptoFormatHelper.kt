package formatting

/** Formatting helper that the sell screen may hold; none of its members are used yet. */
class CryptoFormatHelper
