/*
 * Shows one post and its comment thread, with a footer for writing and sending comments. The
 * presenter gets the post model in onCreate and is asked to load it 200 ms after the view exists.
 * The ContentDetailView callbacks then fill the CommentAdapter, update the shared contentModel in
 * place and report each change through changeListener. The companion flag SCROLL_REVERSED is
 * shared by every instance. It records the last scroll direction, which decides the edge the swipe
 * refresh pulls from and whether a reload lands at the top or the bottom.
 */
package fm.finch.tv3.ui.screens.detail

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.gms.analytics.HitBuilders
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler

import de.hdodenhof.circleimageview.CircleImageView

import fm.finch.tv3.Injector
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.ContentModelChangeListener
import fm.finch.tv3.data.models.GAScreen
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.LauncherActivity
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn
import fm.finch.tv3.ui.screens.detail.model.CommentModel
import fm.finch.tv3.ui.screens.main.MainFragment
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.ui.views.PreCachingLayoutManager
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils
import fm.finch.tv3.utils.swipyrefreshlayout.library.SwipyRefreshLayout

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

@FragmentWithArgs
class ContentDetailFragment : BaseFragment(), ContentDetailView {

    companion object {
        private const val TAG = "contentDetailFragment"
        /**
         * Set to true by a downward scroll (dy > 0) and to false by an upward one. Reset to false
         * on back press and in initPostWithoutComments, so the next opened post starts unreversed.
         */
        var SCROLL_REVERSED = false
    }

    /**
     * The argument is optional, but the property is lateinit, so onCreate throws
     * UninitializedPropertyAccessException if nothing was injected into it.
     */
    @Arg(bundler = ParcelerArgsBundler::class, required = false)
    lateinit var contentModel: BaseContentModel

    @BindView(R.id.comment_recycler)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipyRefreshLayout

    @BindView(R.id.comment_view_footer)
    lateinit var commentViewFooter: RelativeLayout

    @BindView(R.id.thumb_image_view)
    lateinit var thumbImageView: CircleImageView

    @BindView(R.id.edit_comment)
    lateinit var edtComment: EditText

    @BindView(R.id.send_view)
    lateinit var sendview: TextView

    @BindView(R.id.pb_sending)
    lateinit var pbSending: ProgressBar

    @Inject
    override lateinit var presenter: ContentDetailPresenter

    /**
     * Must be assigned from outside before the adapter is first read. The lazy adapter captures
     * it, and the post callbacks below call it.
     */
    lateinit var changeListener: ContentModelChangeListener

    override val fragmentLayout = R.layout.fragment_content_detail

    override val fragmentTag: String
        get() = TAG

    override val isFirstLevelItem: Boolean get() {
        return false
    }

    override val statusBarColor: Int get() {
        return 0
    }

    override val toolbarColor: Int get() {
        return ContextCompat.getColor(context as Context, R.color.colorPrimary)
    }

    override var fragmentTitle: String = ""

