/*
 * Feeds a RecyclerView one card per Interactive item, showing its title and white-tinted image,
 * and opens a detail fragment when a card is tapped. onCreateViewHolder inflates the card and the
 * holder binds its views. onBindViewHolder fills them and stores the item as the holder's model,
 * which the click listener reads later. The holder's alpha setters let the scroll transformer in
 * InteractiveContentView fade the green backdrop and footer.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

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
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.BaseFragment
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.my.MyTvFragmentBuilder
import fm.finch.tv3.ui.views.CustomTransactionAnimation
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils

class InteractiveAdapter(
        private val recyclerView: RecyclerView,
        private val context: Context,
        private val list: MutableList<Interactive>) : RecyclerView.Adapter<InteractiveAdapter.InteractiveItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InteractiveItemViewHolder {
        val view = LayoutInflater.from(parent.context).
                inflate(R.layout.view_holder_mytv_header_item, parent, false)
        return InteractiveItemViewHolder(view, list)
    }

    override fun onBindViewHolder(holder: InteractiveItemViewHolder, position: Int) {
        // Each backslash followed by a newline in the title is replaced with the platform line
        // separator.
        holder.titleTxt.text = list[position].title.replace("\\\n", System.getProperty("line.separator"))
        ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(list[position].image), holder.contentTitleImg, "NA")
        holder.contentTitleImg.setColorFilter(Color.WHITE)
        // The green backdrop starts hidden on every bind so a reused holder does not keep an old
        // fade; the transformer sets it again while scrolling.
        holder.backGreenImg.alpha = 0f
        // model is lateinit, so it must be assigned here before the click listener in init can
        // read it.
        holder.model = list[position]
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class InteractiveItemViewHolder(itemView: View, list: MutableList<Interactive>) : RecyclerView.ViewHolder(itemView){
        @BindView(R.id.content_title_img) lateinit var contentTitleImg: ImageView
        @BindView(R.id.back_gray_img) lateinit var backGrayImg: CircleImageView
        @BindView(R.id.back_green_img) lateinit var backGreenImg: CircleImageView
        @BindView(R.id.title_txt) lateinit var titleTxt: TextView
        @BindView(R.id.footer_view) lateinit var footerView: View

        lateinit var model: Interactive

        /**
         * Views are bound in init so the fields exist before onBindViewHolder. A tap pushes the
         * fragment for this model onto the back stack with a fade-in animation.
         */
        init {
            ButterKnife.bind(this, itemView)
            itemView.setOnClickListener {
                Navigator.getInstance().setFragment(MyTvFragmentBuilder().
                        currentInteractive(model).addedToBackStack(true).build(), true, CustomTransactionAnimation.FADE_IN, false, true)
            }
        }

        /**
         * Called by the item transformer on every scroll frame, with values up to 2 for the green
         * backdrop and up to 1 for the footer.
         */
        fun setGreenAlpha(alpha: Float){
            backGreenImg.alpha = alpha
        }

        fun setFooterAlpha(alpha: Float){
            footerView.alpha = alpha
        }
    }
}
