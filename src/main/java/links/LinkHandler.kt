package links

/** Link taps in a text. */
class LinkHandler {
    /** Told the address of a tapped link. */
    interface Listener {
        fun onLinkClicked(link: String)
    }
}
