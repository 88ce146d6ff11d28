/*
 * Fills the presenter field of an existing CommentLoadingViewImpl. injectMembers asks the provider
 * for one CommentLoadingPresenter per call and hands it to the static injectPresenter, which
 * callers can also call directly with a presenter they already have.
 */
package fm.finch.tv3.ui.screens.detail.view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentLoadingViewImpl_MembersInjector implements MembersInjector<CommentLoadingViewImpl> {
  private final Provider<CommentLoadingPresenter> presenterProvider;

  public CommentLoadingViewImpl_MembersInjector(Provider<CommentLoadingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommentLoadingViewImpl> create(Provider<CommentLoadingPresenter> presenterProvider) {
    return new CommentLoadingViewImpl_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommentLoadingViewImpl instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CommentLoadingViewImpl instance, CommentLoadingPresenter presenter) {
    // Writes straight into the field, so any earlier presenter is replaced.
    instance.presenter = presenter;
  }
}
