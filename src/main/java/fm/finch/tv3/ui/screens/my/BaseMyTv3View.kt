/*
 * Declares a fragment view that can bind itself to a content model.
 */
package fm.finch.tv3.ui.screens.my

import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.ui.screens.BaseFragmentView

interface BaseMyTv3View : BaseFragmentView {
    fun bindViewToModel(model: BaseContentModel)
}
