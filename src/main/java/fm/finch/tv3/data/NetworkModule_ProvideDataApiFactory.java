/*
 * Supplies DataApi to Dagger by calling NetworkModule.provideDataApi on every get, and fails with
 * a NullPointerException if that returns null. It keeps no instance itself, so any single-instance
 * behaviour must come from whatever wraps it.
 */
package fm.finch.tv3.data;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fm.finch.tv3.data.api.DataApi;

public final class NetworkModule_ProvideDataApiFactory implements Factory<DataApi> {
  private final NetworkModule module;

  public NetworkModule_ProvideDataApiFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public DataApi get() {
    return Preconditions.checkNotNull(
        module.provideDataApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideDataApiFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDataApiFactory(module);
  }

  /** Proxies {@link NetworkModule#provideDataApi()}. */
  public static DataApi proxyProvideDataApi(NetworkModule instance) {
    // Applies the same null check as get, but to a caller-supplied module instead of the stored
    // one.
    return Preconditions.checkNotNull(
        instance.provideDataApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
