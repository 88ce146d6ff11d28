/*
 * Supplies CommentPresenter objects to Dagger. Each get call makes a new presenter from the data
 * repository that the stored provider gives at that moment. create wraps the constructor.
 */
package fm.finch.tv3.ui.screens.detail.view;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class CommentPresenter_Factory implements Factory<CommentPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public CommentPresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public CommentPresenter get() {
    // No presenter is reused between calls.
    return new CommentPresenter(dataRepositoryProvider.get());
  }

  public static CommentPresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new CommentPresenter_Factory(dataRepositoryProvider);
  }
}
