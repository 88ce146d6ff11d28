/*
 * Dagger subcomponent, scoped per fragment, that fills the @Inject members of the episode screens
 * and their view implementations.
 */
package fm.finch.tv3.ui.screens.videos.episode

import dagger.Subcomponent
import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.videos.views.EpisodeInfoViewImpl
import fm.finch.tv3.ui.screens.videos.views.EpisodeViewImpl

@PerFragment
@Subcomponent
interface EpisodeComponent {

    fun inject(episode: Episode)
    fun inject(viewImpl: EpisodeViewImpl)
    fun inject(viewImpl: EpisodeInfoViewImpl)
    fun inject(episodeComment: EpisodeComment)
}
