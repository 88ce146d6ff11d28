/*
 * PerView-scoped subcomponent that injects DrawerHeaderVH's dependencies through its inject
 * method.
 */
package fm.finch.tv3.ui.screens;

import dagger.Subcomponent;

import fm.finch.tv3.ui.screens.drawer.DrawerHeaderVH;

@Subcomponent
@PerView
public interface ViewHolderComponent {
    void inject(DrawerHeaderVH headerVH);
}
