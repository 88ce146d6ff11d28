/*
 * Gives Dagger a way to create PassForgotPresenter, pulling a LoginRepository from the stored
 * provider for each presenter it builds.
 */
package fm.finch.tv3.ui.screens.auth.pass_forgot;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.LoginRepository;

import javax.inject.Provider;

public final class PassForgotPresenter_Factory implements Factory<PassForgotPresenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public PassForgotPresenter_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public PassForgotPresenter get() {
    // The repository is obtained per call, so presenters share it only if the provider is scoped.
    return new PassForgotPresenter(loginRepositoryProvider.get());
  }

  /**
   * Creates a new factory per provider, since the provider is this factory's only state.
   */
  public static PassForgotPresenter_Factory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new PassForgotPresenter_Factory(loginRepositoryProvider);
  }
}
