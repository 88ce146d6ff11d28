/*
 * Sets the presenter field of an existing ContentDetailFragment. injectMembers pulls one
 * ContentDetailPresenter from the provider per call and routes it through the static
 * injectPresenter. Callers that already hold a presenter can call injectPresenter directly.
 */
package fm.finch.tv3.ui.screens.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentDetailFragment_MembersInjector implements MembersInjector<ContentDetailFragment> {
  private final Provider<ContentDetailPresenter> presenterProvider;

  public ContentDetailFragment_MembersInjector(Provider<ContentDetailPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContentDetailFragment> create(Provider<ContentDetailPresenter> presenterProvider) {
    return new ContentDetailFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContentDetailFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ContentDetailFragment instance, ContentDetailPresenter presenter) {
    // The field is assigned directly, replacing any earlier presenter.
    instance.presenter = presenter;
  }
}
