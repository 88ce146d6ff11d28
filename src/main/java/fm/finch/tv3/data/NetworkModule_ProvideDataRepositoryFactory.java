/*
 * Supplies DataRepository to Dagger on each get by pulling a DataApi from its provider and passing
 * it to NetworkModule.provideDataRepository, and rejects a null result with a
 * NullPointerException. It caches nothing, so each get builds a new repository unless a wrapper
 * caches it.
 */
package fm.finch.tv3.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fm.finch.tv3.data.api.DataApi;
import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class NetworkModule_ProvideDataRepositoryFactory implements Factory<DataRepository> {
  private final NetworkModule module;

  private final Provider<DataApi> apiProvider;

  public NetworkModule_ProvideDataRepositoryFactory(
      NetworkModule module, Provider<DataApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public DataRepository get() {
    // The API is fetched from apiProvider on every call, so it shares whatever caching that
    // provider applies.
    return Preconditions.checkNotNull(
        module.provideDataRepository(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideDataRepositoryFactory create(NetworkModule module, Provider<DataApi> apiProvider) {
    return new NetworkModule_ProvideDataRepositoryFactory(module, apiProvider);
  }

  /** Proxies {@link NetworkModule#provideDataRepository(DataApi)}. */
  public static DataRepository proxyProvideDataRepository(NetworkModule instance, DataApi api) {
    // Skips the provider and uses the given API and module directly, with the same null check.
    return Preconditions.checkNotNull(
        instance.provideDataRepository(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
