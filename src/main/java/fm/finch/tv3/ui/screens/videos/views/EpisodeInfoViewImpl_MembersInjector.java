/*
 * Dagger members injector that fills the presenter field of an EpisodeInfoViewImpl; injectMembers
 * fetches one presenter from the provider and hands it to the static injectPresenter.
 */
package fm.finch.tv3.ui.screens.videos.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpisodeInfoViewImpl_MembersInjector implements MembersInjector<EpisodeInfoViewImpl> {
  private final Provider<EpisodeInfoPresenter> presenterProvider;

  public EpisodeInfoViewImpl_MembersInjector(Provider<EpisodeInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EpisodeInfoViewImpl> create(
      Provider<EpisodeInfoPresenter> presenterProvider) {
    return new EpisodeInfoViewImpl_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EpisodeInfoViewImpl instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a component can inject a presenter it already holds without going through the
   * provider.
   */
  public static void injectPresenter(EpisodeInfoViewImpl instance, EpisodeInfoPresenter presenter) {
    // Assigns the field directly, so that field must not be private.
    instance.presenter = presenter;
  }
}
