/*
 * Declares the Retrofit endpoints for the content backend: feeds, widgets, likes, favourites,
 * video, social, voting, horoscope, fact and comment calls. No method has a fixed path; every one
 * takes a @Url argument, so the caller supplies the endpoint URL for each request. Calls that act
 * for a signed-in user carry a token in the Authorization header, while the rest send none.
 * Results come back as RxJava 1 Observable, Single or Completable, and Retrofit issues the request
 * when the returned stream is subscribed to.
 */
package fm.finch.tv3.data.api;

import fm.finch.tv3.data.models.CommentDeleteResponse;
import fm.finch.tv3.data.models.CommentFeed;
import fm.finch.tv3.data.models.CommentSendResponse;
import fm.finch.tv3.ui.screens.episode.models.EpisodeResponse;
import fm.finch.tv3.ui.screens.episode.models.ShowInfoResponse;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeResponse;
import fm.finch.tv3.ui.screens.main.models.Feed;
import fm.finch.tv3.ui.screens.main.models.FeedResponse;
import fm.finch.tv3.ui.screens.main.models.Interactive;
import fm.finch.tv3.ui.screens.main.models.LikeResponse;
import fm.finch.tv3.ui.screens.main.models.VoteResponse;
import fm.finch.tv3.ui.screens.main.models.WeirdFactResponse;
import fm.finch.tv3.ui.screens.social.models.SocialFeedResponse;
import fm.finch.tv3.ui.screens.videos.models.LastVideosResponse;
import fm.finch.tv3.ui.screens.videos.models.ShowsResponse;
import fm.finch.tv3.ui.screens.videos.models.VideoResponse;
import fm.finch.tv3.ui.screens.videos.search.models.SearchResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Api methods for the data backend
 */
public interface DataApi {

    /**
     * The from value is a boxed Long so callers can pass null. Retrofit drops a query parameter
     * whose value is null, so the request then goes out without from.
     */
    @GET
    Observable<FeedResponse> getFeed(@Url String url, @Query("from") Long from, @Header("Authorization") String token);

    /**
     * Unlike the feed calls, this sends no Authorization header and decodes the body straight into
     * a list rather than a wrapper response.
     */
    @GET
    Single<List<Interactive>> getWidgets(@Url String url);

    /**
     * entityId is a primitive long, so the form field is always sent. The reply is parsed as
     * LikeResponse.
     */
    @FormUrlEncoded
    @POST
    Observable<LikeResponse> changeLikeCount(@Url String url, @Header("Authorization") String token,
                                             @Field("entityId") long entityId);

    /**
     * Completable discards any response body, so the caller sees only whether the HTTP call
     * succeeded or failed. A null entityId leaves the field out of the form.
     */
    @FormUrlEncoded
    @POST
    Completable changeFavorite(@Url String url, @Header("Authorization") String token, @Field("entityId") Long entityId);

    /**
     * parentId, from, text and letter are all optional. Retrofit omits each null query value, so
     * callers set only the filters they need.
     */
    @GET
    Observable<FeedResponse> getWidgetItems(@Url String url, @Header("Authorization") String token,
                                            @Query("parentId") Long parentId,
                                            @Query("from") Long from,
                                            @Query("text") String text,
                                            @Query("letter") String letter);

    @GET
    Observable<FeedResponse> getFavorites(@Url String url, @Header("Authorization") String token,
                                          @Query("from") Long from);

    /**
     * Returns a single Feed object looked up by id, rather than a FeedResponse page.
     */
    @GET
    Single<Feed> getFeedItem(@Url String url, @Header("Authorization") String token,
                             @Query("id") Long id);


    //video

    @GET
    Single<fm.finch.tv3.ui.screens.videos.models.EpisodeResponse> getEpisodes(@Url String url, @Header("Authorization") String token,
                                        @Query("showId") Long showId,
                                        @Query("seasonId") Long seasonId,
                                        @Query("episodeId") Long episodeId,
                                        @Query("from") Long from);

    /**
     * id is a primitive long, so the query parameter is always present.
     */
    @GET
    Observable<ShowInfoResponse> getShowInfo(@Url String url, @Query("id") long id);

    /**
     * Returns the episode screen's EpisodeResponse, which is imported above. getEpisodes uses the
     * videos package's class of the same simple name, written out in full to avoid the clash.
     */
    @GET
    Observable<EpisodeResponse> getEpisodeInfo(@Url String url, @Query("id") long id);

    /**
     * Here from is a String rather than the Long used by the feed calls, and the search string is
     * sent as the text parameter.
     */
    @GET
    Observable<SearchResponse> getVideoSearchResult(@Url String url, @Query("from") String from, @Query("text") String query);

    @GET
    Observable<VideoResponse> getVideos(@Url String url, @Query("from") String from);

    @GET
    Observable<ShowsResponse> getShows(@Url String url, @Query("from") String from);

    /**
     * Like getVideos and getShows, this sends no token. from is passed as a String and is dropped
     * from the URL when null.
     */
    @GET
    Observable<LastVideosResponse> getVideoFeed(@Url String url, @Query("from") String from);

    //social

    @GET
    Observable<SocialFeedResponse> getSocialFeed(@Url String url, @Query("from") String from);

    //voting

    @GET
    Observable<VoteResponse> setVote(@Url String url,
                                     @Query("did") String did,
                                     @Query("optionId") String optionId,
                                     @Query("sig") String sig);

    /**
     * Sends the same did and sig parameters as setVote, but with a pollId in place of an optionId.
     * Both casting a vote and reading results are GET requests.
     */
    @GET
    Observable<VoteResponse> getVoteResult(@Url String url,
                                           @Query("did") String did,
                                           @Query("pollId") String pollId,
                                           @Query("sig") String sig);

    //horoscope

    @GET
    Observable<HoroscopeResponse> getHoroscope(@Url String url, @Query("date") String date);

    /**
     * Uses the same date parameter and response type as getHoroscope, so the two calls differ only
     * in the URL passed in.
     */
    @GET
    Observable<HoroscopeResponse> getSexHoroscope(@Url String url, @Query("date") String date);

    //weirdfact
    @GET
    Observable<WeirdFactResponse> getWeirdFact(@Url String url, @Query("date") String date);

    //comments
    @FormUrlEncoded
    @POST
    Single<CommentSendResponse> sendComment(@Url String url, @Header("Authorization") String token,
                                            @Field("entityId") long entityId,
                                            @Field("text") String text,
                                            @Field("parentId") Long parentId,
                                            @Field("parentName") String parentName);

    /**
     * Both ids are primitive longs, so both form fields are always sent.
     */
    @FormUrlEncoded
    @POST
    Single<CommentDeleteResponse> deleteComment(@Url String url, @Header("Authorization") String token,
                                                @Field("entityId") long entityId,
                                                @Field("commentId") long commentId);

    /**
     * Reuses LikeResponse from the entity like call, but names the comment by entityId plus
     * commentId and returns a Single.
     */
    @FormUrlEncoded
    @POST
    Single<LikeResponse> changeCommentLikeCount(@Url String url, @Header("Authorization") String token,
                                                @Field("entityId") long entityId,
                                                @Field("commentId") long commentId);


    /**
     * Loading more comments sends no Authorization header. A null from omits that parameter.
     */
    @GET
    Single<CommentFeed> getMoreComments(@Url String url,
                                        @Query("entityId") long entityId,
                                        @Query("from") Long from);

}
