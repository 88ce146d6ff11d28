/*
 * Dagger factory for DataRepositoryImpl. create wraps a DataApi provider, and each get call asks
 * that provider for an api and builds a new repository around it.
 */
package fm.finch.tv3.data.repository;

import dagger.internal.Factory;

import fm.finch.tv3.data.api.DataApi;

import javax.inject.Provider;

public final class DataRepositoryImpl_Factory implements Factory<DataRepositoryImpl> {
  private final Provider<DataApi> apiProvider;

  public DataRepositoryImpl_Factory(Provider<DataApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DataRepositoryImpl get() {
    return new DataRepositoryImpl(apiProvider.get());
  }

  public static DataRepositoryImpl_Factory create(Provider<DataApi> apiProvider) {
    return new DataRepositoryImpl_Factory(apiProvider);
  }
}
