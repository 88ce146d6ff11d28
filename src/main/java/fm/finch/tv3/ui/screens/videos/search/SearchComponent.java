package fm.finch.tv3.ui.screens.videos.search;

import dagger.Subcomponent;

import fm.finch.tv3.ui.screens.PerFragment;

/**
 * Dagger subcomponent that fills SearchFragment's injected presenter; SearchFragment gets it from
 * Injector in inject() and clears it through clearSearchComponent.
 */
@PerFragment
@Subcomponent
public interface SearchComponent {

    void inject(SearchFragment searchFragment);
}
