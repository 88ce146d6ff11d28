/*
 * Lets Dagger obtain the Navigator from Tv3AppModule, either through a factory instance tied to
 * one module (get) or through the static proxy for a module passed in. Both paths call
 * provideNavigator and turn a null result into a NullPointerException carrying the given message.
 */
package fm.finch.tv3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for Navigator. The module hands out Navigator.getInstance(), and the component wraps
 * this factory in DoubleCheck.
 */
public final class Tv3AppModule_ProvideNavigatorFactory implements Factory<Navigator> {
  private final Tv3AppModule module;

  public Tv3AppModule_ProvideNavigatorFactory(Tv3AppModule module) {
    this.module = module;
  }

  @Override
  public Navigator get() {
    return Preconditions.checkNotNull(
        module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Tv3AppModule_ProvideNavigatorFactory create(Tv3AppModule module) {
    return new Tv3AppModule_ProvideNavigatorFactory(module);
  }

  /** Proxies {@link Tv3AppModule#provideNavigator()}. */
  public static Navigator proxyProvideNavigator(Tv3AppModule instance) {
    return Preconditions.checkNotNull(
        instance.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
