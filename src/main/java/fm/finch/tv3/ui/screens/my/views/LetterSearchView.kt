/*
 * Builds a 300-pixel-tall grid of letters backed by LetterAdapter and reports letter picks to the
 * caller's callback. Click state lives in local variables captured by the item click listener: the
 * last clicked position, the last clicked TextView and a toggle flag. Picking a letter colors it
 * with the primary color, grays the previous pick and sends the letter. Tapping the same letter
 * again alternately sends null and the letter.
 */
package fm.finch.tv3.ui.screens.my.views

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fm.finch.tv3.R

/**
 * parent must not be null, because its context becomes this view's context.
 */
class LetterSearchView(parent: ViewGroup?, wordClickListener: (String?) -> Unit) : FrameLayout(parent!!.context) {


    init {
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.tv_view_letter_search, this))
        val words = arrayOf(
                "А",
                "Б",
                "В",
                "Г",
                "Д",
                "Е",
                "Ё",
                "Ж",
                "З",
                "И",
                "К",
                "Л",
                "М",
                "Н",
                "О",
                "П",
                "Р",
                "С",
                "Т",
                "У",
                "Ф",
                "Х",
                "Ц",
                "Ч",
                "Ш",
                "Щ",
                "Э",
                "Ю",
                "Я")
        val adapter = LetterAdapter(words)
        wordsView.adapter = adapter
        // The height of 300 is in raw pixels, since LayoutParams takes pixel values.
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 300)
        // Set when a repeat click on the selected letter sends null. Cleared by the next repeat
        // click, which sends the letter again, or by picking another letter.
        var isAlreadyClicked = false
        // -1 means no letter has been clicked yet.
        var oldClickedPosition = -1
        var oldView: TextView? = null
        // For example, clicking Б three times sends Б, then null, then Б; clicking В afterwards
        // grays Б, resets the flag and sends В.
        wordsView.setOnItemClickListener { _, view, position, _ ->
            val newClickedView = view.findViewById<TextView>(R.id.text1) as TextView
            if (position == oldClickedPosition) {
                // Clicking the selected letter again toggles the filter off and on
                if (isAlreadyClicked) {
                    wordClickListener.invoke(adapter.getItem(position))
                    newClickedView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary)) } else {
                    wordClickListener.invoke(null)
                    newClickedView.setTextColor(ContextCompat.getColor(context, R.color.grayColor)) }
                isAlreadyClicked = !isAlreadyClicked
            } else if (oldClickedPosition == -1) {
                newClickedView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                oldClickedPosition = position
                wordClickListener.invoke(adapter.getItem(position)) } else {
                    newClickedView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                    oldClickedPosition = position
                    isAlreadyClicked = false
                    oldView?.setTextColor(ContextCompat.getColor(context, R.color.grayColor))
                    wordClickListener.invoke(adapter.getItem(position)) }
            // Kept so the next pick of a different letter can gray this one.
            oldView = newClickedView }
    }


    @BindView(R.id.words_view) lateinit var wordsView: GridView
}
