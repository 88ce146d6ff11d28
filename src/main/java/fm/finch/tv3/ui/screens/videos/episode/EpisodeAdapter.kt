/*
 * Lists a show's episodes in a RecyclerView behind a single header row. Position 0 is a header
 * built from seasons and currentSeasonNumber and bound to the played episode and show info. Every
 * later position p shows episodes[p - 1] together with the played episode. seasons, showInfo and
 * playedEpisode are lateinit and must be set before the list is laid out, or creating or binding
 * rows throws. The tab and episode selection callbacks are handed to the views that each holder
 * creates.
 */
package fm.finch.tv3.ui.screens.videos.episode

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.Season
import fm.finch.tv3.ui.screens.videos.models.ShowInfo
import fm.finch.tv3.ui.screens.videos.views.EpisodeInfoViewImpl
import fm.finch.tv3.ui.screens.videos.views.EpisodeViewImpl

class EpisodeAdapter(private val tabSelectedListener: (Long)-> Unit,
                     private val episodeSelectedListener: (EpisodeItemViewModel)-> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    companion object {
        const val HEADER_VIEW = 0
        const val ITEM_VIEW = 1
    }

    /**
     * An empty list still yields one row, the header.
     */
    val episodes: MutableList<EpisodeItemViewModel> by lazy{ mutableListOf<EpisodeItemViewModel>() }
    lateinit var seasons: List<Season>
    lateinit var showInfo: ShowInfo
    lateinit var playedEpisode: EpisodeItemViewModel
    /**
     * Read only when the header holder is created, so later changes do not reach a header that
     * already exists.
     */
    var currentSeasonNumber = 1

    // One extra row for the header at position 0
    override fun getItemCount(): Int {
        return episodes.size + 1
    }

    /**
     * Only position 0 is the header; with 3 episodes, positions 1 to 3 are items.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position){
            0-> {
                HEADER_VIEW
            }
            else-> {
                ITEM_VIEW
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is HeaderEpisodeViewHolder-> holder.bindView(playedEpisode, showInfo)
            is ItemEpisodeViewHolder->{
                // Shifted by one for the header: position 1 binds episodes[0].
                val model = episodes[position-1]
                holder.bindView(model, playedEpisode)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // The header view receives seasons and currentSeasonNumber at construction, so seasons
            // must already be set when this runs.
            HEADER_VIEW-> HeaderEpisodeViewHolder(parent, tabSelectedListener, seasons, currentSeasonNumber)
            else-> ItemEpisodeViewHolder(parent, episodeSelectedListener)
        }
    }

    /**
     * Each holder type releases its view through its own unbindView when recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when(holder){
            is ItemEpisodeViewHolder->holder.unbindView()
        }
        when(holder){
            is HeaderEpisodeViewHolder->holder.unbindView()
        }
    }


    class HeaderEpisodeViewHolder(parent: ViewGroup?,
                                  tabSelectedListener: (Long)-> Unit,
                                  seasons: List<Season>,
                                  currentSeasonNumber: Int): RecyclerView.ViewHolder(EpisodeInfoViewImpl(parent, tabSelectedListener, seasons, currentSeasonNumber)){
        fun bindView(playedEpisode: EpisodeItemViewModel, showInfo: ShowInfo){
            (itemView as EpisodeInfoViewImpl).bindToModel(playedEpisode, showInfo)
        }

        fun unbindView(){
            (itemView as EpisodeInfoViewImpl).unbind()
        }
    }

    /**
     * Each item view receives the selection listener once at creation; bindView passes the row's
     * model together with the played episode.
     */
    class ItemEpisodeViewHolder(parent: ViewGroup?, episodeSelectedListener: (EpisodeItemViewModel)-> Unit): RecyclerView.ViewHolder(EpisodeViewImpl(parent, episodeSelectedListener)){
        fun bindView(episodeItemViewModel: EpisodeItemViewModel, currentEpisode: EpisodeItemViewModel){
            (itemView as EpisodeViewImpl).bindToModel(episodeItemViewModel, currentEpisode)
        }

        fun unbindView(){
            (itemView as EpisodeViewImpl).unbind()
        }

    }

}
