/*
 * A Dagger subcomponent in fragment scope that injects dependencies into MyTvFragment.
 */
package fm.finch.tv3.ui.screens.my

import dagger.Subcomponent

import fm.finch.tv3.ui.screens.PerFragment

@PerFragment
@Subcomponent
interface MyTvComponent {

    fun inject(myTvFragment : MyTvFragment)
}
