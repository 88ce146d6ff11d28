/*
 * Wraps each remote call of the injected DataApi in an RxJava stream for feeds, videos, shows,
 * episodes, horoscopes, polls, likes, comments, widgets and favorites. Each call builds its
 * endpoint from Tv3App.config, passes the caller's arguments through, and in most cases adds
 * io-thread work with main-thread delivery. getContentResponse chains getFeedResponse with
 * getVoteResultSync, so a feed page reaches the screen with each poll's vote state already filled
 * in. The like and comment writes share one error hook: a 401 or 403 from the server posts a
 * logout EventMessage on the default EventBus, and the error still reaches the subscriber. Poll
 * calls sign each request with an MD5 of the device identifier, the id and a salt.
 */
package fm.finch.tv3.data.repository

import fm.finch.tv3.Tv3App
import fm.finch.tv3.data.EventMessage
import fm.finch.tv3.data.api.DataApi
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
import fm.finch.tv3.utils.ObjectsUtils

import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import retrofit2.adapter.rxjava.HttpException

import rx.Completable
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Every call builds its URL from Tv3App.config at call time (the feed calls take the path of the
 * menu entry they are given), so a config change applies to the next request. Most streams
 * subscribe on the io scheduler and deliver on the main thread.
 * getFeedResponse, getVoteResultSync and getWeirdFact do neither and leave threading to the
 * caller.
 */
class DataRepositoryImpl @Inject constructor(private val api: DataApi) : DataRepository {

    companion object {
        /**
         * 1000 * 60 gives 60,000. Any code can read the value, but only this companion can assign
         * it.
         */
        var TIMEOUT = (1000 * 60).toLong()
            private set
    }

