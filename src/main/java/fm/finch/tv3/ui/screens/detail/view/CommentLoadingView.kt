/*
 * Lets the load-more presenter switch its row from text to a progress indicator.
 */
package fm.finch.tv3.ui.screens.detail.view

interface CommentLoadingView {

    fun hideTextView()

    fun showProgressBar()
}
