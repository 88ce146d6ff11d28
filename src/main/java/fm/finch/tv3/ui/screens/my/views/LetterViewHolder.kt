/*
 * Wraps a newly built LetterSearchView as a RecyclerView row and passes the letter callback
 * through to it.
 */
package fm.finch.tv3.ui.screens.my.views

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

class LetterViewHolder(parent: ViewGroup?, wordClickListener: (letter: String?) -> Unit) : RecyclerView.ViewHolder(LetterSearchView(parent, wordClickListener))
