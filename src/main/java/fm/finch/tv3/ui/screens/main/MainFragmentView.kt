/*
 * Declares what the main screen exposes on top of BaseFragmentView: setting up the content list,
 * reporting load, refresh and error states, and taking feed lists, weather requests and adapter
 * updates.
 */
package fm.finch.tv3.ui.screens.main

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.ui.screens.BaseFragmentView
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.main.models.NewFeed
import fm.finch.tv3.ui.views.ObservableArrayList

interface MainFragmentView: BaseFragmentView {
    fun initUi(contentModelList: ObservableArrayList<BaseContentModel>, loadFirstPage: Runnable, isFirst: Boolean)

    fun hideError()

    fun resetUiAfterLoading(isEmptyListModel: Boolean)

    fun resetUiAfterRefresh()

    fun notifyAdapter(updateCount: Int)

    /**
     * These list types match ContentAdapter.newFeedList, and setInteractiveToAdapter's match
     * interactiveList.
     */
    fun setNewsToAdapter(listNewFeed: List<NewFeed>)

    fun setInteractiveToAdapter(listInteractive: List<Interactive>)

    fun getWeather(useGps: Boolean, contentModelList: ObservableArrayList<BaseContentModel>)

    fun showErrDialog(message: String?)

}
