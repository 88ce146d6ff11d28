/*
 * Builds an InteractiveContentView as a RecyclerView holder's view and hands it a new mutable copy
 * of the given list, not the caller's list.
 */
package fm.finch.tv3.ui.screens.main.views

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.main.views.contentViews.InteractiveContentView

class InteractiveContentViewHolder (parent: ViewGroup?, list: List<Interactive>): RecyclerView.ViewHolder(InteractiveContentView(parent, list.toMutableList()))
