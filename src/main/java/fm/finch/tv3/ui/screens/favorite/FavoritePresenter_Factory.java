/*
 * Builds a FavoritePresenter from a DataRepository supplier. Each get call asks the supplier for a
 * repository and returns a new presenter, with no caching in this class.
 */
package fm.finch.tv3.ui.screens.favorite;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class FavoritePresenter_Factory implements Factory<FavoritePresenter> {
  private final Provider<DataRepository> mDataRepositoryProvider;

  public FavoritePresenter_Factory(Provider<DataRepository> mDataRepositoryProvider) {
    this.mDataRepositoryProvider = mDataRepositoryProvider;
  }

  @Override
  public FavoritePresenter get() {
    return new FavoritePresenter(mDataRepositoryProvider.get());
  }

  /**
   * Static shortcut for the constructor.
   */
  public static FavoritePresenter_Factory create(Provider<DataRepository> mDataRepositoryProvider) {
    return new FavoritePresenter_Factory(mDataRepositoryProvider);
  }
}
