package iconmessage

/** What an IconMessageView shows: an icon, a message and the card's background colour. */
data class IconMessageModel(
    val iconId: Int,
    val message: String?,
    val backgroundColorId: Int
)
