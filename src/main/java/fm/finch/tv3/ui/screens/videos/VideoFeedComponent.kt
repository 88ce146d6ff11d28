/*
 * A per-fragment Dagger subcomponent that injects dependencies into VideoFragment.
 */
package fm.finch.tv3.ui.screens.videos

import dagger.Subcomponent

import fm.finch.tv3.ui.screens.PerFragment

@Subcomponent
@PerFragment
interface VideoFeedComponent {

    fun inject(videoFragment: VideoFragment)

}
