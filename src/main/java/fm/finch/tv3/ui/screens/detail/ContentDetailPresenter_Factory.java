/*
 * Supplies ContentDetailPresenter objects to Dagger. Every get call builds a new presenter from
 * the data repository that the stored provider returns at that moment. create simply forwards to
 * the constructor.
 */
package fm.finch.tv3.ui.screens.detail;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class ContentDetailPresenter_Factory implements Factory<ContentDetailPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public ContentDetailPresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public ContentDetailPresenter get() {
    // Nothing is cached, so each call gives a separate presenter.
    return new ContentDetailPresenter(dataRepositoryProvider.get());
  }

  public static ContentDetailPresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new ContentDetailPresenter_Factory(dataRepositoryProvider);
  }
}
