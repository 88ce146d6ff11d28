/*
 * Supplies HoroscopePresenter objects to Dagger. Each get call builds a new presenter from the
 * data repository returned by the stored provider at that moment. create is a static shortcut to
 * the constructor.
 */
package fm.finch.tv3.ui.screens.detail.view;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class HoroscopePresenter_Factory implements Factory<HoroscopePresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public HoroscopePresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public HoroscopePresenter get() {
    // No caching here: two get calls give two presenters.
    return new HoroscopePresenter(dataRepositoryProvider.get());
  }

  public static HoroscopePresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new HoroscopePresenter_Factory(dataRepositoryProvider);
  }
}
