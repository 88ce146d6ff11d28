/*
 * Supplies UserRepository to Dagger on each get by pulling a UserApi from its provider and passing
 * it to NetworkModule.provideUserRepository. A null result fails with NullPointerException.
 * Nothing is cached here, so each get yields a new repository unless a wrapper caches it.
 */
package fm.finch.tv3.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fm.finch.tv3.data.api.UserApi;
import fm.finch.tv3.data.repository.UserRepository;

import javax.inject.Provider;

public final class NetworkModule_ProvideUserRepositoryFactory
    implements Factory<UserRepository> {
  private final NetworkModule module;

  private final Provider<UserApi> apiProvider;

  public NetworkModule_ProvideUserRepositoryFactory(
      NetworkModule module, Provider<UserApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public UserRepository get() {
    // The API comes from apiProvider on every call, so its reuse follows that provider's caching.
    return Preconditions.checkNotNull(
        module.provideUserRepository(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideUserRepositoryFactory create(
      NetworkModule module, Provider<UserApi> apiProvider) {
    return new NetworkModule_ProvideUserRepositoryFactory(module, apiProvider);
  }

  /** Proxies {@link NetworkModule#provideUserRepository(UserApi)}. */
  public static UserRepository proxyProvideUserRepository(NetworkModule instance, UserApi api) {
    // Uses the given API and module directly instead of the provider, with the same null check.
    return Preconditions.checkNotNull(
        instance.provideUserRepository(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
