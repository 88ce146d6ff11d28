/*
 * Supplies UserApi to Dagger by calling NetworkModule.provideUserApi on every get, and rejects a
 * null result with NullPointerException. It stores no instance, so keeping a single one is left to
 * the wrapper around it.
 */
package fm.finch.tv3.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fm.finch.tv3.data.api.UserApi;

public final class NetworkModule_ProvideUserApiFactory implements Factory<UserApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideUserApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public UserApi get() {
    return Preconditions.checkNotNull(
        module.provideUserApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideUserApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideUserApiFactory(module);
  }

  /** Proxies {@link NetworkModule#provideUserApi()}. */
  public static UserApi proxyProvideUserApi(NetworkModule instance) {
    // Runs the same null check as get, but on a caller-supplied module rather than the stored one.
    return Preconditions.checkNotNull(
        instance.provideUserApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
