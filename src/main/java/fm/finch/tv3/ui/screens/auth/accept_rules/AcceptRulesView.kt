/*
 * View contract for the rules screen, with nothing beyond BaseFragmentView.
 */
package fm.finch.tv3.ui.screens.auth.accept_rules

import fm.finch.tv3.ui.screens.BaseFragmentView

interface AcceptRulesView : BaseFragmentView
