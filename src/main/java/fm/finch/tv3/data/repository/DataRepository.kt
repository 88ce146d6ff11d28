/*
 * Declares the data-access contract that the screens depend on. Feeds, horoscopes, weird facts,
 * videos, shows, episodes, votes and comments are read through it. Favorites, likes and comments
 * are changed through it. Every call returns an RxJava 1 type: Observable, Single for
 * single-result reads and comment actions, and Completable for the favorite calls, which report
 * only success or failure. Nothing happens until a caller subscribes.
 */
package fm.finch.tv3.data.repository

import fm.finch.tv3.data.models.CommentDeleteResponse
import fm.finch.tv3.data.models.CommentFeed
import fm.finch.tv3.data.models.CommentSendResponse
import fm.finch.tv3.ui.screens.episode.models.EpisodeResponse
import fm.finch.tv3.ui.screens.episode.models.ShowInfoResponse
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeResponse
import fm.finch.tv3.ui.screens.main.models.Feed
import fm.finch.tv3.ui.screens.main.models.FeedResponse
import fm.finch.tv3.ui.screens.main.models.Interactive
import fm.finch.tv3.ui.screens.main.models.LikeResponse
import fm.finch.tv3.ui.screens.main.models.VoteResponse
import fm.finch.tv3.ui.screens.main.models.WeirdFactResponse
import fm.finch.tv3.ui.screens.social.models.SocialFeedResponse
import fm.finch.tv3.ui.screens.videos.models.LastVideosResponse
import fm.finch.tv3.ui.screens.videos.models.ShowsResponse
import fm.finch.tv3.ui.screens.videos.models.VideoResponse
import fm.finch.tv3.ui.screens.videos.search.models.SearchResponse
import rx.Completable
import rx.Observable
import rx.Single

interface DataRepository {
    fun getFeedResponse(fromPost: Long?, pathUrl: String, token: String?): Observable<FeedResponse>

    fun getContentResponse(fromPost: Long?, pathUrl: String, token: String?): Observable<FeedResponse>

    /**
     * Only parentId is required. The other paging and query arguments default to null, so callers
     * pass just the filters they use.
     */
    fun getWidgetItems(parentId: Long, authToken: String? = null,
                       from: Long? = null, queryText: String? = null,
                       queryLetter: String? = null): Observable<FeedResponse>

    fun getTodayHoroscope(): Observable<HoroscopeResponse>

    fun getTodaySexHoroscope(): Observable<HoroscopeResponse>

    fun getWeirdFact(): Observable<WeirdFactResponse>

    /**
     * Completable carries no body, so a caller learns only whether the change succeeded. If it
     * needs the new state, it must reload the item.
     */
    fun addToFavorite(entityId: Long, token: String?): Completable

    fun removeFavorite(entityId: Long, token: String?): Completable

    fun getFeedItem(id: Long, postType: String, token: String?): Single<Feed>

    fun getSocialFeed(fromPost: String): Observable<SocialFeedResponse>

    fun getWidgets(): Single<List<Interactive>>

    fun setVote(voteId: String): Observable<VoteResponse>

    fun getVoteResultSync(pollId: String): Observable<VoteResponse>

    fun getShows(fromPost: String): Observable<ShowsResponse>

    fun getLastEpisodes(fromPost: String): Observable<LastVideosResponse>

    fun incLikeCount(entityId: Long, token: String?): Observable<LikeResponse>

    fun decLikeCount(entityId: Long, token: String?): Observable<LikeResponse>

    /**
     * from defaults to null, so a plain call asks for the first page of favorites.
     */
    fun getFavorites(token: String?, from: Long? = null): Observable<FeedResponse>

    fun getVideos(from: String?): Observable<VideoResponse>

    fun getVideoSearchResult(fromPost: String, searchText: String): Observable<SearchResponse>

    fun getEpisodeInfo(episodeId: Long): Observable<EpisodeResponse>

    fun getShowInfo(showId: Long): Observable<ShowInfoResponse>

    /**
     * parentId and parentName default to null, which sends a top-level comment. Callers set both
     * to reply to another comment.
     */
    fun sendComment(token: String?, entityId: Long, text: String, parentId: Long? = null,
                    parentName: String? = null): Single<CommentSendResponse>

    /**
     * Unless a caller overrides them, each call asks for 10 comments by "date" "DESC" with reverse
     * set to true. These are passed as they stand to the implementation.
     */
    fun getMoreComments(entityId: Long, from: Long?, count: Int = 10,
                        field: String = "date", direction: String = "DESC",
                        reverse: Boolean = true): Single<CommentFeed>

    fun incCommentLikeCount(token: String?, entityId: Long, commentId: Long): Single<LikeResponse>

    fun decCommentLikeCount(token: String?, entityId: Long, commentId: Long): Single<LikeResponse>

    fun deleteComment(token: String?, entityId: Long, commentId: Long): Single<CommentDeleteResponse>

    /**
     * The return type is spelled out in full because the EpisodeResponse imported above is a
     * different class from the episode screen's models, the one getEpisodeInfo returns.
     */
    fun getEpisodes(authToken: String? = null, showId: Long? = null,
                    seasonId: Long? = null, from: Long? = null,
                    episodeId: Long? = null): Single<fm.finch.tv3.ui.screens.videos.models.EpisodeResponse>
}
