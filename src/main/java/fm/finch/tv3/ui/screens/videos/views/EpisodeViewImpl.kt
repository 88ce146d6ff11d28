/*
 * Renders one episode row in a list. The constructor inflates the row layout, binds its child
 * views and requests injection. After that, bindToModel fills in the cover, duration and title and
 * highlights the row that matches the current episode. For that current row it also listens on
 * RxEpisodeBus and copies like and comment state into the model; unbind ends the listening.
 */
package fm.finch.tv3.ui.screens.videos.views

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fm.finch.tv3.Injector
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.videos.episode.RxEpisodeBus
import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.utils.ObjectsUtils
import fm.finch.tv3.utils.ViewUtils

import java.util.concurrent.TimeUnit

import rx.Subscription

/**
 * parent must be non-null because only its context is used, and a null parent throws
 * NullPointerException here.
 */
class EpisodeViewImpl
    (parent: ViewGroup?, private val episodeSelectedListener: (EpisodeItemViewModel) -> Unit) :
        FrameLayout(parent!!.context) {

    @BindView(R.id.root_view)
    lateinit var rootView: LinearLayout

    @BindView(R.id.series_date_text_view)
    lateinit var seriesDateTextView: TextView

    @BindView(R.id.series_name_text_view)
    lateinit var seriesNameTextView: TextView

    @BindView(R.id.series_number_text_view)
    lateinit var seriesNumberTextView: TextView

    @BindView(R.id.series_preview_image_view)
    lateinit var seriesPreviewImageView: ImageView

    @BindView(R.id.series_time_text_view)
    lateinit var seriesTimeTextView: TextView

    var actionsPlayedEpisodeSubscription: Subscription? = null

    // Theme's selectableItemBackground, used for episodes that are not the current one
    val selectableBackgroundResource: Int by lazy {
        val typedValue = TypedValue()
        // Resolved once per view on first access; resolveRefs is true, so resourceId holds the
        // final drawable resource rather than an attribute reference.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        typedValue.resourceId
    }

    init {
        // Inflating with attachToRoot true adds the layout to this view, and binding here fills
        // the lateinit fields, which must be set before bindToModel touches them.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_holder_series, this, true))
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        Injector.instance.plusEpisodeComponent().inject(this)
    }

    fun bindToModel(episodeItemViewModel: EpisodeItemViewModel, currentEpisode: EpisodeItemViewModel) {
        ViewUtils.bindImageView(episodeItemViewModel.cover, 4, seriesPreviewImageView, "NA")
        ViewUtils.bindTextView(ObjectsUtils.convertSecondsToString(episodeItemViewModel.duration.toLong(), TimeUnit.SECONDS), "00:00", seriesTimeTextView)
        ViewUtils.bindTextView(episodeItemViewModel.title, seriesNumberTextView)
        ViewUtils.bindTextView("", seriesDateTextView)
        // == calls equals, so the highlight follows EpisodeItemViewModel's equality rather than
        // object identity.
        rootView.setBackgroundResource(if (episodeItemViewModel == currentEpisode) R.color.colorPrimaryOpaque else selectableBackgroundResource)
        rootView.setOnClickListener { episodeSelectedListener(episodeItemViewModel) }

        // The series name is hidden on every bind, and the date text above is cleared, so only
        // cover, duration and title show.
        seriesNameTextView.visibility = View.GONE

        if (episodeItemViewModel == currentEpisode) {
            // Only the current episode subscribes; each emitted action overwrites the model's
            // liked flag, like count, commented flag and comment count.
            actionsPlayedEpisodeSubscription = RxEpisodeBus.instance.episodeActionsSubject.subscribe { episodeActions ->
                episodeItemViewModel.isLiked = episodeActions.isLiked
                episodeItemViewModel.likeCount = episodeActions.likeCount
                episodeItemViewModel.isCommented = episodeActions.isCommented
                episodeItemViewModel.commentCount = episodeActions.commentCount
            }

        }
    }

    fun unbind() {
        // Does nothing when no subscription was made, for example after binding an episode that
        // was not the current one.
        actionsPlayedEpisodeSubscription?.unsubscribe()
    }

}
