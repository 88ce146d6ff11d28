/*
 * Builds and drives the header card shown above a show's episode list: one tab per season, the
 * show's picture, title, age rating and description, and like and comment counters. The
 * constructor injects the presenter, inflates and binds the layout and then builds the season
 * tabs, reporting later tab picks through a callback. bindToModel passes the played episode and
 * show to the presenter, while initUi fills the widgets and subscribes to comment-count updates on
 * RxEpisodeBus. Like and comment clicks go to the presenter, which can call back through the
 * EpisodeInfoView overrides here. Call unbind when the view is discarded.
 */
package fm.finch.tv3.ui.screens.videos.views

import android.annotation.SuppressLint
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import de.hdodenhof.circleimageview.CircleImageView

import fm.finch.tv3.Injector
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn
import fm.finch.tv3.ui.screens.main.models.toCount
import fm.finch.tv3.ui.screens.videos.episode.RxEpisodeBus
import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import fm.finch.tv3.ui.screens.videos.models.Season
import fm.finch.tv3.ui.screens.videos.models.ShowInfo
import fm.finch.tv3.ui.views.CheckMovementMethod
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils

import java.util.Collections

import javax.inject.Inject

import rx.Subscription

/**
 * The parent is used only for its context and must be non-null. The callback receives a season id,
 * not a season number.
 */
