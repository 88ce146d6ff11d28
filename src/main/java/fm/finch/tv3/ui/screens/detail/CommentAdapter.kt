/*
 * Shows one content item followed by its comments in a single RecyclerView list. Position 0 is the
 * post itself, drawn by a holder picked from the content type. An optional load-more row sits at
 * position 1, and comment rows follow it. getItemViewType, getItemCount and onBindViewHolder all
 * read isShowLoadMoreView to shift comment positions by one or two, so the row layout depends on
 * both that flag and commentModels. A helper at the end converts sp sizes to pixels.
 */
package fm.finch.tv3.ui.screens.detail

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.ContentModelChangeListener
import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.ui.screens.main.views.BaseContentViewHolder
import fm.finch.tv3.ui.screens.main.views.CategoriesViewHolder
import fm.finch.tv3.ui.screens.main.views.HoroscopeViewHolder
import fm.finch.tv3.ui.screens.main.views.PhotoViewHolder
import fm.finch.tv3.ui.screens.main.views.SexHoroscopeViewHolder
import fm.finch.tv3.ui.screens.main.views.TextViewHolder
import fm.finch.tv3.ui.screens.main.views.VideoViewHolder
import fm.finch.tv3.ui.screens.main.views.WeatherViewHolder

class CommentAdapter(val answerListener: (CommentModel) -> Unit,
                     val deleteListener: (CommentModel) -> Unit,
                     val loadMoreListener:() -> Unit,
                     val baseContentModel: BaseContentModel,
                     val mainActivity: Activity,
                     var modelChangeListener: ContentModelChangeListener,
                     var commentModels: MutableList<CommentModel> = ArrayList<CommentModel>()) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When true, position 1 becomes the load-more row and the comments start at position 2 instead
     * of 1.
     */
    var isShowLoadMoreView = false

    /**
     * Position 0 always holds the post, and its content type picks the holder type; plain and
     * social video share the video holder, and unknown types fall back to the text post.
     */
    override fun getItemViewType(position: Int): Int = when(position) {
        0 -> {
            when (baseContentModel.type) {
                BaseContentModel.POST_TYPE -> TEXT_POST_TYPE
                BaseContentModel.PHOTO_TYPE -> PHOTO_POST_TYPE
                BaseContentModel.VIDEO_TYPE -> VIDEO_POST_TYPE
                BaseContentModel.SOCIAL_VIDEO_TYPE -> VIDEO_POST_TYPE
                BaseContentModel.WEATHER_TYPE -> WEATHER_POST_TYPE
                BaseContentModel.HOROSCOPE_TYPE -> HOROSCOPE_POST_TYPE
                BaseContentModel.SEX_HOROSCOPE_TYPE -> SEX_HOROSCOPE_POST_TYPE
                BaseContentModel.CATEGORY_TYPE -> CATEGORY_TYPE
                else -> TEXT_POST_TYPE
            }
        }
        1 -> when (isShowLoadMoreView) {
            true -> LOAD_MORE_TYPE
            false -> COMMENT_TYPE
        }
        else -> COMMENT_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TEXT_POST_TYPE -> TextViewHolder(parent)
            PHOTO_POST_TYPE -> PhotoViewHolder(parent)
            VIDEO_POST_TYPE -> VideoViewHolder(parent)
            WEATHER_POST_TYPE -> WeatherViewHolder(parent)
            HOROSCOPE_POST_TYPE -> HoroscopeViewHolder(parent)
            SEX_HOROSCOPE_POST_TYPE -> SexHoroscopeViewHolder(parent)
            // Each comment view receives the post's id along with the answer and delete callbacks.
            COMMENT_TYPE -> CommentViewHolder(parent, answerListener, deleteListener, baseContentModel.id)
            LOAD_MORE_TYPE -> CommentLoadingViewHolder(parent, loadMoreListener)
            CATEGORY_TYPE -> CategoriesViewHolder(parent)
            else -> CommentViewHolder(parent, answerListener, deleteListener, baseContentModel.id)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BaseContentViewHolder -> {
                // The post is shown with unlimited text here, and its click listener is cleared
                // after binding, so any listener set by bindViewHolder does not stay.
                holder.baseContentView.setHasUnlimitedText(true)
                holder.bindViewHolder(baseContentModel, mainActivity, modelChangeListener)
                holder.baseContentView.setOnClickListener(null)
            }
            // the post row and the optional load-more row come before the comments
            is CommentViewHolder -> holder.bindViewToModel(commentModels[position - when (isShowLoadMoreView) {
                true -> 2
                else -> 1
            }])
            is CommentLoadingViewHolder -> holder.bindView()
        }

    }

    /**
     * One extra row for the post, plus one more when the load-more row is present; for example, 5
     * comments with load-more shown give 7 rows.
     */
    override fun getItemCount(): Int = commentModels.size + when (isShowLoadMoreView) {
        true -> 2
        false-> 1
    }

    /**
     * View-type ids, which only need to be distinct from one another.
     */
    companion object {
        private val COMMENT_TYPE = 0
        private val TEXT_POST_TYPE = 1
        private val PHOTO_POST_TYPE = 2
        private val VIDEO_POST_TYPE = 3
        private val WEATHER_POST_TYPE = 4
        private val HOROSCOPE_POST_TYPE = 5
        private val SEX_HOROSCOPE_POST_TYPE = 6
        private val LOAD_MORE_TYPE = 7
        private val CATEGORY_TYPE = 8
    }
}

/**
 * Converts a size in sp to pixels through the context's display metrics, so the result follows the
 * device's font scale.
 */
fun convertSpToFloat(sp: Int, context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources
            .displayMetrics)
}
