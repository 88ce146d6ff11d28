/*
 * Supplies a VotingView with its DataRepository. injectMembers takes a value from the provider and
 * writes it directly into the package-visible field. VotingView requests its injection from a
 * component in onAttachedToWindow.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import dagger.MembersInjector;

import fm.finch.tv3.data.repository.DataRepository;

import javax.inject.Provider;

public final class VotingView_MembersInjector implements MembersInjector<VotingView> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public VotingView_MembersInjector(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  public static MembersInjector<VotingView> create(
      Provider<DataRepository> dataRepositoryProvider) {
    return new VotingView_MembersInjector(dataRepositoryProvider);
  }

  @Override
  public void injectMembers(VotingView instance) {
    // The provider is asked again on every injection, so the provider's scope decides whether
    // views share one repository.
    injectDataRepository(instance, dataRepositoryProvider.get());
  }

  public static void injectDataRepository(
      VotingView instance, DataRepository dataRepository) {
    instance.dataRepository = dataRepository;
  }
}
