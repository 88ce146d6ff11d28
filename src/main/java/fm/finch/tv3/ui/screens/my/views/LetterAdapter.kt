/*
 * Supplies a fixed array of strings to an AdapterView, inflating one words_item row per entry and
 * setting its text1 TextView to that string. Rows are recycled, and a ViewHolder stored in each
 * view's tag avoids repeating the findViewById lookup.
 */
package fm.finch.tv3.ui.screens.my.views

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.thefinestartist.utils.service.ServiceUtil

import fm.finch.tv3.R

class LetterAdapter(private val items: Array<String>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val returnedView: View
        val viewHolder: ViewHolder
        // Only a new view is inflated and searched for text1; a recycled view already carries its
        // ViewHolder in tag.
        if (null == convertView) {
            returnedView = ServiceUtil.getLayoutInflater().inflate(R.layout.words_item, parent, false)
            viewHolder = ViewHolder()
            viewHolder.letter = returnedView.findViewById<TextView>(R.id.text1) as TextView
            returnedView.tag = viewHolder
        } else {
            returnedView = convertView
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.letter.text = items[position]
        return returnedView
    }

    override fun getItem(position: Int): String {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the item id.
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    class ViewHolder {
        lateinit var letter: TextView
    }
}