    /**
     * The endpoint is the configured feedItem path followed by "/" and postType. A postType of
     * "news" gives ".../news", and the id travels as a separate argument.
     */
    override fun getFeedItem(id: Long, postType: String, token: String?): Single<Feed> {
        return api.getFeedItem(Tv3App.config.networkUrls?.feedItem + "/" + postType, token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * getFeedResponse adds no scheduler, so the subscribeOn here covers the page request and every
     * poll lookup that filterContentResponse chains onto it. Subscribers receive the completed
     * page on the main thread.
     */
    override fun getContentResponse(fromPost: Long?, pathUrl: String, token: String?): Observable<FeedResponse> {
        return getFeedResponse(fromPost, pathUrl, token)
                .flatMap { feedResponse -> filterContentResponse(feedResponse) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Fills in the vote state of every feed item that carries a poll
    private fun filterContentResponse(feedResponse: FeedResponse): Observable<FeedResponse> {
        // flatMap may finish items out of order, but only the side effects are kept. toList gathers
        // one emission per item, or none for an empty page. The same FeedResponse is then emitted
        // once, after every poll lookup has finished.
        return Observable.from<Feed>(feedResponse.list)
                .flatMap<Any> { feed ->
                    if (feed.voting == null) {
                        // An item without a poll emits at once, so toList still counts it and does
                        // not wait on it.
                        Observable.just(feed)
                    } else {
                        // getVoteResultSync adds no scheduler, so it runs on the thread chosen by
                        // the outer subscribeOn. The map below returns Unit, and those values
                        // exist only to be gathered by toList.
                        getVoteResultSync(feed.voting!!.id.toString())
                                .map {
                                    // A null result leaves the item's poll as the server sent it.
                                    // Otherwise optionId goes through toLong to match the type of
                                    // votedId.
                                    if (it != null) {
                                        feed.voting?.voted = it.voted
                                        feed.voting?.votedId = it.optionId.toLong()
                                    }
                                }
                    }
                }
                .toList()
                .map { feedResponse }
    }

    /**
     * Returns the unscheduled API stream with no poll lookups. getContentResponse is the variant
     * that sets vote state and threading.
     */
    override fun getFeedResponse(fromPost: Long?, pathUrl: String, token: String?): Observable<FeedResponse> {
        return api.getFeed(pathUrl, fromPost, token)
    }

    /**
     * fromPost is passed through to the API unchanged as the paging cursor for the social feed.
     */
    override fun getSocialFeed(fromPost: String): Observable<SocialFeedResponse> {
        return api.getSocialFeed(Tv3App.config.networkUrls?.social, fromPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getLastEpisodes(fromPost: String): Observable<LastVideosResponse> {
        return api.getVideoFeed(Tv3App.config.networkUrls?.lastEpisodes, fromPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getShowInfo(showId: Long): Observable<ShowInfoResponse> {
        return api.getShowInfo(Tv3App.config.networkUrls?.showInfo, showId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getEpisodeInfo(episodeId: Long): Observable<EpisodeResponse> {
        return api.getEpisodeInfo(Tv3App.config.networkUrls?.episodeInfo, episodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getShows(fromPost: String): Observable<ShowsResponse> {
        return api.getShows(Tv3App.config.networkUrls?.getShows, fromPost)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getVideoSearchResult(fromPost: String, searchText: String): Observable<SearchResponse> {
        // The trim predicate drops leading and trailing characters whose code is at or below a
        // space, including tabs and newlines. "  cats\n" becomes "cats", and inner spaces are
        // kept.
        return api.getVideoSearchResult(Tv3App.config.networkUrls?.videoSearch, fromPost, searchText.trim { it <= ' ' })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTodayHoroscope(): Observable<HoroscopeResponse> {
        // A new SimpleDateFormat is built on each call because instances of that class must not be
        // shared across threads. Date() uses the device clock and default time zone, so "today" is
        // the device's day, written as two-digit day, month and year separated by dots.
        val date = SimpleDateFormat("dd.MM.yy", Locale("ru", "RU")).format(Date())
        return api.getHoroscope(Tv3App.config.networkUrls?.horoscope, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getTodaySexHoroscope(): Observable<HoroscopeResponse> {
        val date = SimpleDateFormat("dd.MM.yy", Locale("ru", "RU")).format(Date())
        // networkUrls is dereferenced with !!, so a null value throws a NullPointerException here
        // before any stream is returned.
        return api.getSexHoroscope(Tv3App.config.networkUrls!!.sexhoroscope, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getWeirdFact(): Observable<WeirdFactResponse> {
        val date = SimpleDateFormat("dd.MM.yy", Locale("ru", "RU")).format(Date())
        // No scheduler is added, so the caller picks the threads. The date is built the same way
        // as for the horoscope calls.
        return api.getWeirdFact(Tv3App.config.networkUrls!!.weirdFact, date)
    }

    /**
     * The signature is the MD5 of the device identifier, voteId and salt joined with no
     * separators. getDeviceIdentifier is called twice, so it must return the same value both times
     * or the signature will not match the identifier sent.
     */
    override fun setVote(voteId: String): Observable<VoteResponse> {
        return api.setVote(Tv3App.config.domain + "/api/poll-service/vote",
                Tv3App.getDeviceIdentifier(), voteId, ObjectsUtils.calculateMD5(Tv3App.getDeviceIdentifier() + voteId + ObjectsUtils.getSalt()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Signed like setVote, but over pollId. It adds no scheduler because filterContentResponse
     * runs it on the thread of its outer stream.
     */
    override fun getVoteResultSync(pollId: String): Observable<VoteResponse> {
        return api.getVoteResult(Tv3App.config.domain + "/api/poll-service/is-voted",
                Tv3App.getDeviceIdentifier(), pollId, ObjectsUtils.calculateMD5(Tv3App.getDeviceIdentifier() + pollId + ObjectsUtils.getSalt()))
    }

    /**
     * The endpoint is domain + likeService + "/like/", with a trailing slash. doOnError only adds
     * a side effect, and the error is still passed downstream.
     */
    override fun incLikeCount(entityId: Long, token: String?): Observable<LikeResponse> {
        return api.changeLikeCount(Tv3App.config.domain + Tv3App.config.networkUrls?.likeService + "/like/", token, entityId)
                .doOnError { throwable ->
                    if (checkAuthorizationException(throwable)) {
                        // doOnError sits before observeOn, so this post happens on the io thread.
                        // Which thread a subscriber handles it on depends on that subscriber's
                        // EventBus thread mode.
                        EventBus.getDefault().post(EventMessage("logout"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same as incLikeCount except for the "/unlike/" path, and it has the same logout hook.
     */
    override fun decLikeCount(entityId: Long, token: String?): Observable<LikeResponse> {
        return api.changeLikeCount(Tv3App.config.domain + Tv3App.config.networkUrls?.likeService + "/unlike/", token, entityId)
                .doOnError { throwable ->
                    if (checkAuthorizationException(throwable)) {
                        EventBus.getDefault().post(EventMessage("logout"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same 401/403 logout hook as the like calls. The hook is attached to a Single here,
     * so it runs at most once per subscription.
     */
    override fun sendComment(token: String?, entityId: Long, text: String, parentId: Long?, parentName: String?): Single<CommentSendResponse> {
        return api.sendComment(Tv3App.config.domain + Tv3App.config.networkUrls?.commentService + "/comment", token, entityId, text, parentId, parentName)
                .doOnError { throwable ->
                    if (checkAuthorizationException(throwable)) {
                        EventBus.getDefault().post(EventMessage("logout"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Posts to "/hide-comment" under commentService with both the entity and comment ids. An
     * authorization failure triggers the logout post.
     */
    override fun deleteComment(token: String?, entityId: Long, commentId: Long): Single<CommentDeleteResponse> {
        return api.deleteComment(Tv3App.config.domain + Tv3App.config.networkUrls?.commentService + "/hide-comment", token, entityId, commentId)
                .doOnError { throwable ->
                    if (checkAuthorizationException(throwable)) {
                        EventBus.getDefault().post(EventMessage("logout"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Only entityId and from are sent to the API. This read has no logout hook, so a 401 here
     * reaches the subscriber without posting logout.
     */
    override fun getMoreComments(entityId: Long, from: Long?, count: Int, field: String, direction: String, reverse: Boolean): Single<CommentFeed> {
        return api.getMoreComments(Tv3App.config.domain + Tv3App.config?.networkUrls?.commentService + "/comments", entityId, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The comment-like paths have no trailing slash, unlike the entity-like "/like/" and
     * "/unlike/".
     */
    override fun incCommentLikeCount(token: String?, entityId: Long, commentId: Long): Single<LikeResponse> {
        return api.changeCommentLikeCount(Tv3App.config.domain + Tv3App.config?.networkUrls?.likeService + "/like-comment", token, entityId, commentId)
                .doOnError { throwable ->
                    if (checkAuthorizationException(throwable)) {
                        EventBus.getDefault().post(EventMessage("logout"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun decCommentLikeCount(token: String?, entityId: Long, commentId: Long): Single<LikeResponse> {
        return api.changeCommentLikeCount(Tv3App.config.domain + Tv3App.config?.networkUrls?.likeService + "/unlike-comment", token, entityId, commentId)
                .doOnError { throwable ->
                    if (checkAuthorizationException(throwable)) {
                        EventBus.getDefault().post(EventMessage("logout"))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * from is nullable and is forwarded unchanged to the API.
     */
    override fun getVideos(from: String?): Observable<VideoResponse> {
        return api.getVideos(Tv3App.config?.networkUrls?.video, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The API takes episodeId before from, the reverse of this method's parameter order. Keep the
     * call's argument order if either signature changes.
     */
    override fun getEpisodes(authToken: String?, showId: Long?, seasonId: Long?,
                             from: Long?, episodeId: Long?): Single<fm.finch.tv3.ui.screens.videos.models.EpisodeResponse> {
        return api.getEpisodes(Tv3App.config?.networkUrls?.episode, authToken,
                showId, seasonId, episodeId, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the whole widget list once, or an error.
     */
    override fun getWidgets(): Single<List<Interactive>> {
        return api.getWidgets(Tv3App.config.networkUrls?.widgets)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The API receives authToken before parentId, unlike this method's order. queryText and
     * queryLetter are passed through as given, including null.
     */
    override fun getWidgetItems(parentId: Long, authToken: String?, from: Long?, queryText: String?, queryLetter: String?): Observable<FeedResponse> {
        return api.getWidgetItems(Tv3App.config.networkUrls?.widgetItems, authToken, parentId, from, queryText, queryLetter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * This endpoint is favoriteService + "/add" with no domain prefix, unlike the like and comment
     * endpoints. The Completable carries no body, and there is no logout hook.
     */
    override fun addToFavorite(entityId: Long, token: String?): Completable {
        return api.changeFavorite(Tv3App.config.networkUrls?.favoriteService + "/add", token, entityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Mirrors addToFavorite with the "/remove" path.
     */
    override fun removeFavorite(entityId: Long, token: String?): Completable {
        return api.changeFavorite(Tv3App.config.networkUrls?.favoriteService + "/remove", token, entityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Reads the favorites page under favoriteService with token and from passed through. There is
     * no logout hook.
     */
    override fun getFavorites(token: String?, from: Long?): Observable<FeedResponse> {
        return api.getFavorites(Tv3App.config.networkUrls?.favoriteService + "/favorites", token, from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Decides which failures end the session, for the six hooks in the like and comment writes.
     */
    private fun checkAuthorizationException(throwable: Throwable): Boolean {
        var isAuth = false
        // Only Retrofit HttpException carries a status code. Timeouts, connection errors and parse
        // failures fall through and return false.
        if (throwable is HttpException) {
            val code = throwable.code()
            when (code) {
                // The when has no else, so every status other than 401 and 403 leaves isAuth
                // false.
                HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> isAuth = true
            }
        }
        return isAuth
    }
}
