/*
 * Assigns LauncherActivity's two repository fields. injectMembers wraps each provider in
 * DoubleCheck.lazy, so the provider is called only when the activity first calls get(), and that
 * Lazy returns the same instance afterwards. The static inject methods only assign the field and
 * can be used with any Lazy.
 */
package fm.finch.tv3.ui.screens;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.data.repository.UserRepository;

import javax.inject.Provider;

public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LauncherActivity_MembersInjector(Provider<DataRepository> dataRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<LauncherActivity> create(
      Provider<DataRepository> dataRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LauncherActivity_MembersInjector(dataRepositoryProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    // Wrapping here rather than calling get() means no repository is built during onCreate
    // injection.
    injectDataRepository(instance, DoubleCheck.lazy(dataRepositoryProvider));
    injectUserRepository(instance, DoubleCheck.lazy(userRepositoryProvider));
  }

  public static void injectDataRepository(
      LauncherActivity instance, Lazy<DataRepository> dataRepository) {
    instance.dataRepository = dataRepository;
  }

  public static void injectUserRepository(
      LauncherActivity instance, Lazy<UserRepository> userRepository) {
    instance.userRepository = userRepository;
  }
}
