/*
 * Shows the detail card for a horoscope entry: the zodiac header, the forecast text with its
 * money, love and health values, a relative timestamp, and optional like, comment and favorite
 * controls. The presenter is injected and told about this view during construction. Model data
 * reaches the presenter through bindToModel, and the presenter's calls to initUi, animateLike,
 * animateFavorites and the two dialog methods drive what is shown. Taps on the like and favorite
 * icons go back to the presenter, so the view itself keeps no content state apart from the zodiac
 * sign it read at construction.
 */
package fm.finch.tv3.ui.screens.detail.view

import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.format.DateUtils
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

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fm.finch.tv3.Injector
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.data.models.ContentModelChangeListener
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeDetail
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign
import fm.finch.tv3.ui.screens.main.models.toCount
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.SharedPreferencesWorker
import fm.finch.tv3.utils.ViewUtils

import javax.inject.Inject

/**
 * The parent must be non-null or construction throws. It is used only for its context; the view is
 * not attached to it here.
 */
class HoroscopeViewImpl(parent: ViewGroup?) : FrameLayout(parent!!.context), HoroscopeView {

    /**
     * Filled by the content-detail component in init, before anything uses it.
     */
    @Inject
    lateinit var presenter: HoroscopePresenter

    var zodiacSign: ZodiacSign? = null

    @BindView(R.id.horoscope_header_text_view)
    lateinit var horoscopeHeaderTextView: TextView

    @BindView(R.id.horoscope_sub_header_text_view)
    lateinit var horoscopeSubHeaderTextView: TextView

    @BindView(R.id.horoscope_icon_image_view)
    lateinit var horoscopeIconImageView: ImageView

    @BindView(R.id.horoscope_text_view)
    lateinit var horoscopeTextView: TextView

    //Прогноз по денга
    @BindView(R.id.horoscope_money_text_view)
    lateinit var horoscopeMoneyTextView: TextView

    //Прогноз по любве
    @BindView(R.id.horoscope_love_text_view)
    lateinit var horoscopeLoveTextView: TextView

    //Прогноз по здоровью
    @BindView(R.id.horoscope_health_text_view)
    lateinit var horoscopeHealthTextView: TextView

    @BindView(R.id.time_text_view)
    lateinit var timeTextView: TextView

    @BindView(R.id.favorites_layout)
    lateinit var favoriteLayout: LinearLayout

    @BindView(R.id.favorites_image_view)
    lateinit var favoriteImageView: ImageView

    @BindView(R.id.like_layout)
    lateinit var likeLayout: LinearLayout

    @BindView(R.id.like_image_view)
    lateinit var likeImageView: ImageView

    @BindView(R.id.like_count_text_view)
    lateinit var likeCountTextView: TextView

    @BindView(R.id.tag_text_view)
    lateinit var tagTextView: TextView

    @BindView(R.id.comment_layout)
    lateinit var commentLayout: LinearLayout

    @BindView(R.id.comment_image_view)
    lateinit var commentImageView: ImageView

    @BindView(R.id.comment_count_text_view)
    lateinit var commentCountTextView: TextView



    init {
        // Injection must come first: presenter.setView below reads the lateinit presenter and
        // would throw if it were still unset.
        Injector.getInstance().plusContentDetailComponent().inject(this)
        // Inflating with this as root puts the layout inside this FrameLayout, and ButterKnife
        // needs those children to exist before it can bind the fields.
        val view = LayoutInflater.from(context).inflate(R.layout.view_horoscope_detail, this)
        ButterKnife.bind(this, view)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        presenter.setView(this)
        // The sign is read once, from the stored selected position. A later change to that
        // preference does not reach an existing view.
        zodiacSign = ZodiacSign.getSignByPosition(SharedPreferencesWorker.getInstance(context).selectedSign)
    }

    /**
     * Hands the model and its change listener to the presenter; this view stores neither.
     */
    fun bindToModel(horoscopeDetail: HoroscopeDetail, modelChangeListener: ContentModelChangeListener) {
        presenter.onBindView(horoscopeDetail, modelChangeListener)
    }

