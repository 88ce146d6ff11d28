/*
 * Shows the comments for one entity in a list, with a footer for writing and sending a new comment
 * or a reply. The presenter receives entityId in onCreate and starts its work from viewCreated
 * shortly after the view exists. The lazily built adapter holds the comment list, and its reply,
 * delete and load-more callbacks go back to the presenter. The EpisodeCommentView methods update
 * that shared list and the footer views in place. initUi must set the layout manager before any
 * scroll call, because addComment falls back to -1 without one.
 */
package fm.finch.tv3.ui.screens.videos.episode

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.gms.analytics.HitBuilders
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs

import de.hdodenhof.circleimageview.CircleImageView

import fm.finch.tv3.Injector
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.GAScreen
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment
import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.swipyrefreshlayout.library.SwipyRefreshLayout

import javax.inject.Inject

@FragmentWithArgs
class EpisodeComment : BaseFragment(), EpisodeCommentView {
    companion object {
        const val TAG = "EpisodeComment"
    }

    @Inject override lateinit var presenter: EpisodeCommentPresenter

    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView

    @Arg var entityId: Long = 0
    @Arg lateinit var title: String

    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipyRefreshLayout
    @BindView(R.id.pb_sending) lateinit var pbSending: ProgressBar
    @BindView(R.id.send_view) lateinit var sendView: TextView
    @BindView(R.id.comment_view_footer) lateinit var commentViewFooter: RelativeLayout
    @BindView(R.id.thumb_image_view) lateinit var thumbImageView: CircleImageView
    @BindView(R.id.edit_comment) lateinit var edtComment: EditText

