package listeners

import androidx.core.widget.NestedScrollView
import com.banking.bankinglibrary.activities.fragment.AccountDetailsFragment

/**
 * Scroll listener of a screen; [kind] picks the screen. Kind 2, the accounts screen: its app bar is
 * shown lifted once the content has scrolled away from the top.
 */
class FragmentScrollListener(val target: Any, val kind: Int) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when (kind) {
            2 -> (target as AccountDetailsFragment).appBarLayout.isLifted = scrollY > 0
        }
    }
}
