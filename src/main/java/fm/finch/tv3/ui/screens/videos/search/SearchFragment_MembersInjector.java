/*
 * Fills SearchFragment's presenter field with a value taken from the given provider. injectMembers
 * fetches a new value from the provider on each call and then assigns it through injectPresenter.
 */
package fm.finch.tv3.ui.screens.videos.search;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchPresenter> presenterProvider;

  public SearchFragment_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchPresenter> presenterProvider) {
    return new SearchFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Accepts Object and casts, so passing anything other than a SearchPresenter throws
   * ClassCastException.
   */
  public static void injectPresenter(SearchFragment instance, Object presenter) {
    instance.presenter = (SearchPresenter) presenter;
  }
}
