/*
 * Injects a presenter into a PassForgot fragment. injectMembers takes one presenter from the
 * stored Provider and passes it to the static injectPresenter.
 */
package fm.finch.tv3.ui.screens.auth.pass_forgot;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassForgot_MembersInjector implements MembersInjector<PassForgot> {
  private final Provider<PassForgotPresenter> presenterProvider;

  public PassForgot_MembersInjector(Provider<PassForgotPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PassForgot> create(
      Provider<PassForgotPresenter> presenterProvider) {
    return new PassForgot_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PassForgot instance) {
    // Each injection makes a separate provider call, so presenter sharing follows the provider's
    // scope.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Direct field assignment requires PassForgot.presenter to be reachable from this package.
   */
  public static void injectPresenter(PassForgot instance, PassForgotPresenter presenter) {
    instance.presenter = presenter;
  }
}
