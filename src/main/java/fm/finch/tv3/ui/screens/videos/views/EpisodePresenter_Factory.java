/*
 * Dagger factory kept as one shared instance that builds a fresh EpisodePresenter, which needs no
 * dependencies, on every get call.
 */
package fm.finch.tv3.ui.screens.videos.views;

import dagger.internal.Factory;

public final class EpisodePresenter_Factory implements Factory<EpisodePresenter> {
  private static final EpisodePresenter_Factory INSTANCE = new EpisodePresenter_Factory();

  @Override
  public EpisodePresenter get() {
    return new EpisodePresenter();
  }

  public static EpisodePresenter_Factory create() {
    return INSTANCE;
  }
}
