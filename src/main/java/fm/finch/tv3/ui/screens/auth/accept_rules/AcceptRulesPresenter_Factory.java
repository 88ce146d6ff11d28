/*
 * Supplies AcceptRulesPresenter instances to Dagger. The presenter takes no arguments, so one
 * stateless shared factory serves every request.
 */
package fm.finch.tv3.ui.screens.auth.accept_rules;

import dagger.internal.Factory;

public final class AcceptRulesPresenter_Factory implements Factory<AcceptRulesPresenter> {
  private static final AcceptRulesPresenter_Factory INSTANCE = new AcceptRulesPresenter_Factory();

  @Override
  public AcceptRulesPresenter get() {
    return new AcceptRulesPresenter();
  }

  /**
   * Returns the shared INSTANCE rather than allocating, since the factory holds no state.
   */
  public static AcceptRulesPresenter_Factory create() {
    return INSTANCE;
  }
}
