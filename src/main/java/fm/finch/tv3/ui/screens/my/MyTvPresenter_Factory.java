/*
 * Builds a new MyTvPresenter on each get call, using a DataRepository taken from the provider at
 * that moment. Whether presenters share one repository depends on how that provider is scoped.
 */
package fm.finch.tv3.ui.screens.my;

import dagger.internal.Factory;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class MyTvPresenter_Factory implements Factory<MyTvPresenter> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public MyTvPresenter_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public MyTvPresenter get() {
    return new MyTvPresenter(dataRepositoryProvider.get());
  }

  public static MyTvPresenter_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new MyTvPresenter_Factory(dataRepositoryProvider);
  }
}