    /**
     * Built on first access, normally in initUi. It captures contentModel, the activity and
     * changeListener at that moment, so all three must already be set.
     */
    val adapter: CommentAdapter by lazy {
        CommentAdapter(
                { comment ->
                    ViewUtils.setKeyboardVisible(activity, true)
                    // Replying pre-fills the author name and a comma, then puts the cursor at the
                    // end. It also stores the parent in the presenter so the next send is a reply.
                    edtComment.setText(comment.authorName + ", ")
                    edtComment.setSelection(edtComment.text.length)
                    edtComment.requestFocus()
                    presenter.setParentComment(comment)
                },
                { comment -> presenter.deleteClicked(comment) },
                {
                    // Throws if no comments are loaded. showMoreComments inserts each new page at
                    // index 0, so this is the date of the first comment in the last page fetched.
                    val date = adapter.commentModels[0].date
                    presenter.loadMoreClicked(date)
                },
                contentModel,
                activity as Activity,
                changeListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When the fragment is being recreated from saved state, it is not restored. The launcher
        // starts in a cleared new task and this activity finishes, but super.onCreate still runs
        // below.
        if (savedInstanceState != null) {
            val intent = Intent(activity, LauncherActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            activity?.finish()
        }
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the bottom comment footer
        // stays visible.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        presenter.setContentModel(contentModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Start loading the post shortly after the view is created
        recyclerView.postDelayed({ presenter.viewCreated(contentModel) }, 200)
    }

    @OnClick(R.id.send_view)
    fun onClickSendView() {
        // Passes the raw text, even an empty string, and leaves checking to the presenter.
        presenter.sendViewClicked(edtComment.text.toString())
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen-view hit on every resume, not just on the first show.
        tracker.setScreenName(GAScreen.post.screen())
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun inject() {
        // Creates the detail component that fills the @Inject presenter.
        // clearContentDetailComponent below drops it again.
        Injector.getInstance().plusContentDetailComponent().inject(this)
    }

    override fun clearComponent() {
        Injector.getInstance().clearContentDetailComponent()
    }

    override fun onBackPressed(fromNavigation: Boolean): Boolean {
        SCROLL_REVERSED = false
        // The !! assumes the fragment is still attached when back is handled.
        ViewUtils.hideKeyboard(activity!!)

        val fragment = fragmentManager?.findFragmentByTag(MainFragment.TAG)
        // Calls onStart on the main fragment directly, if it is found under its tag, so it runs
        // its start logic again on return.
        if (fragment != null && fragment is MainFragment) {
            fragment.onStart()
        }
        // Posts the raw Boolean on the default EventBus, so subscribers that take a Boolean
        // receive it.
        EventBus.getDefault().post(fromNavigation)
        return super.onBackPressed(fromNavigation)
    }


    override fun initUi(isCommentSendShowing: Boolean) {
        recyclerView.layoutManager = PreCachingLayoutManager(context)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark)
        swipeRefreshLayout.setOnRefreshListener { presenter.refreshPost(contentModel) }
        // Reapplies the remembered direction, so a recreated list pulls to refresh from the same
        // edge as the last one.
        swipeRefreshLayout.isReversed = SCROLL_REVERSED
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of 0 keeps the flag unchanged. Only real movement switches the refresh
                // edge.
                if (dy > 0) {
                    SCROLL_REVERSED = true
                } else if (dy < 0) {
                    SCROLL_REVERSED = false
                }
                swipeRefreshLayout.isReversed = SCROLL_REVERSED
            }
        })
        if (isCommentSendShowing) {
            commentViewFooter.visibility = View.VISIBLE
            // Falls back to the default account icon when there is no profile or its avatar is
            // null or empty.
            val photoUrl = if (Tv3App.currentProfile == null) null else Tv3App.currentProfile.avatar
            if (photoUrl != null && !photoUrl.isEmpty()) {
                val url = NetworkUtils.finchUrlToNormalUrl(photoUrl)
                ViewUtils.bindImageView(url, thumbImageView, NetworkUtils.AVATAR_SIZE)
            } else {
                thumbImageView.setImageResource(R.drawable.ic_account_circle_white_48dp)
            }
        } else {
            commentViewFooter.visibility = View.GONE
        }

