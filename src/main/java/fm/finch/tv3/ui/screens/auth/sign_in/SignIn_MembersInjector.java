/*
 * Fills the presenter field of a SignIn object that already exists. injectMembers takes one
 * SignInPresenter from the provider and hands it to the static injectPresenter, which callers with
 * a presenter in hand can use directly.
 */
package fm.finch.tv3.ui.screens.auth.sign_in;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignIn_MembersInjector implements MembersInjector<SignIn> {
  private final Provider<SignInPresenter> presenterProvider;

  public SignIn_MembersInjector(Provider<SignInPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignIn> create(Provider<SignInPresenter> presenterProvider) {
    return new SignIn_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignIn instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignIn instance, SignInPresenter presenter) {
    // Writes the field in place, so the field must be visible within this package, and any
    // presenter already there is replaced.
    instance.presenter = presenter;
  }
}
