/*
 * Fills the presenter field of an AcceptRules instance. Each injectMembers call asks the stored
 * Provider for a presenter and hands it to the static setter.
 */
package fm.finch.tv3.ui.screens.auth.accept_rules;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AcceptRules_MembersInjector implements MembersInjector<AcceptRules> {
  private final Provider<AcceptRulesPresenter> presenterProvider;

  public AcceptRules_MembersInjector(Provider<AcceptRulesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AcceptRules> create(
      Provider<AcceptRulesPresenter> presenterProvider) {
    return new AcceptRules_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AcceptRules instance) {
    // Whether this yields a fresh or a shared presenter depends on the provider's scope, not on
    // this class.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so AcceptRules.presenter must stay accessible from this package.
   */
  public static void injectPresenter(AcceptRules instance, AcceptRulesPresenter presenter) {
    instance.presenter = presenter;
  }
}
