/*
 * Builds ProfilePresenter instances for Dagger, taking a UserRepository from the held provider on
 * each get call, so each call yields a new presenter with whatever repository that provider
 * supplies.
 */
package fm.finch.tv3.ui.screens.profile;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.UserRepository;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ProfilePresenter_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ProfilePresenter get() {
    // The provider is queried at each call rather than at construction, so the repository is
    // resolved lazily.
    return new ProfilePresenter(userRepositoryProvider.get());
  }

  public static ProfilePresenter_Factory create(Provider<UserRepository> userRepositoryProvider) {
    return new ProfilePresenter_Factory(userRepositoryProvider);
  }

  /** Proxies {@link ProfilePresenter#ProfilePresenter} */
  public static ProfilePresenter newProfilePresenter(UserRepository userRepository) {
    return new ProfilePresenter(userRepository);
  }
}
