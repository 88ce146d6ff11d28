/*
 * Builds PassNewPresenter for Dagger, each time around a LoginRepository taken from the stored
 * provider.
 */
package fm.finch.tv3.ui.screens.auth.pass_new;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.LoginRepository;

import javax.inject.Provider;

public final class PassNewPresenter_Factory implements Factory<PassNewPresenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public PassNewPresenter_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public PassNewPresenter get() {
    // A fresh provider lookup per presenter, so the scope of that provider decides whether
    // repositories are shared.
    return new PassNewPresenter(loginRepositoryProvider.get());
  }

  /**
   * Each call returns a new factory bound to the given provider.
   */
  public static PassNewPresenter_Factory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new PassNewPresenter_Factory(loginRepositoryProvider);
  }
}
