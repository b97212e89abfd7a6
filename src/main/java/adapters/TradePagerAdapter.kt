package adapters

import actions.ActionCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of the trade pager, one fragment per constructor, in tab order. */
class TradePagerAdapter(
    activity: AppCompatActivity,
    private val fragmentConstructors: List<ActionCallback<out Fragment>>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragmentConstructors.size

    override fun createFragment(position: Int): Fragment = fragmentConstructors[position].create()
}
