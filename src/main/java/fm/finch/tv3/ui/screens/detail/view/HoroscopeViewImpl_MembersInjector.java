/*
 * Fills the presenter field of an existing HoroscopeViewImpl. injectMembers takes one
 * HoroscopePresenter from the provider per call and hands it to the static injectPresenter.
 * Callers that already have a presenter can use injectPresenter directly.
 */
package fm.finch.tv3.ui.screens.detail.view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HoroscopeViewImpl_MembersInjector implements MembersInjector<HoroscopeViewImpl> {
  private final Provider<HoroscopePresenter> presenterProvider;

  public HoroscopeViewImpl_MembersInjector(Provider<HoroscopePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HoroscopeViewImpl> create(Provider<HoroscopePresenter> presenterProvider) {
    return new HoroscopeViewImpl_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HoroscopeViewImpl instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(HoroscopeViewImpl instance, HoroscopePresenter presenter) {
    // Assigns the field directly, replacing any presenter set before.
    instance.presenter = presenter;
  }
}
