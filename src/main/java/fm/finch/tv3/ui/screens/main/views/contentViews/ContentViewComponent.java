/*
 * Dagger subcomponent with per-view scope that injects fields into BaseContentView and VotingView
 * instances.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import dagger.Subcomponent;

import fm.finch.tv3.ui.screens.PerView;

@Subcomponent
@PerView
public interface ContentViewComponent {
    void inject(BaseContentView baseContentView);

    void inject(VotingView votingView);
}
