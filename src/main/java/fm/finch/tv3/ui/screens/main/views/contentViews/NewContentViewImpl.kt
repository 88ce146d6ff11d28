/*
 * Shows a list of NewFeed items as swipeable pages in a frame whose height is two thirds of the
 * screen width.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.main.models.NewFeed
import fm.finch.tv3.utils.ViewUtils

class NewContentViewImpl (parent: ViewGroup?, news: List<NewFeed>) : FrameLayout(parent!!.context), NewContentView {

    @BindView(R.id.view_pager) lateinit var viewPager: ViewPager

    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.new_feed_content_view, this))
        // Integer arithmetic: a 1080 px wide screen gives 1080 * 2 / 3 = 720 px of height, and the
        // width fills the parent.
        this.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.getScreenWidth(context) * 2/3)
        val pagerAdapter = NewViewPagerAdapter(news)
        viewPager.adapter = pagerAdapter
    }
}
