/*
 * A list row that shows a label for loading older comments and, once tapped, a progress bar in its
 * place. Clicks go to CommentLoadingPresenter, which calls the loader and then calls back
 * hideTextView and showProgressBar. bindView restores the label state when the row is bound again.
 */
package fm.finch.tv3.ui.screens.detail.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fm.finch.tv3.Injector
import fm.finch.tv3.R

import javax.inject.Inject

class CommentLoadingViewImpl(parent: ViewGroup?, val loadMoreListener: () -> Unit)
    : FrameLayout(parent!!.context), CommentLoadingView {

    @BindView(R.id.txt_last_comments) lateinit var txtLastComments: TextView
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar

    @Inject
    lateinit var presenter: CommentLoadingPresenter

    init {
        // Injection has to run before presenter is used below, or the lateinit field is still
        // unset.
        Injector.getInstance().plusContentDetailComponent().inject(this)
        ButterKnife.bind(this, LayoutInflater
                .from(context)
                .inflate(R.layout.view_holder_comment_loading, this))

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams = params

        presenter.setView(this)
    }

    @OnClick(R.id.txt_last_comments)
    fun onLastCommentsClick() {
        presenter.lastCommentsClicked(loadMoreListener)
    }

    override fun hideTextView() {
        txtLastComments.visibility = View.GONE
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Returns the row to the label state, undoing an earlier click when the row is reused.
     */
    fun bindView() {
        txtLastComments.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
    }
}
