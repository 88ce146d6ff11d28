/*
 * Builds a NewContentViewImpl as a RecyclerView holder's view and hands it the news list as given,
 * without copying it.
 */
package fm.finch.tv3.ui.screens.main.views

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import fm.finch.tv3.ui.screens.main.models.NewFeed
import fm.finch.tv3.ui.screens.main.views.contentViews.NewContentViewImpl

class NewContentViewHolder (parent: ViewGroup?, news: List<NewFeed>): RecyclerView.ViewHolder(NewContentViewImpl(parent, news))
