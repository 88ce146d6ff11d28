/*
 * Lets Dagger build EmailConfirmPresenter on demand, pulling a LoginRepository from the stored
 * provider for each presenter it creates.
 */
package fm.finch.tv3.ui.screens.auth.email_confirm;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.LoginRepository;

import javax.inject.Provider;

public final class EmailConfirmPresenter_Factory implements Factory<EmailConfirmPresenter> {
  private final Provider<LoginRepository> loginRepositoryProvider;

  public EmailConfirmPresenter_Factory(Provider<LoginRepository> loginRepositoryProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  @Override
  public EmailConfirmPresenter get() {
    // The repository is fetched on every call, so each presenter receives whatever instance the
    // provider's scope yields at that moment.
    return new EmailConfirmPresenter(loginRepositoryProvider.get());
  }

  /**
   * Wraps the given provider in a new factory each time; unlike a dependency-free factory, it
   * cannot be a single shared instance.
   */
  public static EmailConfirmPresenter_Factory create(
      Provider<LoginRepository> loginRepositoryProvider) {
    return new EmailConfirmPresenter_Factory(loginRepositoryProvider);
  }
}
