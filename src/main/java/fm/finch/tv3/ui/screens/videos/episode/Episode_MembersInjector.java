/*
 * Injects the presenter into an Episode fragment. injectMembers obtains an EpisodePresenter from
 * the provider each time it runs and assigns it through injectPresenter, a static setter that can
 * also be called directly.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Episode_MembersInjector implements MembersInjector<Episode> {
  private final Provider<EpisodePresenter> presenterProvider;

  public Episode_MembersInjector(Provider<EpisodePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<Episode> create(Provider<EpisodePresenter> presenterProvider) {
    return new Episode_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(Episode instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(Episode instance, EpisodePresenter presenter) {
    instance.presenter = presenter;
  }
}
