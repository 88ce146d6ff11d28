/*
 * Builds SignInPresenter objects for Dagger. The constructor stores the two providers. Each get
 * call then reads the current value from each provider and passes them to the presenter
 * constructor, login repository first and user repository second. Whether both calls see the same
 * repository objects is up to the providers, not this class.
 */
package fm.finch.tv3.ui.screens.auth.sign_in;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.LoginRepository;
import fm.finch.tv3.data.repository.UserRepository;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  /**
   * Read again on every get call, never cached here.
   */
  private final Provider<LoginRepository> loginRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SignInPresenter_Factory(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public SignInPresenter get() {
    // Each call makes a new SignInPresenter, so two get calls never return the same presenter.
    return new SignInPresenter(loginRepositoryProvider.get(), userRepositoryProvider.get());
  }

  /**
   * Static shortcut to the constructor, used where the factory is referred to without new.
   */
  public static SignInPresenter_Factory create(
      Provider<LoginRepository> loginRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SignInPresenter_Factory(loginRepositoryProvider, userRepositoryProvider);
  }
}
