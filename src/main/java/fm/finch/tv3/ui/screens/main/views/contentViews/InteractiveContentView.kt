/*
 * Shows Interactive items in a DiscreteScrollView that wraps around endlessly, with the default
 * item placed first. The init block inflates the layout and reorders the caller's list in place.
 * It then wraps InteractiveAdapter in InfiniteScrollAdapter and installs a transformer that
 * shrinks each card and fades its green backdrop and footer by distance from center.
 * sortListByDefault performs the same in-place reorder for other callers, and picks by id when a
 * current item is given.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import com.yarolegovich.discretescrollview.transform.Pivot
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.main.models.Interactive
import kotlin.math.abs

class InteractiveContentView (parent: ViewGroup?, list: MutableList<Interactive>) : FrameLayout(parent!!.context) {

    @BindView(R.id.picker) lateinit var discreteScrollView: DiscreteScrollView

    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.content_view_interactive, this))
        // move the default item(s) to the front of the list
        list.filter { it.default }.
                forEach {
                    // Each match is swapped with index 0, not inserted, so [A, B, C*] becomes [C,
                    // B, A]. With several defaults, the last one ends up first. An empty list
                    // yields no matches, so list[0] is never read.
                    val defItemPos = list.indexOf(it)
                    val firstItem = list[0]
                    list[0] = it
                    list[defItemPos] = firstItem
                }

        val adapter = InteractiveAdapter(discreteScrollView, context, list)
        // The wrapper provides the endless scrolling, while the inner adapter still holds the data
        // and receives notifyDataSetChanged below.
        val infiniteAdapter = InfiniteScrollAdapter.wrap(adapter)

        discreteScrollView.adapter = infiniteAdapter
        discreteScrollView.apply {
            setItemTransitionTimeMillis(200)
            setItemTransformer(object : DiscreteScrollItemTransformer{
                override fun transformItem(item: View?, position: Float) {
                    // Every card is scaled to 0.8 around its center whatever its position, so only
                    // the alphas vary with scroll offset.
                    val scale = 0.8f
                    Pivot.X.CENTER.create().setOn(item)
                    Pivot.Y.CENTER.create().setOn(item)
                    item!!.scaleX = scale
                    item.scaleY = scale
                    // The cast requires every child of this view to come from InteractiveAdapter.
                    val holder = discreteScrollView.findContainingViewHolder(item) as InteractiveAdapter.InteractiveItemViewHolder
                    // position is the offset from center in items. At 0 green is 2 and footer 1;
                    // at 0.5 and -0.5 green is 1.5 and footer 0.5.
                    if(position < 2 && position > -2){
                        // At position 1.5, green is 0.5 and the footer falls into the else branch
                        // and gets 0. At 2 or beyond, both are 0.
                        holder.setGreenAlpha(2 - abs(position))
                        if(position < 1 && position > -1){
                            holder.setFooterAlpha(1 - abs(position))
                        }else{
                            holder.setFooterAlpha(0f)
                        }
                    }else{
                        holder.setGreenAlpha(0f)
                        holder.setFooterAlpha(0f)
                    }
                }
            })
        }
        adapter.notifyDataSetChanged()
    }
}

// Moves the default item (or the one matching currentInteractive) to the front of the list.
fun sortListByDefault(list: MutableList<Interactive>, currentInteractive: Interactive?) {
    // With no current item, items flagged default move to the front. Otherwise, items sharing
    // currentInteractive's id move there, using the same swap-with-first rule as the view's init.
    if(currentInteractive == null) {
        list.filter { it.default }.
                forEach {
                    val defItemPos = list.indexOf(it)
                    val firstItem = list[0]
                    list[0] = it
                    list[defItemPos] = firstItem
                }
    }else {
        list.filter { it.id == currentInteractive.id }.
                forEach {
                    val defItemPos = list.indexOf(it)
                    val firstItem = list[0]
                    list[0] = it
                    list[defItemPos] = firstItem
                }
    }
}
