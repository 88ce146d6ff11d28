/*
 * Wraps a new CategoryContentView, built from the parent's context, in a BaseContentViewHolder.
 */
package fm.finch.tv3.ui.screens.main.views

import android.view.ViewGroup

import fm.finch.tv3.ui.screens.main.views.contentViews.CategoryContentView

class CategoriesViewHolder(parent: ViewGroup?) : BaseContentViewHolder(CategoryContentView(parent))
