package textstyles

import app.deposit.ui.ThemeColors

/**
 * Text colours for the text cards of the home page.
 */
object CardTextStyles {

    /** The theme's text colour. */
    @JvmStatic
    fun defaultStyle(): Int = ThemeColors.getTextColor()
}
