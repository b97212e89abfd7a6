/*
 * Implements a View.OnClickListener that, for kind 0, casts target to AccountCardAdapter and
 * argument to AccountCardModel, then calls the adapter's onCardClick with that model. Other kinds
 * do nothing.
 */
package app.accounts.ui

import android.view.View
import com.banking.accounts.models.AccountCardModel

// kind selects which captured click action runs
class DispatchClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val self = target as AccountCardAdapter
                val model = argument as AccountCardModel
                self.onCardClick.invoke(model)
                return
            }
        }
    }
}
