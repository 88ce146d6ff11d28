/*
 * Keeps one lazily created component per screen inside a single shared Injector, so repeated plus
 * calls return the same object until it is cleared. The main activity component comes from the
 * application component returned by Tv3App.getTv3AppComponent(), and every other component is
 * obtained from that cached main activity component. Because of this, plusMainActivityComponent
 * must run before any other plus call. Otherwise the !! on the null parent throws
 * NullPointerException. Each clear method nulls only its own field, and the next matching plus
 * call builds a fresh instance.
 */
package fm.finch.tv3

import fm.finch.tv3.ui.screens.MainActivityComponent
import fm.finch.tv3.ui.screens.auth.AuthComponent
import fm.finch.tv3.ui.screens.detail.ContentDetailComponent
import fm.finch.tv3.ui.screens.main.MainFragmentComponent
import fm.finch.tv3.ui.screens.my.MyTvComponent
import fm.finch.tv3.ui.screens.profile.ProfileComponent
import fm.finch.tv3.ui.screens.videos.VideoFeedComponent
import fm.finch.tv3.ui.screens.videos.episode.EpisodeComponent
import fm.finch.tv3.ui.screens.videos.search.SearchComponent

/**
 * The private constructor makes the companion's instance the only Injector, so all screens share
 * these cached fields.
 */
class Injector private constructor() {

    /**
     * This is the parent of every other component here; it is null until plusMainActivityComponent
     * runs and again after clearMainActivityComponent.
     */
    private var mainActivityComponent: MainActivityComponent? = null
    private var mainFragmentComponent: MainFragmentComponent? = null
    private var episodeComponent: EpisodeComponent? = null
    private var searchComponent: SearchComponent? = null
    private var videoFeedComponent: VideoFeedComponent? = null
    private var contentDetailComponent: ContentDetailComponent? = null
    private var profileComponent: ProfileComponent? = null
    private var myTvComponent: MyTvComponent? = null
    private var authComponent: AuthComponent? = null

    fun plusMainActivityComponent(): MainActivityComponent {
        if (mainActivityComponent == null)
            mainActivityComponent = Tv3App.getTv3AppComponent().plus()
        return mainActivityComponent!!
    }

    /**
     * Children that are already cached stay cached and keep whatever parent they were built from;
     * clear them separately to have them rebuilt.
     */
    fun clearMainActivityComponent() {
        mainActivityComponent = null
    }

    fun plusMainFragmentComponent(): MainFragmentComponent {
        if (mainFragmentComponent == null)
            // This throws NullPointerException if the main activity component was never built or
            // has been cleared; the same holds for every screen component below.
            mainFragmentComponent = mainActivityComponent!!.plusMainFragmentComponent()
        return mainFragmentComponent!!
    }

    fun clearMainFragmentComponent() {
        mainFragmentComponent = null
    }

    fun plusEpisodeComponent(): EpisodeComponent {
        if (episodeComponent == null)
            episodeComponent = mainActivityComponent!!.plusEpisodeComponent()
        return episodeComponent!!
    }

    fun clearEpisodeComponent() {
        episodeComponent = null
    }

    fun plusSearchComponent(): SearchComponent {
        if (searchComponent == null)
            searchComponent = mainActivityComponent!!.plusSearchComponent()
        return searchComponent!!
    }

    fun clearSearchComponent() {
        searchComponent = null
    }

    fun plusVideoFeedComponent(): VideoFeedComponent {
        if (videoFeedComponent == null)
            videoFeedComponent = mainActivityComponent!!.plusVideoFeedComponent()
        return videoFeedComponent!!
    }

    fun clearVideoFeedComponent() {
        videoFeedComponent = null
    }

    fun plusContentDetailComponent(): ContentDetailComponent {
        if (contentDetailComponent == null)
            contentDetailComponent = mainActivityComponent!!.plusContentDetailComponent()
        return contentDetailComponent!!
    }

    fun clearContentDetailComponent() {
        contentDetailComponent = null
    }

    fun plusProfileComponent(): ProfileComponent {
        if (profileComponent == null)
            profileComponent = mainActivityComponent!!.plusProfileComponent()
        return profileComponent!!
    }

    fun clearProfileComponent() {
        profileComponent = null
    }

    fun plusMyTv3Component(): MyTvComponent {
        if (myTvComponent == null)
            myTvComponent = mainActivityComponent!!.plusMyTvComponent()
        return myTvComponent!!
    }

    fun clearMyTvComponent() {
        myTvComponent = null
    }

    fun clearAuthComponent() {
        authComponent = null
    }

    fun plusAuthComponent(): AuthComponent {
        if (authComponent == null)
            authComponent = mainActivityComponent!!.plusAuthComponent()
        return authComponent!!
    }

    companion object {

        /**
         * It is created once when the companion object is initialized, before any component
         * exists.
         */
        val instance = Injector()

        /**
         * Kotlin callers' form of the getter; Java reaches the property as Companion.getInstance().
         */
        @JvmName("obtainInstance")
        fun getInstance(): Injector = instance
    }


}
