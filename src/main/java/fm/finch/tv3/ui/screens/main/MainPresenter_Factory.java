/*
 * Creates a MainPresenter around a DataRepository taken from the supplier. Each get call produces
 * a new presenter and asks the supplier again.
 */
package fm.finch.tv3.ui.screens.main;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<DataRepository> mDataRepositoryProvider;

  public MainPresenter_Factory(Provider<DataRepository> mDataRepositoryProvider) {
    this.mDataRepositoryProvider = mDataRepositoryProvider;
  }

  @Override
  public MainPresenter get() {
    return new MainPresenter(mDataRepositoryProvider.get());
  }

  /**
   * Static alternative to calling the constructor.
   */
  public static MainPresenter_Factory create(Provider<DataRepository> mDataRepositoryProvider) {
    return new MainPresenter_Factory(mDataRepositoryProvider);
  }
}
