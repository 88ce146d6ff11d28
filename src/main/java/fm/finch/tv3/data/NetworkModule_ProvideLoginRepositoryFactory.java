/*
 * Supplies LoginRepository to Dagger on each get by taking a LoginApi from its provider and
 * handing it to NetworkModule.provideLoginRepository. A null result fails with
 * NullPointerException. It caches nothing, so repeated gets build new repositories unless
 * something wrapping it caches.
 */
package fm.finch.tv3.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fm.finch.tv3.data.api.LoginApi;
import fm.finch.tv3.data.repository.LoginRepository;

import javax.inject.Provider;

public final class NetworkModule_ProvideLoginRepositoryFactory
    implements Factory<LoginRepository> {
  private final NetworkModule module;

  private final Provider<LoginApi> apiProvider;

  public NetworkModule_ProvideLoginRepositoryFactory(
      NetworkModule module, Provider<LoginApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public LoginRepository get() {
    // apiProvider is asked for the API on every call, so the repository gets whatever instance
    // that provider returns.
    return Preconditions.checkNotNull(
        module.provideLoginRepository(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideLoginRepositoryFactory create(
      NetworkModule module, Provider<LoginApi> apiProvider) {
    return new NetworkModule_ProvideLoginRepositoryFactory(module, apiProvider);
  }

  /** Proxies {@link NetworkModule#provideLoginRepository(LoginApi)}. */
  public static LoginRepository proxyProvideLoginRepository(
      NetworkModule instance, LoginApi api) {
    // Bypasses the provider and uses the supplied API and module, with the same null check.
    return Preconditions.checkNotNull(
        instance.provideLoginRepository(api),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
