/*
 * Model for a drawer entry with an optional menu and a selected flag; post type 2 tells it apart
 * from the header model's 1.
 */
package fm.finch.tv3.ui.screens.drawer.models

import fm.finch.tv3.R
import fm.finch.tv3.data.models.config.Menu
import fm.finch.tv3.ui.screens.BasePostModel

class DrawerItemModel(var menu: Menu? = null, var selected: Boolean = false) : BasePostModel() {
    override fun getPostType(): Int {
        return 2
    }

    /**
     * Maps the menu's icon key to a drawable; a null menu or any other key gives 0.
     */
    val iconId: Int
        get() {
            if (menu != null) {
                when (menu!!.icon) {
                    "feed" -> return R.drawable.ic_description_white_24dp
                    "help" -> return R.drawable.ic_help_circle_white_24dp
                    "mytv" -> return R.drawable.ic_people_white_24dp
                    "video" -> return R.drawable.video
                    "favorite" -> return R.drawable.star_2x
                }
            }
            return 0
        }

}
