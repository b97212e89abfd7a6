package models

/** An account card's title row: logo, title and the favorite icon with its state. */
data class IconTitleIconModel(
    val iconRes: Int,
    val imageUrl: String?,
    val title: String?,
    val preferenceId: String?,
    var isFavorited: Boolean
)
