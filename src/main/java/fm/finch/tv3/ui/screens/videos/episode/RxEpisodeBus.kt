/*
 * Shared bus of two RxJava subjects that publish episode view models and int-boolean pairs to
 * subscribers.
 */
package fm.finch.tv3.ui.screens.videos.episode

import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel
import rx.subjects.PublishSubject

class RxEpisodeBus private constructor() {

    companion object {
        /**
         * Kotlin's default synchronized lazy creates the one instance on first access.
         */
        val instance: RxEpisodeBus by lazy {
            RxEpisodeBus()
        }
    }

    val episodeActionsSubject: PublishSubject<EpisodeItemViewModel> = PublishSubject.create()
    val commentCountSubject: PublishSubject<Pair<Int, Boolean>> = PublishSubject.create()
}
