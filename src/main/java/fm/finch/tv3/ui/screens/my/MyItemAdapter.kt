/*
 * Adapts a list of Interactive headers into circular items in a RecyclerView. Each bind sets the
 * title and a white-tinted image, hides the green background, and copies the item's id and option
 * onto the holder. A missing option falls back to CASUAL. Tapping an item smooth-scrolls the
 * shared recycler view to that item. The holder's alpha setters let other code fade the green
 * background and footer layers.
 */
package fm.finch.tv3.ui.screens.my

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import de.hdodenhof.circleimageview.CircleImageView

import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.main.models.OptionType
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils

class MyItemAdapter(private val recyclerView: RecyclerView, private val context: Context, private val headers: List<Interactive>) : RecyclerView.Adapter<MyItemAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_holder_mytv_header_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each backslash followed by a newline in the title becomes the platform line separator.
        val title = headers[position].title.replace("\\\n", System.getProperty("line.separator"))
        holder.titleTxt.text = title
        ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(headers[position].image), holder.contentTitleImg, "NA")
        holder.contentTitleImg.setColorFilter(Color.WHITE)
        // The green background starts fully transparent until setGreenAlpha changes it.
        holder.backGreenImg.alpha = 0F
        holder.id = headers[position].id
        holder.option = headers[position].option ?: OptionType.CASUAL
    }

    override fun getItemCount(): Int {
        return headers.size
    }

    /**
     * Returns the index of the first header flagged default, or 0 when none is flagged. For
     * example, flags false, true, true give 1.
     */
    fun getDefaultItemPosition() : Int {
        headers.firstOrNull({it.default})?.let {
           return headers.indexOf(it)
        }
        return 0
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.content_title_img)
        lateinit var contentTitleImg: ImageView
        @BindView(R.id.back_gray_img)
        lateinit var backGrayImg: CircleImageView
        @BindView(R.id.back_green_img)
        lateinit var backGreenImg: CircleImageView
        @BindView(R.id.title_txt)
        lateinit var titleTxt: TextView
        @BindView(R.id.footer_view)
        lateinit var footerView: View


        /**
         * This is set in onBindViewHolder, so reading it before the first bind throws.
         */
        lateinit var  option : OptionType
        var  id : Long = 0

        init {
            ButterKnife.bind(this, itemView)
            // adapterPosition is read at click time, so it follows the item's current place in the
            // list.
            itemView.setOnClickListener {
                    recyclerView.smoothScrollToPosition(adapterPosition)
            }
        }

        fun setGreenAlpha(alpha: Float) {
            backGreenImg.alpha = alpha
        }

        fun setFooterAlpha(alpha: Float) {
            footerView.alpha = alpha
        }
    }
}
