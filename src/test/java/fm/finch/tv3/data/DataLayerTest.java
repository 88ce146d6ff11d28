/*
 * Calls the repositories directly against the backend from AppDriver, with no screens involved.
 * Each test runs after setUp has loaded the config into Tv3App.config, built a data repository and
 * registered for EventBus messages. The private await helpers subscribe to an Rx stream and idle
 * the app until it finishes. They then hand back its first value or raise its error, so each
 * repository call reads as a plain blocking call. Logout broadcasts are collected as action names
 * in events.
 */
package fm.finch.tv3.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.config.Config;
import fm.finch.tv3.data.repository.DataRepositoryImpl;
import fm.finch.tv3.data.repository.LoginRepositoryImpl;
import fm.finch.tv3.data.repository.UserRepositoryImpl;
import fm.finch.tv3.ui.screens.auth.LoginResponse;
import fm.finch.tv3.ui.screens.main.models.Comment;
import fm.finch.tv3.ui.screens.main.models.Favorite;
import fm.finch.tv3.ui.screens.main.models.Feed;
import fm.finch.tv3.ui.screens.main.models.FeedResponse;
import fm.finch.tv3.ui.screens.main.models.Like;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Completable;
import rx.Observable;
import rx.Single;
import tv3backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private BackendServer backend;
    private DataRepositoryImpl data;
    /**
     * Collects the action of each EventMessage in arrival order; aRefusedTokenPostsLogout waits on
     * its size.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppDriver.backend();
        // Loading the config first sets Tv3App.config, which feed() and configLoadSetsTheAppConfig
        // read.
        await(new ConfigNetworkWorker().getConfig());
        data = new DataRepositoryImpl(ApiCreator.getDataApi());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The null check covers a setUp that failed before the backend was assigned.
        if (backend != null) backend.stop();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getAction());
    }

    @Test
    public void configLoadSetsTheAppConfig() {
        Config config = Tv3App.config;
        assertEquals(backend.domain(), config.getDomain());
        assertEquals("feed", config.getDefaultMenu().getType());
        assertEquals(5, config.getMenu().length);
        assertTrue(config.getNetworkUrls().getFeed() != null);
    }

    @Test
    public void feedPageCarriesTheUsersLikesCommentsAndFavourites() {
        String token = login("user@example.com", "secret12").getToken();
        long id = 4;
        // The count comes from the like answer itself, so the page's like entry can be checked
        // against it.
        int likes = await(data.incLikeCount(id, token)).getCount();
        await(data.addToFavorite(id, token));
        await(data.sendComment(token, id, "Отличная новость", null, null));

        // A null start and the user's token ask for the first page of the default feed with this
        // user's marks.
        FeedResponse page = await(data.getContentResponse(null, feed(), token));
        Like like = find(page.getLikeList(), l -> l.getEntityId() == id);
        assertTrue(like.isLiked());
        assertEquals(likes, like.getCount());
        assertTrue(find(page.getFavoriteList(), f -> f.getId() == id).isFavorite());
        Comment comment = find(page.getCommentList(), c -> c.getEntityId() == id);
        assertTrue(comment.isCommented());
    }

    @Test
    public void aPollCarriesThisDevicesVote() {
        // Post 9 is a poll, fetched without a token.
        Feed poll = find(await(data.getContentResponse(null, feed(), null)).getList(), f -> f.getId() == 9);
        assertEquals(false, poll.getVoting().getVoted());

        // The vote is sent with no token, yet the next page shows it as voted, so the vote belongs
        // to the device.
        await(data.setVote(String.valueOf(poll.getVoting().getUp().getId())));
        poll = find(await(data.getContentResponse(null, feed(), null)).getList(), f -> f.getId() == 9);
        assertTrue(poll.getVoting().getVoted());
        assertEquals(poll.getVoting().getUp().getId(), poll.getVoting().getVotedId());
    }

    @Test
    public void anEmptyPageIsAnEmptyList() {
        // A start of 1000 lies past every post, so the page is empty and marked last.
        FeedResponse page = await(data.getContentResponse(1000L, feed(), null));
        assertTrue(page.getList().isEmpty());
        assertTrue(page.getLast());
    }

    @Test
    public void theFeedComesFromThePathItIsAskedFor() throws Exception {
        // Port 0 lets the system pick a free port, so this second server cannot clash with the
        // first.
        BackendServer other = BackendServer.start(0);
        try {
            FeedResponse page = await(data.getContentResponse(null, other.domain() + feed(), null));
            // Share URLs carry the second server's domain, which shows the request went to the
            // absolute path given and not to the config domain.
            assertTrue(find(page.getList(), f -> f.getShareUrl() != null).getShareUrl().startsWith(other.domain() + "/"));
        } finally {
            other.stop();
        }
    }

    @Test
    public void postsAreEqualOnlyWhenTheyHashAlike() {
        BaseContentModel post = new BaseContentModel(), edited = new BaseContentModel();
        post.setId(4);
        edited.setId(4);
        edited.setShortText("Исправленный текст");
        Set<BaseContentModel> shown = new HashSet<>(Collections.singletonList(post));
        // Whether or not a same-id post with other text counts as equal, set lookup must agree
        // with equals, which needs matching hash codes.
        assertEquals(post.equals(edited), shown.contains(edited));

        // Writes to a parcel and rewinds to position 0 before reading back, so the copy starts at
        // the first written field.
        Parcel parcel = Parcel.obtain();
        post.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertTrue(shown.contains(BaseContentModel.CREATOR.createFromParcel(parcel)));
    }

    @Test
    public void loginGivesATokenOnlyForTheRightPassword() {
        LoginResponse wrong = login("user@example.com", "wrong-pass");
        assertEquals("error", wrong.getStatus());
        assertTrue(wrong.getMessage() != null && !wrong.getMessage().isEmpty());
        LoginResponse right = login("user@example.com", "secret12");
        assertEquals("COMPLETE", right.getStatus());
        assertTrue(right.getToken() != null && !right.getToken().isEmpty());
    }

    @Test
    public void profileIsTheSignedInUsers() {
        SharedPreferencesWorker.getInstance().putToken(login("user@example.com", "secret12").getToken());
        assertEquals(1, await(new UserRepositoryImpl(ApiCreator.getUserApi()).getProfile()).getId());
    }

    @Test
    public void aRefusedTokenPostsLogout() {
        SharedPreferencesWorker.getInstance().putToken("stale-token");
        // Both the user and data repositories meet the refused token, and each posts one logout.
        // The wait is therefore for exactly two events.
        failure(new UserRepositoryImpl(ApiCreator.getUserApi()).getProfile());
        failure(data.incLikeCount(11, "stale-token"));
        AppDriver.idleUntil("the logout events", () -> events.size() == 2);
        assertEquals("logout", events.get(0));
        assertEquals("logout", events.get(1));
    }

    /** The path of the feed the default menu entry opens. */
    private static String feed() {
        return Tv3App.config.getDefaultMenu().getUrl();
    }

    private LoginResponse login(String email, String password) {
        return await(new LoginRepositoryImpl(ApiCreator.getLoginApi()).login(email, password));
    }

    private interface Match<T> {
        boolean test(T item);
    }

    /**
     * Returns the first match in list order; with none, fails the test and prints the whole list.
     */
    private static <T> T find(List<T> items, Match<T> match) {
        for (T item : items) if (match.test(item)) return item;
        throw new AssertionError("not found in " + items);
    }

    /**
     * Blocks on any Observable by idling the app until it ends. It returns the first value, or
     * null when none came, as for a Completable, and rethrows a failure as an AssertionError.
     */
    private static <T> T await(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        boolean[] done = new boolean[1];
        // An error also sets done, so a failing call ends the wait instead of idling until
        // timeout.
        observable.subscribe(values::add, e -> { error[0] = e; done[0] = true; }, () -> done[0] = true);
        AppDriver.idleUntil("the answer", () -> done[0]);
        if (error[0] != null) throw new AssertionError(error[0]);
        return values.isEmpty() ? null : values.get(0);
    }

    private static <T> T await(Single<T> single) {
        return await(single.toObservable());
    }

    private static void await(Completable completable) {
        await(completable.toObservable());
    }

    /**
     * Waits only until the stream fails; any values it emits are ignored.
     */
    private static void failure(Observable<?> observable) {
        Throwable[] error = new Throwable[1];
        observable.subscribe(v -> { }, e -> error[0] = e);
        AppDriver.idleUntil("the failure", () -> error[0] != null);
    }
}
