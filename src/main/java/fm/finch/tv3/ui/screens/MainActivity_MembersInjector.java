/*
 * Assigns MainActivity's navigator and login repository. injectMembers calls each provider's get()
 * at injection time, so both objects exist as soon as injection returns. Whether the same instance
 * comes back on each call depends on how the provider is scoped. The static methods only assign.
 */
package fm.finch.tv3.ui.screens;

import dagger.MembersInjector;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.data.repository.LoginRepository;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<LoginRepository> loginRepositoryProvider;

  public MainActivity_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<Navigator> navigatorProvider,
      Provider<LoginRepository> loginRepositoryProvider) {
    return new MainActivity_MembersInjector(navigatorProvider, loginRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
    injectLoginRepository(instance, loginRepositoryProvider.get());
  }

  public static void injectNavigator(MainActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectLoginRepository(MainActivity instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }
}
