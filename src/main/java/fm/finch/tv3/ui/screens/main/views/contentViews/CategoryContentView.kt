/*
 * Shows tabs, one per entry of the bound model's data, and below them one view for the selected
 * entry: photo, video or text. bindToModel rebuilds the tabs and the content for the index kept in
 * pos. It then attaches a tab listener that rebuilds the content and stores the new index. Each
 * tab keeps its Data in its tag for the listener to read back.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.support.design.widget.TabLayout
import android.view.ViewGroup
import android.widget.FrameLayout

import butterknife.BindView

import fm.finch.tv3.R
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.ContentModelChangeListener
import fm.finch.tv3.ui.screens.main.models.Data

class CategoryContentView(parent: ViewGroup?) : BaseContentView(parent?.context) {
    @BindView(R.id.container) lateinit var container: FrameLayout
    @BindView(R.id.tab_layout) lateinit var tabLayout: TabLayout

    /**
     * Index of the shown entry, kept across binds; a negative value such as -1 is ignored and the
     * old index stays.
     */
    var pos: Int = 0
        set(value) {
            if (value >= 0) field = value
        }

    override fun getResourceId(): Int = R.layout.content_view_category

    override fun bindToModel(model: BaseContentModel?, contentModelChangeListener: ContentModelChangeListener?) {
        super.bindToModel(model, contentModelChangeListener)
        if (model != null) {
            // A position left from a model with more categories starts again at the first one
            if (pos >= model.data.size) pos = 0
            // The listener of an earlier bind goes, so only this model's one is kept
            tabLayout.clearOnTabSelectedListeners()
            tabLayout.removeAllTabs()
            for (data in model.data) {
                val tab = tabLayout.newTab()
                tab.tag = data
                // The entry equal to the one at pos is selected while no listener is attached, so
                // adding tabs builds no content.
                tabLayout.addTab(tab.setText(data.title), data == model.data[pos])
            }

            val data = model.data[pos]
            container.removeAllViews()
            // Text view when there is no first image and no video; otherwise photo or video view
            if (data.images.isNotEmpty() && (data.images.get(0).isNotEmpty() || data.rutubeId.isNotEmpty())) {
                // For example, a non-empty first image with an empty rutubeId gives a photo. A
                // non-empty rutubeId with non-empty images gives a video. Empty images give text.
                if (data.images.isNotEmpty() && data.images.get(0).isNotEmpty() && data.rutubeId.isEmpty()) {
                    container.addView(PhotoCategoryView(context, data))
                } else if (data.rutubeId.isNotEmpty()) {
                    container.addView(VideoCategoryView(context, data))
                }
            } else {
                container.addView(TextCategoryView(context, data))
            }
            container.requestLayout()
            requestLayout()
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Builds the tapped tab's content by the same rules as the bind, using the model
                // captured from that bind.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    container.removeAllViews()
                    val data = tab?.tag as Data
                    if (data.images.isNotEmpty() && (data.images.get(0).isNotEmpty() || data.rutubeId.isNotEmpty())) {
                        if (data.images.isNotEmpty() && data.images.get(0).isNotEmpty() && data.rutubeId.isEmpty()) {
                            container.addView(PhotoCategoryView(context, data))
                        } else if (data.rutubeId.isNotEmpty()) {
                            container.addView(VideoCategoryView(context, data))
                        }
                    } else {
                        container.addView(TextCategoryView(context, data))
                    }
                    container.requestLayout()
                    requestLayout()
                    // indexOf returns the first equal entry, or -1 if none, which the pos setter
                    // drops.
                    pos = model.data.indexOf(data)
                }
            })
        }
    }
}