        // The adapter is attached last, after the layout manager and listeners are in place. That
        // first access also builds the lazy adapter.
        recyclerView.adapter = adapter
    }

    /**
     * The negative button only closes the dialog. The positive one opens SignIn with a fade-in
     * transaction.
     */
    override fun showNeedToAuthorizeDialog() {
        AlertDialog.Builder(context as Context, R.style.AppCompatAlertDialogStyle)
                .setMessage("\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 \u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e" + " \u0442\u043e\u043b\u044c\u043a\u043e \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d\u043d\u044b\u043c \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f\u043c. \u0410\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u0442\u044c\u0441\u044f?")
                .setNegativeButton("Нет") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .setPositiveButton("Да") { _: DialogInterface, _: Int -> Navigator.getInstance().setFragment(SignIn(), true, SignIn.TAG, CustomTransactionAnimation.FADE_IN, false, true) }
                .create()
                .show()
    }

    override fun addComment(comment: CommentModel) {
        edtComment.text.clear()
        adapter.commentModels.add(comment)
        adapter.notifyDataSetChanged()
        // Clears the input, appends the comment and jumps to the last row. For example, 5 rows
        // gives position 4.
        recyclerView.scrollToPosition((recyclerView.layoutManager?.itemCount ?: 0) - 1)
    }

    override fun initPost(post: BaseContentModel, comments: List<CommentModel>, lastPage: Boolean) {
        fragmentTitle = post.postHeader ?: ""
        activity?.title = fragmentTitle
        adapter.commentModels.clear()
        adapter.commentModels.addAll(comments)
        // Copy the refreshed post into the shared model
        contentModel.likeCount = post.likeCount
        contentModel.commentCount = post.commentCount
        contentModel.data = post.data
        contentModel.fullText = post.fullText
        contentModel.imageURLS = post.imageURLS
        contentModel.isLiked = post.isLiked
        contentModel.isCommented = post.isCommented
        contentModel.postHeader = post.postHeader
        contentModel.postIcon = post.postIcon
        contentModel.postSubheader = post.postSubheader
        contentModel.postTag = post.postTag
        contentModel.shareUrl = post.shareUrl
        contentModel.shortText = post.shortText
        contentModel.timestamp = post.timestamp
        contentModel.type = post.type
        contentModel.videoId = post.videoId
        contentModel.videoPreviewURL = post.videoPreviewURL
        contentModel.voting = post.voting
        contentModel.setFavorite(post.isFavorite())
        // Copying field by field keeps the same instance that the adapter and the listener already
        // hold. Replacing the reference would leave the adapter with stale data.
        changeListener.onContentModelChanged(contentModel, true)

        adapter.isShowLoadMoreView = !lastPage
        adapter.notifyDataSetChanged()
        // When reversed, the list jumps to the last row, otherwise to row 0. For example, with 12
        // rows and the flag true it scrolls to 11. The flag stays true only if comments arrived,
        // so an empty page resets it.
        recyclerView.scrollToPosition(if (SCROLL_REVERSED) adapter.itemCount - 1 else 0)
        SCROLL_REVERSED = SCROLL_REVERSED && !comments.isEmpty()
    }

    override fun initPostWithoutComments(post: BaseContentModel) {
        SCROLL_REVERSED = false
        // Only the two counters are copied. The rest of the model and the loaded comments stay as
        // they were.
        contentModel.likeCount = post.likeCount
        contentModel.commentCount = post.commentCount
        adapter.isShowLoadMoreView = false
        changeListener.onContentModelChanged(contentModel, true)
        adapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(0)
    }

    override fun deleteComment(comment: CommentModel) {
        val index = adapter.commentModels.indexOf(comment)
        adapter.commentModels.removeAt(index)
        // The removed position is offset past the extra rows. For example, comment index 3 becomes
        // position 5 while the load-more row shows, and 4 without it.
        adapter.notifyItemRemoved(index + if (adapter.isShowLoadMoreView) 2 else 1)
        adapter.notifyItemRangeChanged(index, adapter.commentModels.size + if (adapter.isShowLoadMoreView) 2 else 1)
    }

    override fun updatePost(commentCount: Int, commented: Boolean) {
        // notifyItemChanged only schedules a rebind, so row 0 already sees the counts assigned
        // below when it redraws.
        adapter.notifyItemChanged(0)
        contentModel.commentCount = commentCount
        contentModel.isCommented = commented
        changeListener.onContentModelChanged(contentModel, true)
    }

    override fun showMoreComments(comments: List<CommentModel>, lastPage: Boolean) {
        adapter.isShowLoadMoreView = !lastPage
        // Older pages are prepended, so the comments already shown move down by comments.size.
        adapter.commentModels.addAll(0, comments)
        // The load-more row may go as well, so every row after the post moves.
        adapter.notifyDataSetChanged()
    }

    override fun showCommentsWithoutUpdatingPost(comments: List<CommentModel>, lastPage: Boolean) {
        adapter.isShowLoadMoreView = !lastPage
        adapter.commentModels.clear()
        adapter.commentModels.addAll(comments)
        adapter.notifyDataSetChanged()
        // Same scroll rule as initPost, but the post fields and the change listener are left
        // alone.
        recyclerView.scrollToPosition(if (SCROLL_REVERSED) adapter.itemCount - 1 else 0)
        SCROLL_REVERSED = SCROLL_REVERSED && !comments.isEmpty()
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun showErrorDialog(retryFun: () -> Unit, message: String) {
        AlertDialog.Builder(context as Context)
                .setTitle(R.string.error)
                .setPositiveButton(R.string.retry) { _, _ -> retryFun() }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .setMessage(message)
                .create()
                .show()
    }


    override fun showSendLoading(show: Boolean) {
        // The progress bar and the send button swap places, so no second send can be tapped while
        // one is running.
        pbSending.visibility = if (show) View.VISIBLE else View.GONE
        sendview.visibility = if (!show) View.VISIBLE else View.GONE
    }
}
