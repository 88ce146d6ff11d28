/*
 * Drives the profile screen: each action turns on the view's loading state, runs a UserRepository
 * call bound to the fragment's view lifecycle, and reports back through the view's loading, error
 * and profile-ready callbacks. Tv3App.currentProfile acts as a shared in-memory cache: loadProfile
 * returns it directly when set and otherwise fetches the profile, storing it both in memory and in
 * the shared preferences store. Changing the avatar is two chained calls, the image upload and
 * then updateProfileAvatar with the first returned id. Avatar edits patch the cached profile in
 * place, while saving fields clears the cache so the reload fetches fresh data.
 */
package fm.finch.tv3.ui.screens.profile;

import com.trello.rxlifecycle.android.FragmentEvent;

import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.StatusResponse;
import fm.finch.tv3.data.repository.UserRepository;
import fm.finch.tv3.ui.screens.BasePresenter;
import fm.finch.tv3.ui.screens.PerFragment;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import javax.inject.Inject;

import rx.Subscriber;

@PerFragment
class ProfilePresenter extends BasePresenter<ProfileFragmentView> {

    private static final String TAG = ProfilePresenter.class.getSimpleName();

    /**
     * Set once by the injected constructor; every network action in this class goes through it.
     */
    private UserRepository userRepository;

    @Inject
    ProfilePresenter(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * Does nothing when no view is attached. A cached profile is delivered at once; otherwise a
     * fetch runs with the loading state shown.
     */
    void loadProfile() {
        if (getView() != null) {
            ProfileModel currentProfile = Tv3App.currentProfile;
            if (currentProfile == null) {
                getView().onLoading(true);
                // bindUntilEvent(DESTROY_VIEW) ends the stream when the fragment's view is
                // destroyed, so none of the callbacks below run against a torn-down view.
                userRepository
                        .getProfile()
                        .compose(getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(new Subscriber<ProfileModel>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure clears the spinner and shows a fixed message; the
                                // exception itself is not passed on.
                                getView().onLoading(false);
                                getView().onLoadError("Ошибка при загрузке профиля");
                            }

                            @Override
                            public void onNext(ProfileModel profileModel) {
                                // A null item caches nothing and leaves the loading state as it
                                // is.
                                if (profileModel != null) {
                                    // Stored both in memory and in preferences, so later
                                    // loadProfile calls skip the network.
                                    Tv3App.currentProfile = profileModel;
                                    SharedPreferencesWorker.getInstance().putProfile(profileModel);
                                    getView().onLoading(false);
                                    getView().onProfileReady(profileModel);
                                }
                            }
                        });
            } else {
                // Cache hit: onLoading is not called on this path.
                getView().onProfileReady(currentProfile);
            }
        }
    }

    /**
     * Uploads the image file at newAvatarPath, then hands the first returned id to
     * updateProfileAvatar; the loading state stays on across both requests.
     */
    void changeAvatar(String newAvatarPath) {
        getView().onLoading(true);
        userRepository
                .uploadImageToMH(newAvatarPath)
                .compose(getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Subscriber<MediaHostingResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().onLoading(false);
                        getView().onLoadError("Ошибка при загрузке фото");
                    }

                    @Override
                    public void onNext(MediaHostingResponse mediaHostingResponse) {
                        // A null response is routed to onError, giving the same spinner reset and
                        // message as a failed request.
                        if (mediaHostingResponse == null) {
                            onError(new Throwable());
                            return;
                        }
                        String[] ids = mediaHostingResponse.getIds();
                        // Only the first id is used; for ids {"a", "b"} the avatar becomes "a". A
                        // null or empty array just stops the spinner, with no message shown.
                        if (ids != null && ids.length > 0) {
                            updateProfileAvatar(ids[0]);
                        } else {
                            getView().onLoading(false);
                        }
                    }
                });
    }

    /**
     * Second step of changeAvatar; it does not turn loading on itself, since changeAvatar already
     * did.
     */
    private void updateProfileAvatar(String newAvatarUrl) {
        if (getView() != null) {
            userRepository
                    .setAvatar(newAvatarUrl)
                    .compose(getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Subscriber<StatusResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().onLoading(false);
                            getView().onLoadError("Ошибка при загрузке фото");
                        }

                        @Override
                        public void onNext(StatusResponse statusResponse) {
                            if (statusResponse == null) {
                                onError(new Throwable());
                                return;
                            }
                            if (Tv3App.currentProfile == null) {
                                // No profile in memory: loading it brings the new avatar.
                                loadProfile();
                                return;
                            }
                            // With a cached profile the avatar is patched in memory only; the
                            // preferences copy is not rewritten here.
                            Tv3App.currentProfile.setAvatar(newAvatarUrl);
                            getView().onLoading(false);
                            getView().onProfileReady(Tv3App.currentProfile);
                        }
                    });
        }
    }

    /**
     * Removes the avatar on the server; a failure clears the spinner but, unlike the other
     * actions, shows no message.
     */
    void deleteAvatar() {
        if (getView() != null) {
            getView().onLoading(true);
            userRepository
                    .removeAvatar()
                    .compose(getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Subscriber<StatusResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().onLoading(false);
                        }

                        @Override
                        public void onNext(StatusResponse statusResponse) {
                            if (statusResponse == null) {
                                onError(new Throwable());
                                return;
                            } else if (Tv3App.currentProfile == null) {
                                // No profile in memory: loading it brings the removed avatar.
                                loadProfile();
                            } else {
                                // A null avatar in the cached profile marks it removed; as in
                                // updateProfileAvatar, the preferences copy is left as stored.
                                Tv3App.currentProfile.setAvatar(null);
                                getView().onLoading(false);
                                getView().onProfileReady(Tv3App.currentProfile);
                            }
                        }
                    });
        }
    }

    /**
     * birthDate may be null, meaning keep the stored date. A non-empty message in the response is
     * treated as a server error and shown as it is.
     */
    void saveProfile(final String name, final Long birthDate, final String city) {
        if (getView() != null) {
            getView().onLoading(true);
            userRepository
                    .saveProfile(name, birthDate, city)
                    .compose(getView().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new Subscriber<StatusResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            getView().onLoading(false);
                            getView().onLoadError("Ошибка при сохранении профиля");

                        }

                        @Override
                        public void onNext(StatusResponse statusResponse) {
                            if (statusResponse == null) {
                                onError(new Throwable());
                                return;
                            } else {
                                // A null or empty message counts as success.
                                String error = statusResponse.getMessage();
                                if (error != null && !error.isEmpty()) {
                                    getView().onLoading(false);
                                    getView().onLoadError(error);
                                } else {
                                    // onProfileSaved fires before the cache is cleared and
                                    // reloaded.
                                    getView().onProfileSaved();
                                    // Clearing the in-memory profile makes the loadProfile call
                                    // below fetch from the server instead of returning the stale
                                    // copy.
                                    Tv3App.currentProfile = null;
                                    //update profile in prefs
                                    ProfileModel storedProfile = SharedPreferencesWorker.getInstance().getProfile();
                                    // A null birthDate keeps the stored date, while name and city
                                    // are written even when null.
                                    if (birthDate != null) storedProfile.setBirthDate(birthDate);
                                    storedProfile.setCity(city);
                                    storedProfile.setName(name);
                                    SharedPreferencesWorker.getInstance().putProfile(storedProfile);
                                    // This fetch turns loading on again, and the fetched profile
                                    // then replaces the preferences copy written just above.
                                    loadProfile();
                                }
                            }
                        }
                    });
        }
    }
}
