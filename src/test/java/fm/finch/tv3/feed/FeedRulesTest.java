package fm.finch.tv3.feed;

import android.view.View;

import com.google.gson.Gson;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.ui.screens.main.MainFragmentView;
import fm.finch.tv3.ui.screens.main.MainPresenter;
import fm.finch.tv3.ui.screens.main.models.FeedResponse;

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

/** The rules the feed's jobs rest on: paging, the like's rollback and a second vote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h9000dp")
public class FeedRulesTest extends FeedHarness {

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, java.util.function.Function<Object[], Object> answer, String method) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, m, args) -> m.getName().equals(method) ? answer.apply(args) : null);
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        Gson gson = new Gson();
        Iterator<FeedResponse> pages = Arrays.asList(
                gson.fromJson("{\"to\":1,\"last\":false,\"list\":[{\"id\":1,\"text\":\"a\"}]}", FeedResponse.class),
                gson.fromJson("{\"to\":2,\"last\":true,\"list\":[{\"id\":2,\"text\":\"b\"}]}", FeedResponse.class)).iterator();
        List<Object> requested = new ArrayList<>();
        DataRepository repository = fake(DataRepository.class, args -> {
            requested.add(args[0]);
            return Observable.just(pages.next());
        }, "getContentResponse");
        MainPresenter presenter = new MainPresenter(repository);
        presenter.create("/api/feed", "none");
        presenter.setView(fake(MainFragmentView.class, args -> null, ""));

        presenter.controlPost(Observable.just(10, 11, 12, 13));
        assertEquals(Arrays.asList(null, 1L), requested);
    }

    @Test
    public void theFeedLoadsAgainWhenReopenedAfterItsLastPage() {
        openFeed();
        waitFor("the last page", () -> models().size() == 14);
        openFeed();
    }

    @Test
    public void likeRollsBackOnAnError() {
        openFeed();
        signIn();
        int before = model(4).getLikeCount();
        Tv3App.config.getNetworkUrls().setLikeService("/api/unreachable");
        tap(card(4).findViewById(R.id.like_layout));
        waitFor("the error toast", () -> "Сервис временно недоступен, попробуйте позже".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(model(4).getIsLiked());
        assertEquals(before, model(4).getLikeCount());
        assertEquals(before == 0 ? "" : String.valueOf(before), text(card(4), R.id.like_count_text_view));
    }

    @Test
    public void aSecondVoteOnTheSamePollIsRefusedAndTheFirstStaysMarked() {
        openFeed();
        tap(card(10).findViewById(R.id.vote_up_button));
        waitFor("the first vote", () -> card(10).findViewById(R.id.vote_accept_text).isShown());

        View down = card(10).findViewById(R.id.vote_down_button);
        assertTrue(down.isEnabled());
        tap(down);
        waitFor("the refusal", () -> "Вы уже голосовали в этом опросе".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card(10).findViewById(R.id.vote_up_button).isEnabled());
        assertTrue(card(10).findViewById(R.id.vote_down_button).isEnabled());
    }
}
