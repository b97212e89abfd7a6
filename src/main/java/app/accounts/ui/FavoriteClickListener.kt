package app.accounts.ui

import android.graphics.PorterDuff
import android.view.View
import com.banking.R
import com.banking.accounts.ui.IconTitleIconView
import models.IconTitleIconModel
import theme.ThemeColors

/**
 * Toggles isFavorite on the given model object itself, keeping the icon tint and its accessibility
 * label in step with the new state.
 */
class FavoriteClickListener(
    private val model: IconTitleIconModel,
    private val iconTitleIconView: IconTitleIconView,
    private val onRightIconSelected: (IconTitleIconModel) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        model.apply {
            if (isFavorite) {
                iconTitleIconView.binding.icon.clearColorFilter()
                iconTitleIconView.binding.icon.contentDescription =
                    iconTitleIconView.resources.getString(R.string.unfavorited_account_label)
                isFavorite = false
            } else {
                iconTitleIconView.binding.icon.setColorFilter(
                    ThemeColors.getFavoriteColor(),
                    PorterDuff.Mode.SRC_IN
                )
                iconTitleIconView.binding.icon.contentDescription =
                    iconTitleIconView.resources.getString(R.string.favorited_account_label)
                isFavorite = true
            }
            // Runs after the flag flips, so the callback receives the model with its new
            // isFavorite value.
            onRightIconSelected.invoke(model)
        }
    }
}
