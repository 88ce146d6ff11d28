/*
 * Dagger factory that builds a new EpisodeInfoPresenter on each get call, taking a DataRepository
 * from the held provider at that moment.
 */
package fm.finch.tv3.ui.screens.videos.views;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class EpisodeInfoPresenter_Factory implements Factory<EpisodeInfoPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public EpisodeInfoPresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public EpisodeInfoPresenter get() {
    // The repository is fetched on every call, so each presenter receives whatever instance the
    // provider yields at that time.
    return new EpisodeInfoPresenter(dataRepositoryProvider.get());
  }

  public static EpisodeInfoPresenter_Factory create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new EpisodeInfoPresenter_Factory(dataRepositoryProvider);
  }
}
