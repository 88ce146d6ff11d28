/*
 * Feeds a RecyclerView with a few header rows followed by the content models, each shown by a
 * holder chosen from its type. The headers are a letter row while wordClickListener is set, and a
 * new-feed row and an interactive row while their lists are non-empty and the matching
 * Tv3App.config flag is on. The property setters keep headerCount in step with these rows.
 * getItemViewType picks a view-type id for each position, and onCreateViewHolder turns that id
 * into a holder. onBindViewHolder binds content holders to baseContentModels, shifted by
 * headerCount.
 */
package fm.finch.tv3.ui.screens.main

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.ContentModelChangeListener
import fm.finch.tv3.ui.screens.MainActivity
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.main.models.NewFeed
import fm.finch.tv3.ui.screens.main.views.BaseContentViewHolder
import fm.finch.tv3.ui.screens.main.views.CategoriesViewHolder
import fm.finch.tv3.ui.screens.main.views.HoroscopeViewHolder
import fm.finch.tv3.ui.screens.main.views.InteractiveContentViewHolder
import fm.finch.tv3.ui.screens.main.views.NewContentViewHolder
import fm.finch.tv3.ui.screens.main.views.PhotoViewHolder
import fm.finch.tv3.ui.screens.main.views.SexHoroscopeViewHolder
import fm.finch.tv3.ui.screens.main.views.TextViewHolder
import fm.finch.tv3.ui.screens.main.views.VideoViewHolder
import fm.finch.tv3.ui.screens.main.views.WeatherViewHolder
import fm.finch.tv3.ui.screens.my.views.LetterViewHolder
import fm.finch.tv3.ui.views.ObservableArrayList

class ContentAdapter(val baseContentModels: ObservableArrayList<BaseContentModel>, private val mainActivity: MainActivity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type ids returned by getItemViewType and mapped to holders in onCreateViewHolder; an id
     * not listed there falls back to TextViewHolder.
     */
    companion object {
        private const val NEW_POST_TYPE = 0
        private const val TEXT_POST_TYPE = 1
        private const val PHOTO_POST_TYPE = 2
        private const val VIDEO_POST_TYPE = 3
        private const val WEATHER_POST_TYPE = 4
        private const val HOROSCOPE_POST_TYPE = 5
        private const val SEX_HOROSCOPE_POST_TYPE = 6
        private const val INTERACTIVE_POST_TYPE = 7
        private const val CATEGORY_TYPE = 8
        private const val LETTER_TYPE = 9
    }

    // Each header list counts one header row while it is non-empty and enabled in config
    var newFeedList: List<NewFeed> = emptyList()
        set(value) {
            // The count only moves when the list flips between empty and non-empty, so replacing
            // one non-empty list with another leaves headerCount unchanged; the config flag is
            // read at assignment time, so changing it later does not adjust the count.
            if (Tv3App.config.useVideoNew && field.isEmpty() != value.isEmpty())
                headerCount += if (value.isEmpty()) -1 else 1
            field = value
        }


    var interactiveList: List<Interactive> = ArrayList()
        set(value) {
            // Same rule as newFeedList, gated on useMyTv3 instead.
            if (Tv3App.config.useMyTv3 && field.isEmpty() != value.isEmpty())
                headerCount += if (value.isEmpty()) -1 else 1
            field = value
        }

    // Number of header rows placed before the content models
    var headerCount = 0

    var wordClickListener: ((String?) -> Unit)? = null
        get() = field
        set(value) {
            // Clearing the listener removes one header row if any are counted, while setting it
            // adds a row only when headerCount is zero, so with a feed header already counted the
            // letter row adds nothing.
            if (value == null && field != null) {
                if (headerCount > 0)
                    headerCount -= 1
            } else if (headerCount == 0 && value != null)
                headerCount += 1
            field = value
        }

    override fun getItemViewType(position: Int): Int {
        // Header checks run in order: the letter row comes first, then at position 0 the new-feed
        // row wins over the interactive row, and the interactive row sits at position 1 only when
        // both lists are shown.
        return if (position == 0 && wordClickListener != null)
            LETTER_TYPE
        else if (position == 0 && (newFeedList.isNotEmpty() && Tv3App.config.useVideoNew || interactiveList.isNotEmpty() && Tv3App.config.useMyTv3)) {
            if (newFeedList.isNotEmpty() && Tv3App.config.useVideoNew) NEW_POST_TYPE else INTERACTIVE_POST_TYPE
        } else if (position == 1 && newFeedList.isNotEmpty() && Tv3App.config.useVideoNew && interactiveList.isNotEmpty() && Tv3App.config.useMyTv3) INTERACTIVE_POST_TYPE
        else when (baseContentModels[position - headerCount]?.type) {
            BaseContentModel.SOCIAL_VIDEO_TYPE -> VIDEO_POST_TYPE
            BaseContentModel.POST_TYPE -> TEXT_POST_TYPE
            BaseContentModel.PHOTO_TYPE -> PHOTO_POST_TYPE
            BaseContentModel.VIDEO_TYPE -> VIDEO_POST_TYPE
            BaseContentModel.WEATHER_TYPE -> WEATHER_POST_TYPE
            BaseContentModel.HOROSCOPE_TYPE -> HOROSCOPE_POST_TYPE
            BaseContentModel.SEX_HOROSCOPE_TYPE -> SEX_HOROSCOPE_POST_TYPE
            BaseContentModel.CATEGORY_TYPE -> CATEGORY_TYPE
            else -> TEXT_POST_TYPE

         }
    }

    /**
     * Total rows are the content models plus the counted header rows.
     */
    override fun getItemCount(): Int = baseContentModels.size() + headerCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NEW_POST_TYPE -> {
                // The holder receives the list held when it is created.
                NewContentViewHolder(parent, newFeedList)
            }
            TEXT_POST_TYPE -> TextViewHolder(parent)
            PHOTO_POST_TYPE -> PhotoViewHolder(parent)
            VIDEO_POST_TYPE -> VideoViewHolder(parent)
            WEATHER_POST_TYPE -> WeatherViewHolder(parent)
            HOROSCOPE_POST_TYPE -> HoroscopeViewHolder(parent)
            SEX_HOROSCOPE_POST_TYPE -> SexHoroscopeViewHolder(parent)
            INTERACTIVE_POST_TYPE -> {
                InteractiveContentViewHolder(parent, interactiveList)
            }
            CATEGORY_TYPE -> CategoriesViewHolder(parent)
            // LETTER_TYPE is only returned while the listener is non-null, which this !! relies
            // on.
            LETTER_TYPE -> LetterViewHolder(parent, wordClickListener!!)
            else -> TextViewHolder(parent)
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only BaseContentViewHolder instances are bound here; other holders keep what they were
        // given at creation.
        if (holder is BaseContentViewHolder) {
            // A one-element array lets the change listener below swap in the changed model for
            // this holder; a null model skips binding entirely.
            val model = arrayOf(baseContentModels[position - headerCount])
            if (model[0] != null)
                holder.bindViewHolder(model[0], mainActivity, object : ContentModelChangeListener {
                    // Stores the changed model and, when needRebind is set, binds the holder again
                    // passing this same listener so later changes keep flowing.
                    override fun onContentModelChanged(changedModel: BaseContentModel, needRebind: Boolean) {
                        model[0] = changedModel
                        if (needRebind)
                            holder.bindViewHolder(model[0], mainActivity, this)
                    }
                })
        }
    }


}
