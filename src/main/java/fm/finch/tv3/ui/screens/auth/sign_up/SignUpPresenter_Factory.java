/*
 * Supplies SignUpPresenter objects to Dagger. Each get call builds a new one from whatever login
 * repository the stored provider returns at that moment. create is a static shortcut to the
 * constructor.
 */
package fm.finch.tv3.ui.screens.auth.sign_up;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.LoginRepository;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Factory<SignUpPresenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public SignUpPresenter_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public SignUpPresenter get() {
    // No presenter is kept between calls.
    return new SignUpPresenter(loginRepositoryProvider.get());
  }

  public static SignUpPresenter_Factory create(Provider<LoginRepository> loginRepositoryProvider) {
    return new SignUpPresenter_Factory(loginRepositoryProvider);
  }
}
