/*
 * Builds a full-width header block with a title and a horizontal list of episodes, and leaves to
 * an injected presenter the choice of whether to show it. Construction injects dependencies,
 * inflates and binds the layout, adds item spacing and registers itself with the presenter, so
 * bindToModel depends on init having finished. bindToModel sets the title and passes the items to
 * the presenter; showItems and hide are the view callbacks the presenter can invoke.
 */
package fm.finch.tv3.ui.screens.videos.views

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindDimen
import butterknife.BindView
import butterknife.ButterKnife

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.videos.VideoHeaderAdapter
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.views.HorizontalSpaceItemDecoration

import javax.inject.Inject

import kotlin.jvm.JvmField

/**
 * parent is dereferenced with !!, so a null parent throws; it supplies only the context, and this
 * view is not added to it here.
 */
class VideoHeaderViewImpl(parent: ViewGroup?, private val header: String)
    : FrameLayout(parent!!.context), VideoHeaderView {

    @Inject lateinit var presenter: VideoHeaderPresenter

    @BindDimen(R.dimen.new_video_horizontal_space) @JvmField var horizontalSpace : Int = 0

    @BindView(R.id.container) lateinit var container: LinearLayout
    @BindView(R.id.post_header_text_view) lateinit var headerText: TextView
    @BindView(R.id.new_video_recycler_view) lateinit var recyclerView: RecyclerView

    init {
        // Injection has to come before presenter.setView at the end of init, because presenter is
        // lateinit.
        Injector.instance.plusContentDetailComponent().inject(this)
        // Passing this as the root attaches the inflated layout to this FrameLayout, and binding
        // fills horizontalSpace before the decoration below reads it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_holder_video_feed_new, this))
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(horizontalSpace))
        presenter.setView(this)
    }

    fun bindToModel(items: List<EpisodeItem>) {
        headerText.setText(header)
        presenter.bindToModel(items)
    }

    override fun showItems(items: List<EpisodeItem>) {
        container.setVisibility(View.VISIBLE)
        // Each call replaces the layout manager and adapter with new ones rather than updating the
        // existing list.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = VideoHeaderAdapter(items)
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun hide() {
        // GONE hides the container without removing it, so a later showItems can make it visible
        // again.
        container.setVisibility(View.GONE)
    }
}
