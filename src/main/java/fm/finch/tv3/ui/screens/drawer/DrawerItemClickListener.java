/*
 * Callback that receives the menu entry behind a tapped drawer row.
 */
package fm.finch.tv3.ui.screens.drawer;

import fm.finch.tv3.data.models.config.Menu;

public interface DrawerItemClickListener {
    void onItemClick(Menu item);
}
