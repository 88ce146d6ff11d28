/*
 * Supplies Dagger with a new EpisodeCommentPresenter on every get call, each built from the
 * DataRepository that the held provider returns at that time; create wraps the constructor.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class EpisodeCommentPresenter_Factory implements Factory<EpisodeCommentPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public EpisodeCommentPresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public EpisodeCommentPresenter get() {
    return new EpisodeCommentPresenter(dataRepositoryProvider.get());
  }

  public static EpisodeCommentPresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new EpisodeCommentPresenter_Factory(dataRepositoryProvider);
  }
}
