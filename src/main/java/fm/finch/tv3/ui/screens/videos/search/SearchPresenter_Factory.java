/*
 * Builds a SearchPresenter from a DataRepository taken from the given provider. get makes a new
 * presenter on every call; newSearchPresenter builds one from a repository passed in directly,
 * without a provider.
 */
package fm.finch.tv3.ui.screens.videos.search;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public SearchPresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public SearchPresenter get() {
    return new SearchPresenter(dataRepositoryProvider.get());
  }

  public static SearchPresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new SearchPresenter_Factory(dataRepositoryProvider);
  }

  public static SearchPresenter newSearchPresenter(DataRepository dataRepository) {
    return new SearchPresenter(dataRepository);
  }
}
