/*
 * Sets the dataRepository and navigator fields of a BaseContentView from two Dagger providers.
 * injectMembers asks each provider for a value on every call and writes it straight into the
 * package-private fields. The static inject methods let a caller set one field with a value it
 * already holds.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import dagger.MembersInjector;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class BaseContentView_MembersInjector implements MembersInjector<BaseContentView> {
  private final Provider<DataRepository> dataRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public BaseContentView_MembersInjector(
      Provider<DataRepository> dataRepositoryProvider, Provider<Navigator> navigatorProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<BaseContentView> create(
      Provider<DataRepository> dataRepositoryProvider, Provider<Navigator> navigatorProvider) {
    return new BaseContentView_MembersInjector(dataRepositoryProvider, navigatorProvider);
  }

  /**
   * Repository first, then navigator; each provider decides whether get returns a shared instance
   * or a new one.
   */
  @Override
  public void injectMembers(BaseContentView instance) {
    injectDataRepository(instance, dataRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectDataRepository(
      BaseContentView instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }

  public static void injectNavigator(
      BaseContentView instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
