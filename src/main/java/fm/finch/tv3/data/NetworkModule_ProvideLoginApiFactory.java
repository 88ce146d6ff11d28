/*
 * Supplies LoginApi to Dagger by calling NetworkModule.provideLoginApi on every get, and throws
 * NullPointerException when that yields null. It holds no instance of its own, so reuse depends on
 * the scoping wrapper around it.
 */
package fm.finch.tv3.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fm.finch.tv3.data.api.LoginApi;

public final class NetworkModule_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideLoginApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LoginApi get() {
    return Preconditions.checkNotNull(
        module.provideLoginApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideLoginApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideLoginApiFactory(module);
  }

  /** Proxies {@link NetworkModule#provideLoginApi()}. */
  public static LoginApi proxyProvideLoginApi(NetworkModule instance) {
    // Uses a caller-given module rather than the stored one, with the same null check as get.
    return Preconditions.checkNotNull(
        instance.provideLoginApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
