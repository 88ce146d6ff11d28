/*
 * Model for the drawer header row, holding an optional menu entry; its post type is 1.
 */
package fm.finch.tv3.ui.screens.drawer.models

import fm.finch.tv3.data.models.config.Menu
import fm.finch.tv3.ui.screens.BasePostModel

class DrawerHeadModel(var menuItem: Menu? = null) : BasePostModel() {
    override fun getPostType(): Int {
        return 1
    }
}
