/*
 * Shows one drawer menu entry. bindToModel copies the model's title and icon into the row and
 * tints the icon and background by selection state. A tap anywhere on the row reports the bound
 * menu entry to the listener given through setClickListener. The entry is kept from the last
 * successful bind, so a tap reports whatever was bound most recently.
 */
package fm.finch.tv3.ui.screens.drawer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.data.models.config.Menu;
import fm.finch.tv3.ui.screens.BasePostModel;
import fm.finch.tv3.ui.screens.BaseViewHolder;
import fm.finch.tv3.ui.screens.drawer.models.DrawerItemModel;
import fm.finch.tv3.utils.ViewUtils;

class DrawerItemVH extends BaseViewHolder implements View.OnClickListener {
    @BindView(R.id.drawer_item_layout)
    FrameLayout itemLayout;
    @BindView(R.id.drawer_item_text_view)
    TextView itemText;
    @BindView(R.id.drawer_item_icon)
    ImageView itemIcon;
    @BindView(R.id.background_view)
    RelativeLayout backgroundView;

    private DrawerItemClickListener clickListener;
    private DrawerItemModel itemModel;
    private Menu menuItem;

    public DrawerItemVH(ViewGroup parent) {
        super(parent, R.layout.drawer_item);
        // The whole row view is the click target, not only the text or the icon.
        itemView.setOnClickListener(this);
    }

    /**
     * Returns the holder so that creating it and setting the listener can be chained.
     */
    public DrawerItemVH setClickListener(DrawerItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void bindToModel(BasePostModel model) {
        // A null or foreign model returns early and leaves the previous model and menu entry, and
        // so the click target, unchanged.
        if (isCorrectModel(model)) {
            itemModel = (DrawerItemModel) model;
        } else {
            return;
        }
        if (itemModel != null) {
            menuItem = itemModel.getMenu();
            // A model without a menu entry leaves the views as they were, and the null menuItem
            // makes later taps do nothing.
            if (menuItem != null) {
                ViewUtils.bindTextView(menuItem.getTitle(), itemText);
                ViewUtils.bindImageViewRes(itemModel.getIconId(), itemIcon);
                ViewUtils.setImageColor(itemModel.getSelected() ? primaryColor : blackColor, itemIcon);
                // 0 is a fully transparent background for unselected items
                backgroundView.setBackgroundColor(itemModel.getSelected() ? primaryColorOpaque : 0);
            }
        }
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    @Override
    public boolean isCorrectModel(BasePostModel model) {
        return model != null && model instanceof DrawerItemModel;
    }

    @Override
    public void onClick(View v) {
        // Taps before the first bind, or while no listener is set, are ignored.
        if (clickListener != null && menuItem != null) {
            clickListener.onItemClick(menuItem);
        }
    }
}
