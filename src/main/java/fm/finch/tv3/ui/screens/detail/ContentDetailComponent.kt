/*
 * Dagger subcomponent, scoped per fragment, that fills in the dependencies of the content detail
 * fragment and the custom views shown inside its list. Each inject method performs members
 * injection, so an object gets its injected fields only when the matching method is called with
 * it.
 */
package fm.finch.tv3.ui.screens.detail

import dagger.Subcomponent

import fm.finch.tv3.ui.screens.PerFragment
import fm.finch.tv3.ui.screens.detail.view.CommentLoadingViewImpl
import fm.finch.tv3.ui.screens.detail.view.CommentViewImpl
import fm.finch.tv3.ui.screens.detail.view.HoroscopeViewImpl
import fm.finch.tv3.ui.screens.videos.views.VideoHeaderViewImpl

@PerFragment
@Subcomponent
interface ContentDetailComponent {
    fun inject(contentDetailFragment: ContentDetailFragment)
    fun inject(commentLoadingViewImpl: CommentLoadingViewImpl)
    fun inject(commentViewImpl: CommentViewImpl)
    fun inject(horoscopeViewImpl: HoroscopeViewImpl)
    fun inject(videoHeaderViewImpl: VideoHeaderViewImpl)
}
