/*
 * Dagger members injector that sets the presenter field of a VideoHeaderViewImpl; injectMembers
 * fetches one presenter from the provider and passes it to injectPresenter.
 */
package fm.finch.tv3.ui.screens.videos.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoHeaderViewImpl_MembersInjector implements MembersInjector<VideoHeaderViewImpl> {
  private final Provider<VideoHeaderPresenter> presenterProvider;

  public VideoHeaderViewImpl_MembersInjector(Provider<VideoHeaderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoHeaderViewImpl> create(
      Provider<VideoHeaderPresenter> presenterProvider) {
    return new VideoHeaderViewImpl_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoHeaderViewImpl instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static so a component can inject a presenter it already holds without a provider; it assigns
   * the field directly, which therefore must not be private.
   */
  public static void injectPresenter(
      VideoHeaderViewImpl instance, VideoHeaderPresenter presenter) {
    instance.presenter = presenter;
  }
}
