/*
 * Sets the presenter field of an existing SignUp object. injectMembers asks the provider for one
 * SignUpPresenter and passes it on to injectPresenter, which can also be called directly with a
 * presenter chosen elsewhere.
 */
package fm.finch.tv3.ui.screens.auth.sign_up;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUp_MembersInjector implements MembersInjector<SignUp> {
  private final Provider<SignUpPresenter> presenterProvider;

  public SignUp_MembersInjector(Provider<SignUpPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SignUp> create(Provider<SignUpPresenter> presenterProvider) {
    return new SignUp_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SignUp instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SignUp instance, SignUpPresenter presenter) {
    // Direct field write: it needs package access, and it overwrites any earlier presenter.
    instance.presenter = presenter;
  }
}
