/*
 * Dagger subcomponent, scoped per fragment, that injects dependencies into ProfileFragment.
 */
package fm.finch.tv3.ui.screens.profile;

import dagger.Subcomponent;

import fm.finch.tv3.ui.screens.PerFragment;

@PerFragment
@Subcomponent()
public interface ProfileComponent {
    void inject(ProfileFragment profileFragment);
}