    /**
     * Each use flag either fills its section or hides it with GONE, so a hidden section takes no
     * space.
     */
    override fun initUi(model: HoroscopeDetail, useLike: Boolean, useComment: Boolean, useFavorite: Boolean) {

        // With no sign, the placeholder is filled with an empty name, and the icon below keeps
        // whatever image the layout set.
        var headerText = String.format(context.getString(R.string.horoscope_with_sign_placeholder), zodiacSign?.name ?: "")
        ViewUtils.bindTextView(headerText, horoscopeHeaderTextView)
        ViewUtils.bindTextView(context.getString(R.string.horoscope), horoscopeSubHeaderTextView)
        horoscopeIconImageView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary))
        zodiacSign?.let {
            horoscopeIconImageView.setImageResource(it.icon)
        }

        horoscopeHeaderTextView.typeface = ViewUtils.loadCodeProTypeFace(context)
        horoscopeSubHeaderTextView.typeface = ViewUtils.loadCodeProDemoTypeFace(context)

        ViewUtils.bindTextView(model.text, horoscopeTextView)
        ViewUtils.bindTextView(model.moneyValue.toString(), horoscopeMoneyTextView)
        ViewUtils.bindTextView(model.loveValue.toString(), horoscopeLoveTextView)
        ViewUtils.bindTextView(model.healthValue.toString(), horoscopeHealthTextView)
        // The timestamp is treated as epoch milliseconds and turned into text relative to the time
        // of binding, such as a minutes-ago phrase, then lowercased. The text does not refresh
        // later.
        var dateStr = DateUtils.getRelativeTimeSpanString(model.timestamp).toString().toLowerCase()
        ViewUtils.bindTextView(dateStr, timeTextView)
        ViewUtils.bindTextView(context.getString(R.string.horoscope), tagTextView)

        if (useLike) {
            likeLayout.visibility = View.VISIBLE
            val baseContentModel = model.baseContentModel
            // This is null when the base model or its like count is missing; the empty string is
            // passed alongside it to bindTextView.
            val likes = baseContentModel?.likeCount?.toCount()
            ViewUtils.bindTextView(likes, "", likeCountTextView)
            // The comparison with true turns a null model into not liked, so the grey icon colour
            // is used.
            likeImageView.setColorFilter(ContextCompat.getColor(context, if (baseContentModel?.isLiked == true) R.color.colorPrimary else R.color.iconColor))

        } else {
            likeLayout.visibility = View.GONE
        }

        if (useComment) {
            commentLayout.visibility = View.VISIBLE
            val baseContentModel = model.baseContentModel
            val commentCount = baseContentModel?.commentCount?.toCount()
            ViewUtils.bindTextView(commentCount, "", commentCountTextView)
            // A null base model again counts as not commented.
            commentImageView.setColorFilter(ContextCompat.getColor(context, if (baseContentModel?.isCommented() == true) R.color.colorPrimary else R.color.iconColor))
        } else {
            commentLayout.visibility = View.GONE
        }

        if (useFavorite) {
            favoriteLayout.visibility = View.VISIBLE
            val baseContentModel = model.baseContentModel


            // The elvis default treats a missing base model as not in favorites.
            favoriteImageView.setColorFilter(ContextCompat.getColor(context, if (baseContentModel?.isFavorite() ?: false)  R.color.colorPrimary else R.color.iconColor))
        } else {
            favoriteLayout.visibility = View.GONE
        }


    }

    /**
     * Only the icon is clickable, not the surrounding layout.
     */
    @OnClick(R.id.like_image_view)
    fun onLikeClick() {
        presenter.likeClicked()
    }

    @OnClick(R.id.favorites_image_view)
    fun onFavoriteClick() {
        presenter.favoriteClicked()
    }

    /**
     * Retry runs the caller's callback. Cancel only closes the dialog.
     */
    override fun showErrorDialog(retryFun: () -> Unit, message: String) {
        AlertDialog.Builder(context).setTitle(R.string.error)
                .setPositiveButton(R.string.retry, { _, _ -> retryFun() })
                .setNegativeButton(R.string.cancel, { dialogInterface, _ -> dialogInterface.dismiss() })
                .setMessage(message)
                .create()
                .show()
    }


    /**
     * Declining closes the dialog. Accepting opens the sign-in screen through the Navigator with a
     * fade-in transition.
     */
    override fun showNeedToAuthDialog() {
        val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
        builder.setMessage("Комментирование доступно только авторизованным пользователям. Авторизоваться?")
                .setNegativeButton("Нет") { dialog, which -> dialog.dismiss() }
                .setPositiveButton("Да") { dialog, which ->
                    Navigator.getInstance().setFragment(SignIn(), true, SignIn.TAG,
                            CustomTransactionAnimation.FADE_IN, false, true)
                }
                .create()
                .show()
    }

    override fun animateLike(isLiked: Boolean, likeCount: Int) {
        likeImageView.setColorFilter(ContextCompat.getColor(context, if (isLiked) R.color.colorPrimary else R.color.iconColor))
        // Writes the raw number, without the toCount formatting that initUi applies.
        likeCountTextView.text = likeCount.toString()
        // Scales the icon from 0 to full size around its centre over 500 ms, with a bounce at the
        // end.
        val animation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF,  0.5f)
        animation.duration = 500
        animation.interpolator = BounceInterpolator()
        likeImageView.startAnimation(animation)
    }

    /**
     * Only recolours and bounces the icon, in the same way as animateLike; there is no count to
     * update here.
     */
    override fun animateFavorites(isInFavorites: Boolean) {
        favoriteImageView.setColorFilter(ContextCompat.getColor(context, if (isInFavorites) R.color.colorPrimary else R.color.iconColor))
        val animation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF,  0.5f, Animation.RELATIVE_TO_SELF,  0.5f)
        animation.duration = 500
        animation.interpolator = BounceInterpolator()
        favoriteImageView.startAnimation(animation)
    }

}