    // region Lifecycle
    val adapter: EpisodeCommentAdapter by lazy {
        // The first lambda handles reply, the second handles delete and the third handles the
        // load-more row; list changes happen only through the view methods below.
        EpisodeCommentAdapter(
                entityId,
                { commentModel ->
                    ViewUtils.setKeyboardVisible(activity, true)
                    // A reply starts with the author's name and a comma, and the caret moves to
                    // the end so typing continues after it.
                    edtComment.setText(commentModel.authorName + ", ")
                    edtComment.setSelection(edtComment.text.length)
                    // Records the comment being answered on the presenter; the text field itself
                    // keeps no link to it.
                    presenter.parentComment = commentModel
                },
                { commentModel ->
                    presenter.deleteClicked(commentModel)
                },
                {
                    // Passes the date of the first item, which is the oldest shown, as the point
                    // to load older comments from; this index needs a non-empty list.
                    presenter.loadMoreClicked(adapter.commentModels[0].date)
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come after super.onCreate, where the presenter is injected, and before viewCreated
        // starts loading for this entity.
        presenter.entityId = entityId
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on the UI thread 200 ms later, after this method has returned and the bound views
        // exist.
        recyclerView.postDelayed({ presenter.viewCreated() }, 200)
    }

    @OnClick(R.id.send_view)
    fun onClickSendView() {
        // Sends the raw text, including empty input; this method does no checking of its own.
        presenter.sendViewClicked(edtComment.text.toString())
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen-view hit on every resume, not only on the first show.
        tracker.setScreenName(GAScreen.post.screen())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onBackPressed(fromNavigation: Boolean): Boolean {
        // Throws if the fragment is no longer attached to an activity.
        ViewUtils.hideKeyboard(activity!!)
        return super.onBackPressed(fromNavigation)
    }
    // endregion

    // region EpisodeCommentView
    override fun showNeedToAuthorizeDialog() {
        AlertDialog.Builder(context as Context, R.style.AppCompatAlertDialogStyle)
                .setMessage("Комментирование доступно только авторизованным пользователям. Авторизоваться?")
                .setNegativeButton("Нет") { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton("Да") { dialog, _ ->
                    Navigator.getInstance().setFragment(SignIn(), true, SignIn.TAG, CustomTransactionAnimation.FADE_IN, false, true)
                }
                .create().show()
    }

    override fun addComment(commentModel: CommentModel) {
        // The field is cleared and the keyboard hidden only once a comment comes back to be added.
        edtComment.text.clear()
        ViewUtils.hideKeyboard(activity!!)
        adapter.commentModels.add(commentModel)
        adapter.notifyDataSetChanged()
        // New comments are appended, so scroll to the last row. Without a layout manager this falls
        // back to -1.
        recyclerView.scrollToPosition((recyclerView.layoutManager?.itemCount ?: 0) - 1)
    }

    override fun deleteComment(commentModel: CommentModel) {
        val index = adapter.commentModels.indexOf(commentModel)

        // Adapter positions are one higher than list indices while the load-more row is shown. For
        // example, index 2 becomes position 3.
        adapter.commentModels.removeAt(index)
        adapter.notifyItemRemoved(index + if (adapter.isShowLoadMoreView) 1 else 0)
        adapter.notifyItemRangeChanged(index, adapter.commentModels.size + if (adapter.isShowLoadMoreView) 1 else 0)
    }

    override fun showMoreComments(comments: List<CommentModel>, last: Boolean) {
        // A last page hides the load-more row, because nothing older is left.
        adapter.isShowLoadMoreView = !last
        adapter.commentModels.addAll(0, comments)
        // Older comments go above the ones already shown, so the list stays oldest-first; the
        // load-more row above them may go, so every row moves.
        adapter.notifyDataSetChanged()
    }

    override fun initUi(isCommentSendShowing: Boolean) {
        //Recycler view
        recyclerView.layoutManager = LinearLayoutManager(context)
        //Swipe layout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
        // The layout is reversed, so the refresh gesture is pulled from the bottom, where the
        // newest comments are.
        swipeRefreshLayout.setOnRefreshListener { presenter.refreshComments() }
        swipeRefreshLayout.setReversed(true)
        //Comment send view
        if (isCommentSendShowing) {
            commentViewFooter.visibility = View.VISIBLE
            val photoUrl = Tv3App.currentProfile?.avatar
            // An avatar that is null or empty falls back to the default account icon.
            if (photoUrl != null && photoUrl.isNotEmpty()) {
                val url = NetworkUtils.finchUrlToNormalUrl(photoUrl)
                ViewUtils.bindImageView(url, thumbImageView, NetworkUtils.AVATAR_SIZE)
            } else {
                thumbImageView.setImageResource(R.drawable.ic_account_circle_white_48dp)
            }
        } else {
            commentViewFooter.visibility = View.GONE
        }
        // Assigning the adapter here is the first use of the lazy adapter.
        recyclerView.adapter = adapter
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun showErrorDialog(retryFun: () -> Unit, message: String) {
        // Retry calls retryFun, and the dialog closes on either button.
        AlertDialog.Builder(context as Context)
                .setTitle(R.string.error)
                .setPositiveButton(R.string.retry) { dialog, which ->
                    retryFun()
                }
                .setNegativeButton(R.string.cancel) { dialog, which ->
                    dialog.dismiss()
                }
                .setMessage(message)
                .create().show()
    }

    override fun showComments(comments: List<CommentModel>, last: Boolean) {
        adapter.isShowLoadMoreView = !last
        // Replaces the whole list, unlike showMoreComments, which prepends to it.
        adapter.commentModels.clear()
        adapter.commentModels.addAll(comments)
        adapter.notifyDataSetChanged()
        // When SCROLL_REVERSED is set, the view scrolls to the newest comment at the bottom;
        // otherwise it goes to the top.
        recyclerView.scrollToPosition(if (ContentDetailFragment.SCROLL_REVERSED) adapter.itemCount - 1 else 0)
    }

    override fun showSendLoading(showing: Boolean) {
        // The spinner and the send button swap places, so send can't be tapped again while a send
        // is showing.
        pbSending.visibility = if (showing) View.VISIBLE else View.GONE
        sendView.visibility = if (showing) View.GONE else View.VISIBLE
    }
    // endregion

    // region BaseFragment
    override val fragmentLayout: Int get() {
        return R.layout.fragment_comment_episode
    }

    override val fragmentTag: String get() {
        return TAG
    }

    override val isFirstLevelItem: Boolean get() {
        return false
    }

    override val fragmentTitle: String get() {
        return title
    }

    override val toolbarColor: Int get() {
        return ContextCompat.getColor(context as Context, R.color.colorPrimary)
    }

    override val statusBarColor: Int get() {
        return 0
    }
    // endregion

    override fun inject() {
        // Fills the @Inject presenter field through the episode component; this must happen before
        // onCreate reads presenter.
        Injector.instance.plusEpisodeComponent().inject(this)
    }
}
