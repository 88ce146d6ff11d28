/*
 * Shows one comment row: the view inflates its layout, gets a CommentPresenter by injection and
 * registers itself as that presenter's CommentView. The caller builds it with answer and delete
 * callbacks plus an entity id, then calls bindToCommentModel, which stores the model and hands it
 * to the presenter. The presenter drives the UI back through initUi, animateLike, updateLikeCount
 * and the dialog methods. Like taps go to the presenter, while answer and delete taps go straight
 * to the caller's lambdas. Any method that reads commentModel needs bindToCommentModel to have run
 * first.
 */
package fm.finch.tv3.ui.screens.detail.view

import android.content.DialogInterface
import android.support.text.emoji.widget.EmojiTextView
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import de.hdodenhof.circleimageview.CircleImageView

import fm.finch.tv3.Injector
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn
import fm.finch.tv3.ui.screens.detail.convertSpToFloat
import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.ui.screens.main.models.toCount
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils

import javax.inject.Inject

/**
 * The parent must not be null, because its context is read with !!. The view is not attached to
 * that parent. entityId is only passed along with like clicks.
 */
class CommentViewImpl(parent: ViewGroup?,
                      val answerClick: (CommentModel) -> Unit,
                      val deleteClick: (CommentModel) -> Unit,
                      val entityId: Long
) : FrameLayout(parent!!.context), CommentView {

    @Inject
    lateinit var presenter: CommentPresenter

    @BindView(R.id.img_like)
    lateinit var imgLike: ImageView

    @BindView(R.id.img_delete_comment)
    lateinit var imgDelete: ImageView

    @BindView(R.id.txt_like_count)
    lateinit var txtLikeCount: TextView

    @BindView(R.id.txt_time)
    lateinit var txtTime: TextView

    @BindView(R.id.txt_content)
    lateinit var txtContent: EmojiTextView

    @BindView(R.id.img_thumb)
    lateinit var imgThumb: CircleImageView

    @BindView(R.id.answer_layout)
    lateinit var answerLayout: RelativeLayout

    @BindView(R.id.txt_comment_answer)
    lateinit var txtCommentAnswer: TextView

    @BindView(R.id.like_layout_second)
    lateinit var likeLayoutSecond: RelativeLayout

    /**
     * Set by bindToCommentModel; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commentModel: CommentModel

    init {
        // Injection must come first, because presenter.setView below reads the lateinit presenter.
        Injector.getInstance().plusContentDetailComponent().inject(this)
        // Passing this as the root attaches the inflated layout as a child, so the returned view
        // is this FrameLayout and ButterKnife binds against it.
        val view = LayoutInflater.from(context).inflate(R.layout.view_holder_comment, this)
        ButterKnife.bind(this, view)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        presenter.setView(this)
    }

    /**
     * The field is assigned before the presenter is told, so any callback such as initUi that the
     * presenter makes reads the new model.
     */
    fun bindToCommentModel(commentModel: CommentModel) {
        this.commentModel = commentModel
        presenter.onBindView(commentModel)
    }

    @OnClick(R.id.like_layout)
    fun onLikeClicked() {
        // The like layout belongs to the bound layout, so a tap before bindToCommentModel would
        // fail on the uninitialized commentModel.
        presenter.likeClicked(commentModel, entityId)
    }

    /**
     * Both icon and count turn primary when liked and icon color otherwise. The icon then grows
     * from zero to full size around its center over 500 ms with a bounce.
     */
    override fun animateLike(isLiked: Boolean, count: Int) {
        imgLike.setColorFilter(ContextCompat.getColor(context, if (isLiked) R.color.colorPrimary else R.color.iconColor))
        txtLikeCount.text = count.toCount()
        txtLikeCount.setTextColor(ContextCompat.getColor(context, if (isLiked) R.color.colorPrimary else R.color.iconColor))
        val animation = ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 500
        animation.interpolator = BounceInterpolator()
        imgLike.startAnimation(animation)
    }

    /**
     * Changes only the text, so the like colors stay as they were.
     */
    override fun updateLikeCount(count: Int) {
        txtLikeCount.text = count.toCount()
    }

    override fun initUi(showCommentLikes: Boolean, showCommentAnswer: Boolean, showCommentDelete: Boolean) {
        // Relative time such as "5 minutes ago", lowercased with the default locale.
        ViewUtils.bindTextView(DateUtils.getRelativeTimeSpanString(commentModel.date).toString().toLowerCase(), txtTime)

        // A null or empty thumb URL falls back to the bundled account placeholder.
        if (!commentModel.authorThumb.isNullOrEmpty()) {
            ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(commentModel.authorThumb), 0, imgThumb, NetworkUtils.AVATAR_SIZE)
        } else {
            imgThumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_account_circle_white_48dp))
        }

        initCommentTextView()

        if (showCommentDelete) {
            imgDelete.visibility = View.VISIBLE
            // The lambda reads commentModel when tapped, so it reports whichever model is bound at
            // that moment.
            imgDelete.setOnClickListener { deleteClick(commentModel) }
        } else {
            imgDelete.visibility = View.GONE
        }

        if (showCommentLikes) {
            likeLayoutSecond.visibility = View.VISIBLE
            ViewUtils.bindTextView(commentModel.likeCount.toCount(), "", txtLikeCount)
            imgLike.setColorFilter(ContextCompat.getColor(context, if (commentModel.isLiked) R.color.colorPrimary else R.color.iconColor))
            txtLikeCount.setTextColor(ContextCompat.getColor(context, if (commentModel.isLiked) R.color.colorPrimary else R.color.iconColor))
        } else {
            likeLayoutSecond.visibility = View.GONE
        }

        if (showCommentAnswer) {
            answerLayout.visibility = View.VISIBLE
            txtCommentAnswer.setOnClickListener { answerClick(commentModel) }
        } else {
            answerLayout.visibility = View.GONE
        }
    }

    /**
     * The dialog is only created and shown here; Retry runs retryFun and Cancel just dismisses it.
     */
    override fun showErrorDialog(retryFun: () -> Unit, message: String) {
        return AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setPositiveButton(R.string.retry) { _, _ -> retryFun.invoke() }
                .setNegativeButton(R.string.cancel) { dialogInterface: DialogInterface, _: Int ->
                    dialogInterface.dismiss()
                }
                .setMessage(message).create().show()
    }


    private fun initCommentTextView() {
        // For author "Ann", parent "Bob" and text "hi" this gives "Ann  Bob, hi". Without a parent
        // it gives "Ann  hi".
        val finalString = commentModel.authorName + (if (commentModel.parentName != null) "  ${commentModel.parentName}, " else "  ") + commentModel.text
        val spannableString = SpannableString(finalString)
        // onClick does nothing, so the span only restyles the name: 16sp and no underline.
        val authorSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.textSize = convertSpToFloat(16, context)
                ds.isUnderlineText = false
            }
            override fun onClick(view: View) {
            }
        }
        // The string starts with the author name, so indexOf finds it at 0 unless the name is
        // empty; for "Ann" the span covers [0, 3).
        spannableString.setSpan(authorSpan, finalString.indexOf(commentModel.authorName), finalString.indexOf(commentModel.authorName) + commentModel.authorName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Raises the author name slightly above the baseline
        val authorRaiseSpan: MetricAffectingSpan = object : MetricAffectingSpan() {
            override fun updateMeasureState(paint: TextPaint) {
                // Ascent is negative, so adding 15% of it moves the baseline up. Measure and draw
                // both apply it so the layout and the drawn text agree.
                paint.baselineShift = paint.baselineShift + (paint.ascent() * 0.15f).toInt()
            }

            override fun updateDrawState(paint: TextPaint) {
                paint.baselineShift = paint.baselineShift + (paint.ascent() * 0.15f).toInt()
            }
        }
        spannableString.setSpan(authorRaiseSpan, finalString.indexOf(commentModel.authorName), finalString.indexOf(commentModel.authorName) + commentModel.authorName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (commentModel.parentName != null) {
            val parentSpan: ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.textSize = convertSpToFloat(16, context)
                    ds.isUnderlineText = false
                }
                override fun onClick(view: View) {
                }
            }
            // Matching parentName followed by a comma targets the reply name rather than an
            // earlier copy inside the author name. In "Ann  Bob, hi" it covers [5, 8), leaving the
            // comma out.
            spannableString.setSpan(parentSpan, finalString.indexOf(commentModel.parentName + ","), finalString.indexOf(commentModel.parentName + ",") + commentModel.parentName!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans.
        txtContent.movementMethod = LinkMovementMethod.getInstance()
        txtContent.text = spannableString
    }

    /**
     * Hardcoded Russian prompt saying commenting is for signed-in users and asking whether to sign
     * in. "Да" opens the SignIn fragment with a fade-in transition, and "Нет" closes the dialog.
     */
    override fun showNeedToAuthDialog() {
        AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                .setMessage("Комментирование доступно только авторизованным пользователям. Авторизоваться?")
                .setNegativeButton("Нет") { dialog, _ -> dialog.dismiss() }
                .setPositiveButton("Да") { _, _ ->
                    Navigator.getInstance().setFragment(SignIn(), true, SignIn.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                }.create().show()
    }
}
