/*
 * Feeds a ViewPager2 with fragments built on demand, calling the factory at the page's position in
 * the list.
 */
package app.pager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentFactoryAdapter(
    activity: AppCompatActivity,
    private val fragmentConstructors: List<() -> Fragment>
) : FragmentStateAdapter(activity) {

    /**
     * The count is fixed at two, so the list needs at least two entries and later entries are
     * never reached.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return fragmentConstructors[position]()
    }
}
