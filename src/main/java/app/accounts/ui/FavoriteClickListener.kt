package app.accounts.ui

import android.graphics.PorterDuff
import android.view.View
import com.banking.R
import com.banking.accounts.ui.IconTitleIconView
import models.IconTitleIconModel
import app.deposit.ui.ThemeColors

/**
 * Toggles isFavorited on the given model object itself, keeping the icon tint and its accessibility
 * label in step with the new state.
 */
class FavoriteClickListener(
    private val model: IconTitleIconModel,
    private val iconTitleIconView: IconTitleIconView,
    private val onRightIconSelected: (IconTitleIconModel) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        model.apply {
            if (isFavorited) {
                iconTitleIconView.binding.rightIcon.clearColorFilter()
                iconTitleIconView.binding.rightIcon.contentDescription =
                    iconTitleIconView.resources.getString(R.string.unfavorited_account_label)
                isFavorited = false
            } else {
                iconTitleIconView.binding.rightIcon.setColorFilter(
                    ThemeColors.getFavoriteColor(),
                    PorterDuff.Mode.SRC_IN
                )
                iconTitleIconView.binding.rightIcon.contentDescription =
                    iconTitleIconView.resources.getString(R.string.favorited_account_label)
                isFavorited = true
            }
            // Runs after the flag flips, so the callback receives the model with its new
            // isFavorited value.
            onRightIconSelected.invoke(model)
        }
    }
}
