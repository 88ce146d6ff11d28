/*
 * Callbacks the presenter uses on its fragment: it gets the widgets and shared item list once,
 * then is told to redraw, reset, scroll up or report errors.
 */
package fm.finch.tv3.ui.screens.my

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.ui.screens.BaseFragmentView
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.views.ObservableArrayList

interface MyTvView: BaseFragmentView {
    fun updateUi(useSearch: Boolean, useLetter: Boolean)
    fun initUi(items: List<Interactive>, observableArrayList: ObservableArrayList<BaseContentModel>)
    fun clear()
    fun scrollToTop()
    fun showError()
    fun notifyAdapter()
}
