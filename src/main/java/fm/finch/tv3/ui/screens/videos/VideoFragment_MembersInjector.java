/*
 * Sets the presenter field of a VideoFragment for Dagger. injectMembers asks the provider for a
 * VideoPresenter on each call and stores it through the static injectPresenter, which can also be
 * called directly with a presenter made elsewhere.
 */
package fm.finch.tv3.ui.screens.videos;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoFragment_MembersInjector implements MembersInjector<VideoFragment> {
  private final Provider<VideoPresenter> presenterProvider;

  public VideoFragment_MembersInjector(Provider<VideoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoFragment> create(Provider<VideoPresenter> presenterProvider) {
    return new VideoFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(VideoFragment instance, VideoPresenter presenter) {
    instance.presenter = presenter;
  }
}
