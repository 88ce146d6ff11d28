/*
 * Creates a new VideoPresenter on each get call, passing in the DataRepository taken from the
 * provider at that moment; create is a static shorthand for the constructor.
 */
package fm.finch.tv3.ui.screens.videos;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class VideoPresenter_Factory implements Factory<VideoPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public VideoPresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public VideoPresenter get() {
    return new VideoPresenter(dataRepositoryProvider.get());
  }

  public static VideoPresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new VideoPresenter_Factory(dataRepositoryProvider);
  }
}
