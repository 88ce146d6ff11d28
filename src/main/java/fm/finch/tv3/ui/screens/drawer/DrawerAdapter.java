/*
 * Adapts the drawer's menu list for a RecyclerView, with a header row at position 0 and menu entry
 * i at position i + 1. It tracks the selected entry for highlighting and routes clicks from both
 * holder types back through its own onItemClick. It passes the chosen entry, or null for a
 * repeated selection, to the outer listener. The selected entry can be saved to and restored from
 * a Bundle through Parceler.
 */
package fm.finch.tv3.ui.screens.drawer;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import fm.finch.tv3.data.Fields;
import fm.finch.tv3.data.models.config.Menu;
import fm.finch.tv3.ui.screens.BasePostModel;
import fm.finch.tv3.ui.screens.BaseViewHolder;
import fm.finch.tv3.ui.screens.drawer.models.DrawerHeadModel;
import fm.finch.tv3.ui.screens.drawer.models.DrawerItemModel;
import fm.finch.tv3.utils.ObjectsUtils;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import java.util.List;

import org.parceler.Parcels;

public class DrawerAdapter extends RecyclerView.Adapter<BaseViewHolder> implements DrawerItemClickListener {
    private static final String TAG = DrawerAdapter.class.getSimpleName();
    private static final String SELECTED_ITEM_KEY = "drawer_selected_position_key";

    /**
     * Shared with the caller and not copied, so the caller must call notifyDataSetChanged after
     * changing it.
     */
    private List<Menu> drawerItems;

    private Menu selectedItem;

    private Menu profileItem;

    private Menu loginItem;

    private DrawerItemClickListener drawerItemClickListener;

    /**
     * Records whether the last selection repeated the current one; setSelectedItem then sends null
     * instead of the entry.
     */
    private boolean alreadySelected;

    /**
     * This constructor leaves the list and the profile and login entries null; getItemCount then
     * reports only the header row.
     */
    public DrawerAdapter() {

    }

    public DrawerAdapter(List<Menu> drawerTitles) {
        this.drawerItems = drawerTitles;
        profileItem = new Menu("profile");
        loginItem = new Menu("login");
    }

    public void setItemClickListener(DrawerItemClickListener clickListener) {
        this.drawerItemClickListener = clickListener;
    }

    public void updateProfile() {
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == Fields.Drawer.HEAD ? new DrawerHeaderVH(parent).setClickListener(this) : new DrawerItemVH(parent).setClickListener(this);
    }

    @Override public void onBindViewHolder(BaseViewHolder holder, int position) {
        BasePostModel postModel;
        // Signed-in users get the fixed profile entry, and others get a new "header" entry on
        // every bind; DrawerHeaderVH switches its layout on that type.
        if (position == 0)
            postModel = new DrawerHeadModel(SharedPreferencesWorker.getInstance().isUserAuth() ? profileItem : new Menu("header"));
        else {
            // Subtracts one to skip the header row, so position 1 shows the first menu entry.
            Menu item = drawerItems.get(position - 1);
            postModel = new DrawerItemModel(item, ObjectsUtils.equals(selectedItem, item));
        }
        holder.bindToModel(postModel);
    }

    public void saveInstanceState(Bundle outState) {
        outState.putParcelable(SELECTED_ITEM_KEY, Parcels.wrap(selectedItem));
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
        // Restores the selection without notifying, so the highlight shows on the next redraw;
        // matching relies on Menu.equals because the unwrapped object is a new instance.
        selectedItem = (Menu) Parcels.unwrap(savedInstanceState.getParcelable(SELECTED_ITEM_KEY));
    }

    /**
     * The menu argument must not be null. A regular entry becomes the selection: selecting A and
     * then A again sets alreadySelected and sends null to the listener. The login entry never
     * changes the selection and is always sent. A "header" entry keeps both the selection and the
     * previous alreadySelected value.
     */
    public void setSelectedItem(Menu menu) {
        if (!menu.equals(loginItem) && !menu.getType().equals("header")) {
            alreadySelected = ObjectsUtils.equals(selectedItem, menu);
            selectedItem = menu;
            notifyDataSetChanged();
        }
        if (menu.equals(loginItem))
            alreadySelected = false;
        if (drawerItemClickListener != null)
            if (alreadySelected)
                drawerItemClickListener.onItemClick(null);
            else
                drawerItemClickListener.onItemClick(menu);
    }

    /**
     * Changes only the highlight; unlike setSelectedItem, it never calls the click listener.
     */
    public void setItemSelected(Menu menu){
        this.selectedItem = menu;
        notifyDataSetChanged();
    }

    @Override public void onItemClick(Menu menuItem) {
        setSelectedItem(menuItem);
    }

    @Override public int getItemViewType(int position) {
        return position == 0 ? Fields.Drawer.HEAD : Fields.Drawer.ITEM;
    }

    @Override public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header.
        return drawerItems == null ? 1 : drawerItems.size() + 1;
    }

    @Override public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Forwarded so a holder can re-create what it released on detach, as DrawerHeaderVH does
        // with its injection component.
        holder.onAttached();
    }

    @Override public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    public Menu getProfileItem() {
        return profileItem;
    }

    public Menu getLoginItem() {
        return loginItem;
    }

    public void setAlreadySelected(boolean alreadySelected) {
        this.alreadySelected = alreadySelected;
    }
}