class EpisodeInfoViewImpl(parent: ViewGroup?,
                          private val tabSelectedListener: (seasonId: Long) -> Unit,
                          seasons: List<Season>,
                          currentSeasonNumber: Int) : FrameLayout(parent!!.context), EpisodeInfoView {

    @BindView(R.id.img_desc) lateinit var imgDesc: CircleImageView
    @BindView(R.id.txt_header) lateinit var txtHeader: TextView
    @BindView(R.id.txt_desc) lateinit var txtDesc: TextView
    @BindView(R.id.txt_age) lateinit var txtAge: TextView
    @BindView(R.id.time_layout) lateinit var timeLayout: LinearLayout
    @BindView(R.id.seasons_tab_layout) lateinit var tabLayout: TabLayout
    @BindView(R.id.like_layout) lateinit var likeLayout: LinearLayout
    @BindView(R.id.like_image_view) lateinit var imgLike: ImageView
    @BindView(R.id.like_count_text_view) lateinit var txtLikeCount: TextView
    @BindView(R.id.comment_layout) lateinit var commentLayout: LinearLayout
    @BindView(R.id.comment_image_view) lateinit var imgComment: ImageView
    @BindView(R.id.comment_count_text_view) lateinit var txtCommentCount: TextView

    /**
     * Set by initUi and cancelled by unbind. It is the only link this view keeps to the episode
     * bus.
     */
    private var commentCountSubscription: Subscription? = null

    /**
     * Filled by the inject call at the start of init, so it must run before presenter.setView.
     */
    @Inject lateinit var presenter: EpisodeInfoPresenter

    init {
        Injector.instance.plusEpisodeComponent().inject(this)
        val view = LayoutInflater.from(context).inflate(R.layout.view_holder_episode_info, this)
        ButterKnife.bind(this, view)
        presenter.setView(this)

        // Sorts the given list in place by ascending season number, so tab positions follow season
        // order. For example, seasons 3, 1, 2 become tabs 1, 2, 3.
        Collections.sort(seasons) { t1, t2 -> if (t1.number > t2.number) 1 else -1 }
        tabLayout.removeAllTabs()

        seasons.forEach {
            val seasonNumber = it.number
            val seasonId = it.id

            val newTab = tabLayout.newTab()
            newTab.tag = seasonId

            val seasonText = String.format(resources.getString(R.string.season_placeholder), seasonNumber)
            // A tab is selected only when its season number equals currentSeasonNumber. With
            // seasons 1, 2, 3 and current 2, the second tab starts selected.
            tabLayout.addTab(newTab.setText(seasonText), seasonNumber == currentSeasonNumber)
        }

        // Requested season is beyond the available ones: fall back to the last tab
        if(currentSeasonNumber > seasons.size) {
            // For example, with 3 seasons and a requested season of 5, the tab at index 2 is
            // selected.
            tabLayout.getTabAt(seasons.size - 1)?.select()
        }

        // The listener is registered after all tabs are added and the fallback is applied.
        // Selections made during construction therefore never reach tabSelectedListener; only
        // later user picks do.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tag was set to the season id when the tab was built, so this forwards the
                // id.
                tabSelectedListener.invoke(tab?.tag as Long)
            }
        })
    }

    fun bindToModel(playedEpisode: EpisodeItemViewModel, showInfo: ShowInfo) {
        // Makes the card fill the parent's width and wrap its content height.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        presenter.viewBinded(playedEpisode, showInfo)
    }

    @SuppressLint("SetTextI18n")
    override fun initUi(playedEpisode: EpisodeItemViewModel,
                        showInfo: ShowInfo,
                        useLikes: Boolean,
                        useComments: Boolean,
                        useExport: Boolean) {
        timeLayout.visibility = View.GONE
        txtHeader.text = playedEpisode.title
        // An age of "16" is shown as "16+". An empty age leaves the field blank instead of showing
        // a lone "+".
        txtAge.text = if (showInfo.age.isEmpty()) "" else showInfo.age + "+"
        // The small image is preferred and the full image is used only when smallImage is null.
        ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(showInfo.smallImage ?: showInfo.image), imgDesc, "NA")
        ViewUtils.bindTextView(showInfo.text, txtDesc)

        txtDesc.movementMethod = CheckMovementMethod()

        if (useLikes) {
            likeLayout.visibility = View.VISIBLE
            txtLikeCount.text = playedEpisode.likeCount.toString()
            // Liked episodes use colorPrimary for both the count and the icon tint; otherwise
            // iconColor is used.
            txtLikeCount.setTextColor(ContextCompat.getColor(context, if (playedEpisode.isLiked) R.color.colorPrimary else R.color.iconColor))
            imgLike.setColorFilter(ContextCompat.getColor(context, if (playedEpisode.isLiked) R.color.colorPrimary else R.color.iconColor))
        } else {
            likeLayout.visibility = View.GONE
        }

        if (useComments) {
            commentLayout.visibility = View.VISIBLE
            txtCommentCount.text = playedEpisode.commentCount.toString()
            txtCommentCount.setTextColor(ContextCompat.getColor(context,
                    if (playedEpisode.isCommented) R.color.colorPrimary else R.color.iconColor))

            imgComment.setColorFilter(ContextCompat.getColor(context,
                    if (!playedEpisode.isCommented) R.color.iconColor else R.color.colorPrimary))
        } else {
            commentLayout.visibility = View.GONE
        }

        // Every event writes the new count and commented flag into playedEpisode, even when
        // comments are hidden. Only the on-screen refresh depends on useComments. The pair holds
        // the count first and the commented flag second.
        commentCountSubscription = RxEpisodeBus.instance.commentCountSubject.subscribe { pair ->
            playedEpisode.commentCount = pair.first
            playedEpisode.isCommented = pair.second

            if (useComments) {
                txtCommentCount.text = playedEpisode.commentCount.toString()
                txtCommentCount.setTextColor(ContextCompat.getColor(context,
                        if (playedEpisode.isCommented) R.color.colorPrimary else R.color.iconColor))

                imgComment.setColorFilter(ContextCompat.getColor(context,
                        if (!playedEpisode.isCommented) R.color.iconColor else R.color.colorPrimary))
            }
        }
    }

    override fun showNeedToAuthDialog() {
        // The negative button only dismisses the dialog. The positive button opens the SignIn
        // fragment through Navigator with a fade-in transition.
        val builder = android.support.v7.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
        builder.setMessage("Действие доступно только авторизованным пользователям. Авторизоваться?")
                .setNegativeButton("Нет") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("Да") { _, _ ->
                    Navigator.getInstance().setFragment(SignIn(), true, SignIn.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Recolours and updates the like counter, then pops the heart. It scales from 0 to full size
     * around its own centre over 500 ms with a bounce. The count is formatted with toCount here,
     * whereas initUi shows the raw number.
     */
    override fun animateLike(isLiked: Boolean, count: Int) {
        imgLike.setColorFilter(ContextCompat.getColor(context, if (isLiked) R.color.colorPrimary else R.color.iconColor))
        txtLikeCount.setTextColor(ContextCompat.getColor(context, if (!isLiked) R.color.iconColor else R.color.colorPrimary))
        txtLikeCount.text = count.toCount()

        val anim = ScaleAnimation(
                0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.duration = 500
        anim.interpolator = BounceInterpolator()
        imgLike.startAnimation(anim)
    }

    /**
     * Changes only the text. Colours and animation are left as they are.
     */
    override fun updateLikeCount(count: Int) {
        txtLikeCount.text = count.toCount()
    }

    override fun showToast(messageId: Int) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show()
    }


    /**
     * The view only forwards the click; the presenter decides what happens next.
     */
    @OnClick(R.id.like_layout)
    fun onLikeClick() {
        presenter.likeClicked()
    }


    @OnClick(R.id.comment_layout)
    fun onCommentClick() {
        presenter.commentClicked()
    }


    /**
     * Stops comment-count events from reaching this view and its playedEpisode. Without this call
     * the bus subject keeps a reference to them.
     */
    fun unbind() {
        commentCountSubscription?.unsubscribe()
    }

}
