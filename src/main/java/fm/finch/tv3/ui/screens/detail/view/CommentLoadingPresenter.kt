/*
 * Handles the load-more row: on a click it first calls the supplied loader, then swaps the row's
 * text for a progress bar.
 */
package fm.finch.tv3.ui.screens.detail.view

import fm.finch.tv3.ui.screens.BasePresenter

import javax.inject.Inject

class CommentLoadingPresenter @Inject constructor() : BasePresenter<CommentLoadingView>() {

    fun lastCommentsClicked(loadMoreListener: () -> Unit) {
        loadMoreListener.invoke()
        view?.hideTextView()
        view?.showProgressBar()
    }
}
