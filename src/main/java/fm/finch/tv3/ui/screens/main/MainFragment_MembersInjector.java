/*
 * Sets a MainFragment's presenter field. injectMembers takes a fresh value from the supplier on
 * each call and passes it to injectPresenter, which assigns it directly.
 */
package fm.finch.tv3.ui.screens.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<MainPresenter> presenterProvider;

  public MainFragment_MembersInjector(Provider<MainPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<MainPresenter> presenterProvider) {
    return new MainFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can be called on its own when a presenter is already available.
   */
  public static void injectPresenter(MainFragment instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }
}
