/*
 * Shows the navigation drawer: a list of menu entries below a header row, plus a login/logout
 * button. A DrawerAdapter draws the list from the shared items list, which setItems refills and
 * checkAuth extends with a favorites entry. checkAuth reads the login state from
 * SharedPreferencesWorker, relabels the button, stores a zodiac position derived from the
 * profile's birth date and refreshes the header row. Button clicks either post a logout event on
 * the default EventBus or forward the adapter's login entry to the item click listener.
 */
package fm.finch.tv3.ui.screens.drawer;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.EventMessage;
import fm.finch.tv3.data.models.config.Menu;
import fm.finch.tv3.ui.screens.profile.ProfileModel;
import fm.finch.tv3.ui.views.BaseView;
import fm.finch.tv3.ui.views.PreCachingLayoutManager;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Drawer extends BaseView implements View.OnClickListener {
    private static final String TAG = Drawer.class.getSimpleName();

    @BindView(R.id.drawer_recycler) RecyclerView drawerRecycler;
    @BindView(R.id.login_button) AppCompatButton loginButton;

    /**
     * Fixed entry appended by checkAuth for signed-in users; because the same instance is reused,
     * contains and remove find it again.
     */
    private Menu favoriteMenu = new Menu("favorite", "Избранное", "favorite", "favorite", "no data");

    private DrawerAdapter drawerAdapter;

    /**
     * Same list instance the adapter holds, so changes here show after notifyDataSetChanged
     * without giving the adapter a new list.
     */
    private List<Menu> items;

    public Drawer(Context context) {
        super(context);
        // init uses the bound recycler and button, so they must already be bound when a
        // constructor reaches this call, or init throws a NullPointerException.
        init();
    }

    public Drawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Drawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public Drawer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        loginButton.setOnClickListener(this);
        items = new ArrayList<>();
        drawerAdapter = new DrawerAdapter(items);
        drawerRecycler.setAdapter(drawerAdapter);
        drawerRecycler.setLayoutManager(new PreCachingLayoutManager(getContext()));
        // Runs before any menu arrives, so the button label and favorites entry match the stored
        // login state from the start.
        checkAuth(false);
    }

    public void setAlreadySelected(boolean alreadySelected) {
        drawerAdapter.setAlreadySelected(alreadySelected);
    }

    /**
     * Replaces all items with menuItems and selects the first one, which also reaches the item
     * click listener through the adapter.
     */
    public void setItems(List<Menu> menuItems) {
        if (items == null)
            items = new ArrayList<>();
        // Clearing also drops the favorites entry that checkAuth may have added; it comes back
        // only on the next checkAuth call.
        items.clear();

        // When the config disables this feature, the "mytv" entry is removed from the caller's
        // list itself; with several such entries only the last one found is removed.
        if (!Tv3App.config.getUseMyTv3()) {
            Menu menu = null;
            for (Menu menuItem : menuItems) {
                if (menuItem.getType().equals("mytv"))
                    menu = menuItem;
            }
            menuItems.remove(menu);
        }

        items.addAll(menuItems);

        if (!items.isEmpty())
            drawerAdapter.setSelectedItem(items.get(0));

        drawerAdapter.notifyDataSetChanged();
    }

    public void setItemClickListener(DrawerItemClickListener clickListener) {
        if (drawerAdapter != null)
            drawerAdapter.setItemClickListener(clickListener);
    }

    public void setCurrentItem(int position) {
        // size >= position + 1 accepts positions 0 through size - 1, so an out-of-range position
        // is ignored rather than throwing.
        if (drawerAdapter != null && items != null && items.size() >= position + 1)
            drawerAdapter.setSelectedItem(items.get(position));
    }

    public void setItemSelected(int pos){
        if (drawerAdapter != null&&items.size()>pos)
            drawerAdapter.setSelectedItem(items.get(pos));
    }


    /**
     * Brings the favorites entry, button label and stored sign into line with the current login
     * state, then redraws the list and refreshes the header.
     */
    public void checkAuth(boolean hint) {
        String text;
        if (SharedPreferencesWorker.getInstance().isUserAuth()) {
            // Adds the favorites entry at most once, and only when the config enables favorites.
            if (!items.contains(favoriteMenu)&& Tv3App.config.getUseFavorites()) {
                items.add(favoriteMenu);
            }
            text = "Выйти";
            // A signed-in user gets the sign position derived from the stored birth date; a
            // signed-out user gets 0.
            SharedPreferencesWorker.getInstance().putSelectedSign(getCurrentZodiacSignPositionInHoroscope());
        } else {
            text = "Войти";
            items.remove(favoriteMenu);
            SharedPreferencesWorker.getInstance().putSelectedSign(0);
        }
        ViewUtils.bindTextView(text, loginButton);
        drawerAdapter.notifyDataSetChanged();
        updateProfile();
    }

    public void updateProfile() {
        // getChildAt returns the first visible child, which is the header only while the list is
        // scrolled to the top; the type check below skips any other holder.
        View headView = drawerRecycler.getChildAt(0);
        if (headView != null) {
            RecyclerView.ViewHolder headVH = drawerRecycler.getChildViewHolder(headView);
            if (headVH != null && headVH instanceof DrawerHeaderVH) {
                ((DrawerHeaderVH) headVH).update();
            }
        }
    }

    public void saveState(Bundle instanceState) {
        drawerAdapter.saveInstanceState(instanceState);
    }

    public void restoreState(Bundle instanceState) {
        drawerAdapter.restoreInstanceState(instanceState);
    }

    @Override public int getResourceId() {
        return R.layout.drawer;
    }

    /**
     * The same button logs out when signed in; when signed out, it passes the adapter's login
     * entry to setSelectedItem, which forwards it to the listener without changing the highlight.
     */
    @Override public void onClick(View v) {
        if (SharedPreferencesWorker.getInstance().isUserAuth())
            EventBus.getDefault().post(new EventMessage("logout"));
        else if (drawerAdapter != null)
            drawerAdapter.setSelectedItem(drawerAdapter.getLoginItem());
    }

    /**
     * Maps the profile's birth month and day to an index from 0 to 11, where each month's day 21
     * begins the next index. For example, 25 April gives 1 and 10 April gives 0, while 21 March
     * wraps the index from 11 back to 0. With no stored profile the result is 0.
     */
    private int getCurrentZodiacSignPositionInHoroscope() {
        int signPosition = 0;
        ProfileModel profileModel = SharedPreferencesWorker.getInstance().getProfile();
        if (profileModel != null) {
            long birthDate = profileModel.getBirthDate();
            Calendar calendar = Calendar.getInstance();
            // The Calendar uses the default time zone, so a birth date near midnight can land on a
            // different day, and so a different index, than in UTC.
            calendar.setTime(new Date(birthDate));
            switch (calendar.get(Calendar.MONTH)) {
                case Calendar.JANUARY:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 10 : 9;
                    break;
                case Calendar.FEBRUARY:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 11 : 10;
                    break;
                case Calendar.MARCH:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 0 : 11;
                    break;
                case Calendar.APRIL:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 1 : 0;
                    break;
                case Calendar.MAY:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 2 : 1;
                    break;
                case Calendar.JUNE:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 3 : 2;
                    break;
                case Calendar.JULY:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 4 : 3;
                    break;
                case Calendar.AUGUST:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 5 : 4;
                    break;
                case Calendar.SEPTEMBER:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 6 : 5;
                    break;
                case Calendar.OCTOBER:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 7 : 6;
                    break;
                case Calendar.NOVEMBER:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 8 : 7;
                    break;
                case Calendar.DECEMBER:
                    signPosition = calendar.get(Calendar.DAY_OF_MONTH) >= 21 ? 9 : 8;
                    break;
                default:
                    break;
            }
        }
        return signPosition;
    }
}
