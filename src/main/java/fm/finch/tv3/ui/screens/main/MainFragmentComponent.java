/*
 * Scoped per fragment, this subcomponent injects dependencies into either a Favorite screen or a
 * MainFragment.
 */
package fm.finch.tv3.ui.screens.main;

import dagger.Subcomponent;

import fm.finch.tv3.ui.screens.PerFragment;
import fm.finch.tv3.ui.screens.favorite.Favorite;

import org.jetbrains.annotations.NotNull;

@Subcomponent
@PerFragment
public interface MainFragmentComponent {
    void inject(@NotNull Favorite fragment);
    void inject(MainFragment mainFragment);
}
