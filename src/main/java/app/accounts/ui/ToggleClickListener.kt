/*
 * Implements a View.OnClickListener whose kind chooses between two toggles. Kind 0 shows or hides
 * a RecyclerView under a grouping row and rotates that row's toggle icon. Every other kind expands
 * or collapses an FAQ answer with a height animation and rotates its arrow. The FAQ item's
 * isExpanded flag holds that state, and it is flipped before rotateArrow so the arrow follows the
 * new state.
 */
package app.accounts.ui

import android.view.View
import android.view.animation.Animation
import androidx.recyclerview.widget.RecyclerView
import com.banking.accounts.ui.AccountsWidget
import com.banking.bankinglibrary.adapters.FAQView
import com.banking.bankinglibrary.adapters.FAQAdapter
import databinding.GroupingRowBinding
import utils.CollapseAnimation
import utils.ExpandAnimation

// kind selects which captured click action runs
class ToggleClickListener(
    val source: Any,
    val payload: Any,
    val extra: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val recyclerview = source as RecyclerView
                val groupingBinding = payload as GroupingRowBinding
                val widget = extra as AccountsWidget
                // The list alternates between visibility values 0 and 8, and the icon rotation
                // runs in the opposite direction for each, so repeated taps keep the icon and the
                // list in step.
                if (recyclerview.visibility == 0) {
                    groupingBinding.toggleIcon.startAnimation(AccountsWidget.createRotationAnimation(180.0f, 360.0f))
                    recyclerview.visibility = 8
                    return
                }
                groupingBinding.toggleIcon.startAnimation(AccountsWidget.createRotationAnimation(360.0f, 180.0f))
                recyclerview.visibility = 0
                return
            }
            else -> {
                val self = source as FAQAdapter
                val item = payload as FAQView.Item
                val viewHolder = extra as RecyclerView.ViewHolder
                val faqHolder = viewHolder as FAQAdapter.ItemViewHolder
                val contentLayout = faqHolder.answerLayout
                if (item.isExpanded) {
                    item.isExpanded = false
                    val measuredHeight = contentLayout.measuredHeight
                    val collapseAnimation = CollapseAnimation(measuredHeight, contentLayout)
                    // The duration in milliseconds is the height divided by screen density, so
                    // taller answers animate longer: 300 px at density 2.0 gives 150 ms.
                    collapseAnimation.duration = (measuredHeight / contentLayout.context.resources.displayMetrics.density).toLong()
                    contentLayout.startAnimation(collapseAnimation as Animation)
                    FAQAdapter.rotateArrow(faqHolder.arrowIcon, item.isExpanded)
                    return
                }
                item.isExpanded = true
                // The full height is measured against the parent's width before the layout height
                // is set to 1 and the view is shown. That measured value is what ExpandAnimation
                // receives.
                contentLayout.measure(
                    View.MeasureSpec.makeMeasureSpec((contentLayout.parent as View).width, 1073741824),
                    View.MeasureSpec.makeMeasureSpec(0, 0),
                )
                val measuredHeight = contentLayout.measuredHeight
                contentLayout.layoutParams.height = 1
                contentLayout.visibility = 0
                val expandAnimation = ExpandAnimation(measuredHeight, contentLayout)
                // This uses the same duration rule as collapsing, and the Int conversion
                // truncates: 250 px at density 3.0 gives 83 ms.
                expandAnimation.duration = (measuredHeight / contentLayout.context.resources.displayMetrics.density).toInt().toLong()
                contentLayout.startAnimation(expandAnimation as Animation)
                FAQAdapter.rotateArrow(faqHolder.arrowIcon, item.isExpanded)
                return
            }
        }
    }
}
