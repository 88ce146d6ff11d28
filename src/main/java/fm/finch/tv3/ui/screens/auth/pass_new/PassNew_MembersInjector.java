/*
 * Fills a PassNew fragment's presenter field. injectMembers requests one presenter from the stored
 * Provider and hands it to the static injectPresenter.
 */
package fm.finch.tv3.ui.screens.auth.pass_new;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PassNew_MembersInjector implements MembersInjector<PassNew> {
  private final Provider<PassNewPresenter> presenterProvider;

  public PassNew_MembersInjector(Provider<PassNewPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PassNew> create(Provider<PassNewPresenter> presenterProvider) {
    return new PassNew_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PassNew instance) {
    // Requested on every injection, so repeated injection of one fragment replaces its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so PassNew.presenter must be non-private.
   */
  public static void injectPresenter(PassNew instance, PassNewPresenter presenter) {
    instance.presenter = presenter;
  }
}
