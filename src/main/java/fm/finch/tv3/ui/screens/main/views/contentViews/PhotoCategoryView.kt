/*
 * Shows a text block above up to three photo previews, plus a "+N" overlay when there are more
 * photos. The constructor inflates the layout, binds the views and wires three click listeners,
 * all before the image count picks a layout. Each listener rebuilds the full list of big-size URLs
 * from data.images and opens the photo viewer at a fixed index. Whatever is shown, the viewer
 * always gets every image, not just the previewed ones.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.ui.screens.main.models.Data
import fm.finch.tv3.utils.NetworkUtils
import fm.finch.tv3.utils.ViewUtils

/**
 * The context must be non-null, because the !! throws otherwise; data is read only during
 * construction and in the click listeners.
 */
class PhotoCategoryView constructor(context: Context?, data: Data) : FrameLayout(context!!) {

    @BindView(R.id.txt_content) lateinit var textView: TextView
    @BindView(R.id.img_view) lateinit var imgView: ImageView
    @BindView(R.id.img_view2) lateinit var imgView2: ImageView
    @BindView(R.id.img_view3) lateinit var imgView3: ImageView
    @BindView(R.id.more_image_count_text_view) lateinit var txtMoreImageCount: TextView
    @BindView(R.id.more_image_overlay) lateinit var moreImageOverlay: View
    @BindView(R.id.relative_layout) lateinit var thirdContainer: RelativeLayout
    @BindView(R.id.linear_second) lateinit var secondContainer: LinearLayout

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.content_view_category_photo, this)
        ButterKnife.bind(this, view)

        // The first preview opens the viewer at index 0; the URL list is built at click time, not
        // cached.
        imgView.setOnClickListener {
            Navigator.getInstance().openPhotoViewer(this.context, data.images.map { NetworkUtils.finchUrlToNormalUrl(it.replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)) }.toTypedArray(), 0)
        }

        imgView2.setOnClickListener {
            Navigator.getInstance().openPhotoViewer(this.context, data.images.map { NetworkUtils.finchUrlToNormalUrl(it.replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)) }.toTypedArray(), 1)
        }

        // The overlay over the third slot opens index 2, so tapping "+N" starts the viewer at the
        // third photo and the rest are reached by paging. imgView3 has no listener of its own.
        moreImageOverlay.setOnClickListener {
            Navigator.getInstance().openPhotoViewer(this.context, data.images.map { NetworkUtils.finchUrlToNormalUrl(it.replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)) }.toTypedArray(), 2)
        }

        textView.text = data.content
        // stripUnderlines runs after the text is set, so it acts on this content; changing the
        // text later would skip it.
        ViewUtils.stripUnderlines(textView)

        // Up to three previews are shown; beyond that an overlay shows the remaining count
        when (data.images.size) {
            // With no images, nothing is bound or hidden, so the containers keep the visibility
            // they have in the layout file.
            0 -> {
            }

            1 -> {
                // Hiding the whole second container leaves imgView as the only preview.
                secondContainer.visibility = View.GONE
                val cover1 = NetworkUtils.finchUrlToNormalUrl(data.images[0])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover1, imgView, NetworkUtils.BIG_SIZE)
            }
            2 -> {
                secondContainer.visibility = View.VISIBLE
                thirdContainer.visibility = View.GONE

                val params = imgView2.layoutParams as LinearLayout.LayoutParams
                // Clears all margins on imgView2, which matters once the third container is gone.
                // The cast needs imgView2's parent to be a LinearLayout.
                params.setMargins(0, 0, 0, 0)
                imgView2.layoutParams = params

                val cover1 = NetworkUtils.finchUrlToNormalUrl(data.images[0])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover1, imgView, NetworkUtils.BIG_SIZE)

                val cover2 = NetworkUtils.finchUrlToNormalUrl(data.images[1])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover2, imgView2, NetworkUtils.BIG_SIZE)
            }
            3 -> {
                secondContainer.visibility = View.VISIBLE
                thirdContainer.visibility = View.VISIBLE

                val cover1 = NetworkUtils.finchUrlToNormalUrl(data.images[0])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover1, imgView, NetworkUtils.BIG_SIZE)

                val cover2 = NetworkUtils.finchUrlToNormalUrl(data.images[1])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover2, imgView2, NetworkUtils.BIG_SIZE)

                val cover3 = NetworkUtils.finchUrlToNormalUrl(data.images[2])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover3, imgView3, NetworkUtils.BIG_SIZE)
            }
            else -> {
                // For four or more images, only the first three are previewed and the rest are
                // counted on the overlay.
                secondContainer.visibility = View.VISIBLE
                thirdContainer.visibility = View.VISIBLE

                moreImageOverlay.visibility = View.VISIBLE
                txtMoreImageCount.visibility = View.VISIBLE
                // For example, 7 images show the first three and the label "+4" (7 - 3).
                ViewUtils.bindTextView("+" + (data.images.size - 3), txtMoreImageCount)

                val cover1 = NetworkUtils.finchUrlToNormalUrl(data.images[0])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover1, imgView, NetworkUtils.BIG_SIZE)

                val cover2 = NetworkUtils.finchUrlToNormalUrl(data.images[1])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover2, imgView2, NetworkUtils.BIG_SIZE)

                val cover3 = NetworkUtils.finchUrlToNormalUrl(data.images[2])
                        .replace(NetworkUtils.SIZE_PLACEHOLDER, NetworkUtils.BIG_SIZE)
                ViewUtils.bindImageView(cover3, imgView3, NetworkUtils.BIG_SIZE)
            }
        }
    }
}
