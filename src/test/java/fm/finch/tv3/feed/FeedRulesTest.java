/*
 * Narrower tests of the rules the feed depends on. Two tests build MainPresenter directly, with
 * proxy fakes of DataRepository and MainFragmentView and canned FeedResponse JSON, to check which
 * pages it requests and what it hands the view. The rest open the real feed and change models,
 * adapters or config urls to force rebinds and failing requests. They share FeedHarness's setup
 * and the same tall screen, so every card is laid out.
 */
package fm.finch.tv3.feed;

import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.ui.screens.main.MainFragmentView;
import fm.finch.tv3.ui.screens.main.MainPresenter;
import fm.finch.tv3.ui.screens.main.models.Feed;
import fm.finch.tv3.ui.screens.main.models.FeedResponse;
import fm.finch.tv3.ui.screens.main.models.Voting;
import fm.finch.tv3.ui.views.ObservableArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the feed's jobs rest on: paging, refresh, header rows, the like's rollback, polls and category cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h9000dp")
public class FeedRulesTest extends FeedHarness {

    /**
     * Builds a dynamic proxy of an interface whose one named method passes its arguments to
     * answer. Every other method returns null; for example, a view faked with an empty name
     * answers null to all calls.
     */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.util.function.Function<Object[], Object> answer, String method) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, m, args) -> m.getName().equals(method) ? answer.apply(args) : null);
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        Gson gson = new Gson();
        // Two one-post pages: the first ends at 1 and is not the last, and the second is marked
        // last.
        Iterator<FeedResponse> pages = Arrays.asList(
                gson.fromJson("{\"to\":1,\"last\":false,\"list\":[{\"id\":1,\"text\":\"a\"}]}", FeedResponse.class),
                gson.fromJson("{\"to\":2,\"last\":true,\"list\":[{\"id\":2,\"text\":\"b\"}]}", FeedResponse.class)).iterator();
        List<Object> requested = new ArrayList<>();
        // Records the first argument of each getContentResponse call and answers with the next
        // canned page; the assert expects null for the first page and then the first page's to
        // value, 1.
        DataRepository repository = fake(DataRepository.class, args -> {
            requested.add(args[0]);
            return Observable.just(pages.next());
        }, "getContentResponse");
        MainPresenter presenter = new MainPresenter(repository);
        presenter.create("/api/feed", "none");
        presenter.setView(fake(MainFragmentView.class, args -> null, ""));

        // Of the four values pushed through controlPost, only two may lead to requests, because
        // none may follow the page marked last. A third request would also fail, since the
        // iterator holds only two pages.
        presenter.controlPost(Observable.just(10, 11, 12, 13));
        assertEquals(Arrays.asList(null, 1L), requested);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refreshShowsAPageOfMoreThanTenPostsAlsoWithoutTheirStatusEntries() {
        StringBuilder posts = new StringBuilder();
        // Builds posts 1 to 12 as a JSON array, with a comma before every entry but the first.
        for (int i = 1; i <= 12; i++) posts.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"text\":\"t\"}");
        // likes, comment counts and favourites for the first post alone
        FeedResponse page = new Gson().fromJson("{\"last\":true,\"list\":[" + posts + "],\"likes\":[{\"id\":1,\"count\":2}],"
                + "\"comments\":[{\"id\":1,\"count\":3}],\"favorites\":[{\"id\":1,\"isFavorite\":true}]}", FeedResponse.class);
        MainPresenter presenter = new MainPresenter(fake(DataRepository.class, args -> Observable.just(page), "getContentResponse"));
        List<ObservableArrayList<BaseContentModel>> shown = new ArrayList<>();
        presenter.create("/api/feed", "none");
        // Only initUi is answered, and it records the list it receives, so shown.get(0) is the
        // list the view was first given.
        presenter.setView(fake(MainFragmentView.class, args -> shown.add((ObservableArrayList<BaseContentModel>) args[0]), "initUi"));
        presenter.viewCreated$tv3();

        // The refresh must fill that same list with all 12 posts. The first post takes its like
        // count of 2, and the twelfth, which has no likes entry, stays at 0.
        presenter.refreshPosts$tv3();
        assertEquals(12, shown.get(0).size());
        assertEquals(2, shown.get(0).get(0).getLikeCount());
        assertEquals(0, shown.get(0).get(11).getLikeCount());
    }

    @Test
    public void headerRowsAreCountedOnceWhenTheirRowsAreBuiltAgain() {
        openFeed();
        RecyclerView list = feed().getContentRecyclerView();
        // setting the adapter again drops every row holder, so the news and interactive rows are built anew
        list.setAdapter(list.getAdapter());
        waitFor("the rebuilt rows", () -> card(11) != null);
        // Rebuilding the news and interactive rows must not count them again, so two header rows
        // remain.
        assertEquals(2, adapter().getHeaderCount());
        // Post 11's text confirms that positions still line up with the header count after the
        // rebuild.
        assertEquals("Короткий текст 11", text(card(11), R.id.post_text_view));
    }

    @Test
    public void aCategoryCardRebindsToFewerCategoriesWithOneTabListener() {
        openFeed();
        ((TabLayout) card(8).findViewById(R.id.tab_layout)).getTabAt(2).select();
        Feed two = new Gson().fromJson("{\"id\":8,\"text\":\"Две истории\",\"data\":[{\"title\":\"Раз\",\"content\":\"Первая\"},"
                + "{\"title\":\"Два\",\"content\":\"Вторая\"}]}", Feed.class);
        // Replaces post 8 with a new model that has the same id and only two categories, then
        // rebinds every row.
        models().getList().set(models().indexOf(model(8)), new BaseContentModel(two, null, null, null));
        adapter().notifyDataSetChanged();
        waitFor("the rebind", () -> ((TabLayout) card(8).findViewById(R.id.tab_layout)).getTabCount() == 2);

        FrameLayout container = card(8).findViewById(R.id.container);
        // Counts views added to the content container on the next tab change; exactly one means a
        // single listener handled the selection.
        int[] added = {0};
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        ((TabLayout) card(8).findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(1, added[0]);
    }

    @Test
    public void pollsParcelBindWithOneOptionAndMarkNoOtherOptionOnAFailedVote() {
        openFeed();
        // Writes post 9 to a parcel and reads it back, rewinding in between, to check that the
        // poll's options survive.
        Parcel parcel = Parcel.obtain();
        model(9).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Voting copy = BaseContentModel.CREATOR.createFromParcel(parcel).getVoting();
        assertEquals("Верю", copy.getUp().getText());
        assertEquals(12, copy.getDown().getId());

        // a voted poll that came with its first option alone
        Voting voted = model(10).getVoting();
        // Changes poll 10's model in place: no down option, marked as voted, with the up option as
        // the vote. The rebind must cope with the missing option and disable voting.
        voted.setDown(null);
        voted.setVoted(true);
        voted.setVotedId(voted.getUp().getId());
        adapter().notifyDataSetChanged();
        waitFor("the voted poll", () -> !card(10).findViewById(R.id.vote_up_button).isEnabled());

        // Pointing the domain at an unreachable path makes the next vote request fail.
        Tv3App.config.setDomain(server.domain() + "/api/unreachable");
        tap(card(9).findViewById(R.id.vote_up_button));
        waitFor("the error toast", () -> "Ошибка".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed vote on poll 9, the down option stays enabled, so no option was marked
        // as chosen.
        assertTrue(card(9).findViewById(R.id.vote_down_button).isEnabled());
    }

    @Test
    public void theFeedLoadsAgainWhenReopenedAfterItsLastPage() {
        openFeed();
        // Waiting for all 14 posts ensures the last page is loaded before the feed is opened a
        // second time.
        waitFor("the last page", () -> models().size() == 14);
        // A second activity is built, and openFeed must again see post 4 laid out, so the new feed
        // must not treat itself as already past its last page.
        openFeed();
    }

    @Test
    public void likeRollsBackOnAnError() {
        openFeed();
        signIn();
        int before = model(4).getLikeCount();
        // Only the like service url is broken, so the feed keeps working while the like request
        // fails.
        Tv3App.config.getNetworkUrls().setLikeService("/api/unreachable");
        tap(card(4).findViewById(R.id.like_layout));
        waitFor("the error toast", () -> "Сервис временно недоступен, попробуйте позже".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(model(4).getIsLiked());
        assertEquals(before, model(4).getLikeCount());
        // The count view shows an empty string for zero likes, so the expected text depends on the
        // earlier count: 0 gives "" and 3 gives "3".
        assertEquals(before == 0 ? "" : String.valueOf(before), text(card(4), R.id.like_count_text_view));
    }

    @Test
    public void aSecondVoteOnTheSamePollIsRefusedAndTheFirstStaysMarked() {
        openFeed();
        // Poll 10 accepts the first vote with its completion text but leaves the down button
        // enabled.
        tap(card(10).findViewById(R.id.vote_up_button));
        waitFor("the first vote", () -> card(10).findViewById(R.id.vote_accept_text).isShown());

        View down = card(10).findViewById(R.id.vote_down_button);
        assertTrue(down.isEnabled());
        tap(down);
        waitFor("the refusal", () -> "Вы уже голосовали в этом опросе".equals(ShadowToast.getTextOfLatestToast()));
        // The server's refusal must leave the marks as they were: up stays disabled as the chosen
        // option, and down stays enabled.
        assertFalse(card(10).findViewById(R.id.vote_up_button).isEnabled());
        assertTrue(card(10).findViewById(R.id.vote_down_button).isEnabled());
    }
}
