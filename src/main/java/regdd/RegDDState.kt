package regdd

/**
 * The Regulation DD notice card of the accounts widget: its text and whether its bottom corners
 * are rounded.
 */
class RegDDState(val cardInfo: CardInfo?) {

    class CardInfo(val text: String?, val hasRoundedCorners: Boolean)
}
