/*
 * Handles a click on a row in the more section. The numeric kind picks what happens: kind 0 hands
 * the stored ActionModel to a callback, and kind 1 records the item's feature id and navigates to
 * that item through the hosting activity.
 */
package app.accounts.ui

import android.view.View
import com.banking.bankinglibrary.adapters.MoreSectionAdapter
import com.banking.bankinglibrary.controller.IFSActivityController
import com.banking.bankinglibrary.model.JSON.navigation.item.Item
import com.banking.bankinglibrary.navigation.NavigationManager
import com.banking.bankinglibrary.utils.Utils
import dagger.hilt.android.internal.managers.FragmentComponentManager
import com.banking.core.models.response.ActionModel
import session.SessionManager

/**
 * kind picks the branch: 0 or 1; other values do nothing. target and payload must match
 * that branch's casts, or onClick throws ClassCastException.
 */
class MoreSectionClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as (ActionModel) -> Unit).invoke(payload as ActionModel)
            1 -> {
                val item = target as Item
                val holder = payload as MoreSectionAdapter.SectionItemHolder

                // The feature id is stored only when the item has one and the session is logged
                // in; otherwise Utils.currentFeatureId keeps its previous value.
                if (item.featureId != null && SessionManager.getInstance().isLoggedIn) {
                    Utils.currentFeatureId = item.featureId
                }

                // findActivity unwraps the row view's context to its activity, and the cast fails
                // unless that activity implements IFSActivityController.
                val navController = FragmentComponentManager.findActivity(holder.itemView.getContext()) as IFSActivityController
                NavigationManager.navigateTo(navController, item, true)

            }
        }
    }
}
