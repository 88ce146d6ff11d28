/*
 * Shows the drawer's header row, switching on the bound menu type. A "header" entry shows a
 * placeholder image sized to the drawer's width. A "profile" entry loads the user's profile
 * through the injected UserRepository, saves it to Tv3App.currentProfile and
 * SharedPreferencesWorker, and shows the name and avatar. update reads the login state and the
 * current profile, so the Drawer can call it directly to refresh the row. Clicking the row passes
 * its menu entry to the click listener.
 */
package fm.finch.tv3.ui.screens.drawer;

import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.config.Menu;
import fm.finch.tv3.data.repository.UserRepository;
import fm.finch.tv3.ui.screens.BasePostModel;
import fm.finch.tv3.ui.screens.BaseViewHolder;
import fm.finch.tv3.ui.screens.ViewHolderComponent;
import fm.finch.tv3.ui.screens.drawer.models.DrawerHeadModel;
import fm.finch.tv3.ui.screens.profile.ProfileModel;
import fm.finch.tv3.utils.NetworkUtils;
import fm.finch.tv3.utils.ObjectsUtils;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import javax.inject.Inject;

import rx.Subscriber;

public class DrawerHeaderVH extends BaseViewHolder implements View.OnClickListener {

    private static final String TAG = DrawerHeaderVH.class.getSimpleName();

    @BindView(R.id.img_drawer_header) ImageView imgHeaderView;

    @BindView(R.id.profile_container) FrameLayout container;

    @BindView(R.id.profile_image) ImageView photo;
    @BindView(R.id.profile_name) TextView name;
    @BindView(R.id.header_container) FrameLayout headerContainer;

    private DrawerHeadModel headModel;

    private DrawerItemClickListener clickListener;

    private Menu menu;

    /**
     * Filled by the component injection in the constructor and again in onAttached; bindToModel
     * needs it for "profile" entries.
     */
    @Inject UserRepository userRepository;

    private ViewHolderComponent viewHolderComponent;

    public DrawerHeaderVH(ViewGroup parent) {
        super(parent, R.layout.drawer_header);
        itemView.setOnClickListener(this);
        viewHolderComponent = Tv3App.getTv3AppComponent().plusViewHolderComponent();
        // Injects at construction, so userRepository is set before the first bind.
        viewHolderComponent.inject(this);
    }

    public DrawerHeaderVH setClickListener(DrawerItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override public void bindToModel(BasePostModel model) {
        // Rebinding an equal model does nothing, so the header does not reload the profile on each
        // redraw.
        if (!ObjectsUtils.equals(model, headModel) && isCorrectModel(model)) {
            headModel = (DrawerHeadModel) model;
            if (headModel != null) {
                menu = headModel.getMenuItem();
            } else
                return;

            if (menu != null) {
                // Only the "header" and "profile" types change the view; any other type leaves it
                // as it was.
                switch (menu.getType()) {
                    case "header":
                        ViewGroup.LayoutParams lp = imgHeaderView.getLayoutParams();
                        // Keeps the image at a 16:9 ratio of the drawer width in integer math; a
                        // width of 300 gives 2700 / 16 = 168.
                        lp.height = ViewUtils.getDrawerWidth(imgHeaderView.getContext()) * 9 / 16;
                        imgHeaderView.setLayoutParams(lp);
                        update();
                        break;
                    case "profile":
                        photo.setAlpha(1.f);
                        name.setVisibility(View.VISIBLE);
                        userRepository.getProfile().subscribe(new Subscriber<ProfileModel>() {
                            @Override public void onCompleted() {

                            }

                            @Override public void onError(Throwable e) {
                                ViewUtils.showToast("Ошибка при загрузке профиля", itemView.getContext());
                            }

                            @Override public void onNext(ProfileModel profileModel) {
                                // A null profile reports the same load-error toast as a failed
                                // request.
                                if (profileModel == null)
                                    onError(new Throwable());
                                else {
                                    Log.d(TAG, "onNext: " + profileModel);
                                    Tv3App.currentProfile = profileModel;
                                    // Saving the profile lets Drawer later derive the stored sign
                                    // from its birth date.
                                    SharedPreferencesWorker.getInstance().putProfile(profileModel);
                                    String message = profileModel.getMessage();
                                    if (message != null && !message.isEmpty())
                                        ViewUtils.showToast(message, itemView.getContext());
                                    update();
                                }
                            }
                        });

                        break;
                }
            }

        }
    }

    public void update() {
        boolean isAuth = SharedPreferencesWorker.getInstance().isUserAuth();
        // Signed-in users see the profile container on a white background; others see the header
        // image on the primary color.
        headerContainer.setBackground(ContextCompat.getDrawable(headerContainer.getContext(), isAuth ? R.color.whiteColor : R.color.colorPrimary));
        imgHeaderView.setVisibility(isAuth ? View.GONE : View.VISIBLE);
        container.setVisibility(!isAuth ? View.GONE : View.VISIBLE);

        // With no loaded profile, the name and photo keep whatever they last showed.
        if (Tv3App.currentProfile != null) {
            ViewUtils.bindTextView(Tv3App.currentProfile.getName(), name);
            String photoUrl = Tv3App.currentProfile.getAvatar();
            Log.d(TAG, "update: " + photoUrl);
            // A null or empty avatar URL shows the default account icon instead of loading an
            // image.
            if (photoUrl == null || (photoUrl != null && photoUrl.isEmpty())) {
                photo.setImageResource(R.drawable.ic_account_circle_white_48dp);
            } else {
                ViewUtils.bindImageView(NetworkUtils.finchUrlToNormalUrl(photoUrl), photo, NetworkUtils.AVATAR_SIZE);
            }
        }
    }

    @Override public boolean isCorrectModel(BasePostModel model) {
        return model != null && model instanceof DrawerHeadModel;
    }

    @Override public void onAttached() {
        // Re-injects only after onDetached has cleared the component; userRepository itself is
        // never cleared.
        if (viewHolderComponent == null) {
            viewHolderComponent = Tv3App.getTv3AppComponent().plusViewHolderComponent();
            viewHolderComponent.inject(this);
        }
    }

    @Override public void onDetached() {
        viewHolderComponent = null;
    }

    @Override public void onClick(View v) {
        // Nothing is sent before the first bind sets menu.
        if (clickListener != null && menu != null)
            clickListener.onItemClick(menu);
    }
}
