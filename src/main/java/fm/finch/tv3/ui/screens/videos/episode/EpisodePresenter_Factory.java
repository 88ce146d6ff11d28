/*
 * Returns a new EpisodePresenter from each get call, built with the DataRepository the provider
 * gives at that moment; the static create builds the factory around a provider.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class EpisodePresenter_Factory implements Factory<EpisodePresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public EpisodePresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public EpisodePresenter get() {
    return new EpisodePresenter(dataRepositoryProvider.get());
  }

  public static EpisodePresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new EpisodePresenter_Factory(dataRepositoryProvider);
  }
}
