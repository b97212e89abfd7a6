package models

/** The text of a text card with its optional size (px) and colour. */
data class TextCardModel(
    val text: CharSequence? = null,
    val textSize: Float? = null,
    val textColor: Int? = null
)
