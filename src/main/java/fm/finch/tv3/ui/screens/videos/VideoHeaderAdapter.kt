/*
 * Shows a fixed list of episode items in a RecyclerView, one row per item. Each holder creates its
 * own VideoHeaderSubView, and binding passes the item at that position to bindViewToModel.
 */
package fm.finch.tv3.ui.screens.videos

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.screens.videos.views.VideoHeaderSubView

class VideoHeaderAdapter(private val episodeItems: List<EpisodeItem>) : RecyclerView.Adapter<VideoHeaderAdapter.VideoHeaderViewHolder>(){

    override fun onBindViewHolder(holder: VideoHeaderViewHolder, position: Int) {
        val episodeItem = episodeItems[position]
        holder.bindView(episodeItem)
    }


    override fun getItemCount()= episodeItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoHeaderViewHolder
            = VideoHeaderViewHolder(parent)

    /**
     * The item view is always a VideoHeaderSubView built from the parent, so the cast in bindView
     * holds for every holder this adapter creates.
     */
    class VideoHeaderViewHolder(parent: ViewGroup?) : RecyclerView.ViewHolder(VideoHeaderSubView(parent)) {
        fun bindView(episodeItem: EpisodeItem){

            (itemView as VideoHeaderSubView).bindViewToModel(episodeItem)
        }
    }
}
