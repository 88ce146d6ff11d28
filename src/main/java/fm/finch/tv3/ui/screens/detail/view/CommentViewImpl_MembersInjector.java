/*
 * Sets the presenter field of an existing CommentViewImpl. injectMembers pulls one
 * CommentPresenter from the provider and passes it to the static injectPresenter, which is also
 * callable on its own.
 */
package fm.finch.tv3.ui.screens.detail.view;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentViewImpl_MembersInjector implements MembersInjector<CommentViewImpl> {
  private final Provider<CommentPresenter> presenterProvider;

  public CommentViewImpl_MembersInjector(Provider<CommentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CommentViewImpl> create(Provider<CommentPresenter> presenterProvider) {
    return new CommentViewImpl_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CommentViewImpl instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CommentViewImpl instance, CommentPresenter presenter) {
    // Direct write: any presenter already in the field is replaced.
    instance.presenter = presenter;
  }
}
