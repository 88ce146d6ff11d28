/*
 * Feeds a RecyclerView whose first three rows are fixed headers, followed by one row per show.
 * getItemViewType maps each position to a view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it from newVideos, bestVideos, a fixed text or the shows
 * list. getItemCount adds three to shows.size, so the header rows still appear when shows is
 * empty.
 */
package fm.finch.tv3.ui.screens.videos

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.screens.videos.models.Show
import fm.finch.tv3.ui.screens.videos.views.ProjectViewHolder
import fm.finch.tv3.ui.screens.videos.views.TextHeaderViewHolder
import fm.finch.tv3.ui.screens.videos.views.VideoHeaderViewImpl

class VideoAdapter(var shows: MutableList<Show>,
                   val newVideos: List<EpisodeItem>,
                   val bestVideos: List<EpisodeItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val NEW_VIEW_HOLDER = 0
        const val BEST_VIEW_HOLDER = 1
        const val TEXT_VIEW_HOLDER = 2
        const val PROJECT_VIEW_HOLDER = 3
    }

    /**
     * Only positions 0 to 2 get header types; for example, position 5 becomes PROJECT_VIEW_HOLDER
     * and binds shows[2].
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> NEW_VIEW_HOLDER
            1 -> BEST_VIEW_HOLDER
            2 -> TEXT_VIEW_HOLDER
            else -> PROJECT_VIEW_HOLDER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            // Both video header rows share one holder class, so the list is chosen by position: 0
            // gets newVideos, any other position gets bestVideos.
            holder is HeaderVideoViewHolder -> holder.bindView(if (position == 0) newVideos else bestVideos)
            holder is TextHeaderViewHolder -> holder.bindView("Видео по проектам")
            // The first three rows are headers, so shows start at position 3
            holder is ProjectViewHolder -> holder.bindView(shows[position - 3])
        }
    }

    /**
     * shows is a var, so changing it does not redraw rows by itself.
     */
    override fun getItemCount(): Int = shows.size + 3

    /**
     * Unknown view types fall back to a project row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            NEW_VIEW_HOLDER -> HeaderVideoViewHolder(parent, "новое")
            BEST_VIEW_HOLDER -> HeaderVideoViewHolder(parent, "лучшее")
            TEXT_VIEW_HOLDER -> TextHeaderViewHolder(parent, parent.context)
            PROJECT_VIEW_HOLDER -> ProjectViewHolder(parent, parent.context)
            else -> ProjectViewHolder(parent, parent.context)
        }
    }

    /**
     * bindView casts itemView back to the VideoHeaderViewImpl created in the constructor.
     */
    class HeaderVideoViewHolder(parent: ViewGroup?, val title: String) : RecyclerView.ViewHolder(VideoHeaderViewImpl(parent, title)) {
        fun bindView(videos: List<EpisodeItem>) {
            (itemView as VideoHeaderViewImpl).bindToModel(videos)
        }
    }

}
