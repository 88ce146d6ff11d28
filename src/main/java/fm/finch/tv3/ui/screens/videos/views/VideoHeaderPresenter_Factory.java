/*
 * Dagger factory kept as one shared instance that returns a new VideoHeaderPresenter, which takes
 * no dependencies, from each get call.
 */
package fm.finch.tv3.ui.screens.videos.views;

import dagger.internal.Factory;

public final class VideoHeaderPresenter_Factory implements Factory<VideoHeaderPresenter> {
  private static final VideoHeaderPresenter_Factory INSTANCE = new VideoHeaderPresenter_Factory();

  @Override
  public VideoHeaderPresenter get() {
    return new VideoHeaderPresenter();
  }

  public static VideoHeaderPresenter_Factory create() {
    return INSTANCE;
  }
}
