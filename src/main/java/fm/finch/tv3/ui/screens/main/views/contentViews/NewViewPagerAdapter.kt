/*
 * The view returned from instantiateItem is itself the page key, which is why isViewFromObject
 * compares by identity and destroyItem casts the key back to a View to remove it.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.main.models.NewFeed

/**
 * One NewSubViewItem page per entry of the "new" list.
 */
class NewViewPagerAdapter(private val news: List<NewFeed>) : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The pager asks only for positions below getCount, so news[position] stays in range.
        val view = NewSubViewItem(container, news[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = news.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
