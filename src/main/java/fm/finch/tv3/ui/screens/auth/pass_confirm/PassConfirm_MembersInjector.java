/*
 * Puts a presenter into a PassConfirm fragment's presenter field. injectMembers asks the stored
 * Provider for one presenter and delegates to the static setter.
 */
package fm.finch.tv3.ui.screens.auth.pass_confirm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassConfirm_MembersInjector implements MembersInjector<PassConfirm> {
  private final Provider<PassConfirmPresenter> presenterProvider;

  public PassConfirm_MembersInjector(Provider<PassConfirmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PassConfirm> create(
      Provider<PassConfirmPresenter> presenterProvider) {
    return new PassConfirm_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PassConfirm instance) {
    // The presenter is requested per injection, so unscoped providers give every fragment its own.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly; PassConfirm.presenter therefore cannot be private.
   */
  public static void injectPresenter(PassConfirm instance, PassConfirmPresenter presenter) {
    instance.presenter = presenter;
  }
}
