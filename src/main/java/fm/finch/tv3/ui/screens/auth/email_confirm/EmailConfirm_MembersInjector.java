/*
 * Sets the presenter field of an EmailConfirm fragment. injectMembers obtains a presenter from the
 * stored Provider and passes it to the static injectPresenter.
 */
package fm.finch.tv3.ui.screens.auth.email_confirm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EmailConfirm_MembersInjector implements MembersInjector<EmailConfirm> {
  private final Provider<EmailConfirmPresenter> presenterProvider;

  public EmailConfirm_MembersInjector(Provider<EmailConfirmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EmailConfirm> create(
      Provider<EmailConfirmPresenter> presenterProvider) {
    return new EmailConfirm_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EmailConfirm instance) {
    // A provider without scope would hand a new presenter to each injected fragment.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so EmailConfirm.presenter must be visible to this package.
   */
  public static void injectPresenter(EmailConfirm instance, EmailConfirmPresenter presenter) {
    instance.presenter = presenter;
  }
}
