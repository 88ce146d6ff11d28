/*
 * Screen contract the favorites presenter drives: set up with the shared list, redraw after
 * changes, toggle the error state.
 */
package fm.finch.tv3.ui.screens.favorite

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.ui.screens.BaseFragmentView
import fm.finch.tv3.ui.views.ObservableArrayList

interface FavoriteView : BaseFragmentView {
    fun initUi(observableArrayList: ObservableArrayList<BaseContentModel>, isAnimate: Boolean = true)
    fun notifyAdapter()
    fun showError(isEmpty: Boolean)
}
