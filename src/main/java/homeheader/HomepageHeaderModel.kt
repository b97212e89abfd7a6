package homeheader

/**
 * The header shown at the top of the home page: a title and an optional image.
 */
data class HomepageHeaderModel(
    val title: String? = null,
    val imageUrl: String? = null
)
