/*
 * Gives Dagger a new CommentLoadingPresenter on each get call; the presenter needs no
 * dependencies. create always returns one shared factory instance, made by the holder class.
 */
package fm.finch.tv3.ui.screens.detail.view;

import dagger.internal.Factory;

public final class CommentLoadingPresenter_Factory implements Factory<CommentLoadingPresenter> {
  @Override
  public CommentLoadingPresenter get() {
    return new CommentLoadingPresenter();
  }

  public static CommentLoadingPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The nested holder defers building INSTANCE until create first reads it, and the JVM's class
   * initialization makes that happen only once.
   */
  private static final class InstanceHolder {
    static final CommentLoadingPresenter_Factory INSTANCE = new CommentLoadingPresenter_Factory();
  }
}
