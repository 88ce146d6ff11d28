/*
 * Provides PassConfirmPresenter to Dagger, building each presenter around a LoginRepository taken
 * from the stored provider at the moment get runs.
 */
package fm.finch.tv3.ui.screens.auth.pass_confirm;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.LoginRepository;

import javax.inject.Provider;

public final class PassConfirmPresenter_Factory implements Factory<PassConfirmPresenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public PassConfirmPresenter_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public PassConfirmPresenter get() {
    // One provider lookup per presenter, so the repository's sharing is decided by the provider's
    // scope.
    return new PassConfirmPresenter(loginRepositoryProvider.get());
  }

  /**
   * Allocates a new factory per provider, because the factory keeps that provider as state.
   */
  public static PassConfirmPresenter_Factory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new PassConfirmPresenter_Factory(loginRepositoryProvider);
  }
}
