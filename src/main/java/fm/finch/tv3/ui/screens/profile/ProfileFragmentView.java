package fm.finch.tv3.ui.screens.profile;

import fm.finch.tv3.ui.screens.BaseFragmentView;

/**
 * What ProfilePresenter calls on the profile screen.
 */
public interface ProfileFragmentView extends BaseFragmentView {
    void onLoading(boolean loading);

    void onLoadError(String message);

    void onProfileReady(ProfileModel profileModel);

    void onProfileSaved();
}
