/*
 * Per-fragment presenter for the rules screen; it adds nothing to BasePresenter.
 */
package fm.finch.tv3.ui.screens.auth.accept_rules

import fm.finch.tv3.ui.screens.BasePresenter
import fm.finch.tv3.ui.screens.PerFragment

import javax.inject.Inject

@PerFragment
class AcceptRulesPresenter @Inject constructor() : BasePresenter<AcceptRulesView>()
