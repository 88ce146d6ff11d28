/*
 * Fills the presenter field of a Favorite screen. injectMembers fetches a presenter from the
 * supplier on every call and hands it to injectPresenter, which does the plain field assignment.
 */
package fm.finch.tv3.ui.screens.favorite;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Favorite_MembersInjector implements MembersInjector<Favorite> {
  private final Provider<FavoritePresenter> presenterProvider;

  public Favorite_MembersInjector(Provider<FavoritePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<Favorite> create(Provider<FavoritePresenter> presenterProvider) {
    return new Favorite_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(Favorite instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can be used directly when a presenter is already at hand, without going through the supplier.
   */
  public static void injectPresenter(Favorite instance, FavoritePresenter presenter) {
    instance.presenter = presenter;
  }
}
