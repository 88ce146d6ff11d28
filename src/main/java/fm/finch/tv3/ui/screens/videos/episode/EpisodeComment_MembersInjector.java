/*
 * Fills the presenter field of an EpisodeComment. injectMembers takes a fresh
 * EpisodeCommentPresenter from the provider on each call and assigns it through the static
 * injectPresenter, which can also be used on its own.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpisodeComment_MembersInjector implements MembersInjector<EpisodeComment> {
  private final Provider<EpisodeCommentPresenter> presenterProvider;

  public EpisodeComment_MembersInjector(Provider<EpisodeCommentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EpisodeComment> create(Provider<EpisodeCommentPresenter> presenterProvider) {
    return new EpisodeComment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EpisodeComment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EpisodeComment instance, EpisodeCommentPresenter presenter) {
    instance.presenter = presenter;
  }
}
