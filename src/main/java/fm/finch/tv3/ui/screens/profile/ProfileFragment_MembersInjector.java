/*
 * A Dagger members injector for ProfileFragment. injectMembers calls get on each provider per
 * injection and writes the results into the fragment's package-visible fields. The static inject
 * methods let callers set either field without an instance of this class.
 */
package fm.finch.tv3.ui.screens.profile;

import dagger.MembersInjector;

import fm.finch.tv3.Navigator;

import javax.inject.Provider;

/**
 * Sets the fragment's navigator and presenter fields from their providers.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ProfilePresenter> profilePresenterProvider;

  public ProfileFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<ProfilePresenter> profilePresenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.profilePresenterProvider = profilePresenterProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<Navigator> navigatorProvider,
      Provider<ProfilePresenter> profilePresenterProvider) {
    return new ProfileFragment_MembersInjector(navigatorProvider, profilePresenterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The navigator is set before the presenter; neither assignment reads the other field.
    injectNavigator(instance, navigatorProvider.get());
    injectProfilePresenter(instance, profilePresenterProvider.get());
  }

  public static void injectNavigator(ProfileFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectProfilePresenter(ProfileFragment instance, Object profilePresenter) {
    // The cast throws if anything other than a ProfilePresenter is passed.
    instance.profilePresenter = (ProfilePresenter) profilePresenter;
  }
}
