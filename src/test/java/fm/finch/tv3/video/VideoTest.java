/*
 * Robolectric tests of the video section: the video screen with its new, best and show rows,
 * search, the Episode screen with its seasons and likes, and episode comments. Most tests start
 * MainActivity against a BackendServer and move through the UI from the drawer or through
 * Navigator. Each asynchronous result is awaited with AppDriver.idleUntil. Paging tests instead
 * drive VideoPresenter and EpisodePresenter directly, with Proxy repositories that count or record
 * calls. Signed-in tests log in through LoginRepositoryImpl, store the token in
 * SharedPreferencesWorker and set Tv3App.currentProfile. tearDown resets currentProfile to null
 * along with the episode component. The backend helpers turn an Observable into its first value by
 * subscribing and polling, so setup calls read as blocking ones.
 */
package fm.finch.tv3.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Injector;
import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.ApiCreator;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.data.repository.DataRepositoryImpl;
import fm.finch.tv3.data.repository.LoginRepositoryImpl;
import fm.finch.tv3.data.repository.UserRepositoryImpl;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn;
import fm.finch.tv3.ui.screens.detail.model.CommentModel;
import fm.finch.tv3.ui.screens.videos.VideoAdapter;
import fm.finch.tv3.ui.screens.videos.VideoFragment;
import fm.finch.tv3.ui.screens.videos.VideoPresenter;
import fm.finch.tv3.ui.screens.videos.episode.Episode;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeAdapter;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeComment;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeCommentBuilder;
import fm.finch.tv3.ui.screens.videos.episode.EpisodePresenter;
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem;
import fm.finch.tv3.ui.screens.videos.models.EpisodeItemViewModel;
import fm.finch.tv3.ui.screens.videos.views.EpisodeInfoViewImpl;
import fm.finch.tv3.ui.screens.videos.views.EpisodeViewImpl;
import fm.finch.tv3.ui.views.CustomTransactionAnimation;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.Observable;
import rx.Single;
import rx.subjects.PublishSubject;
import tv3backend.BackendServer;

/**
 * The video section against the backend stand-in: show 1 has season 1 (episodes 1001-1012) and
 * season 2 (1013-1018); episode 1005 has 9 likes, 1001 has 7 likes and one comment by Мария.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private BackendServer backend;
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        backend = AppDriver.backend();
        main = AppDriver.start();
        activity = main.get();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        // Clears the episode component so the next test builds its Episode screen fresh.
        // currentProfile is reset so a signed-in test cannot hide the sign-in dialog another test
        // expects.
        Injector.Companion.getInstance().clearEpisodeComponent();
        Tv3App.currentProfile = null;
        if (backend != null) backend.stop();
    }

    @Test
    public void videoEntryShowsNewBestAndShowsPagesOnScrollRefreshesAndShowsTheError() {
        VideoFragment fragment = openVideo();
        assertEquals("Видео", AppDriver.title(activity));
        VideoAdapter adapter = adapter(fragment);
        // The first answer brings five new videos, four best ones in the server's order and the
        // first ten shows.
        assertEquals(5, adapter.getNewVideos().size());
        assertEquals(Arrays.asList(1005L, 1001L, 1020L, 1002L), ids(adapter.getBestVideos()));
        assertEquals(10, adapter.getShows().size());
        List<String> notified = new ArrayList<>();
        // Records the adapter's insert and change notifications, to check that later pages are
        // appended at the right positions rather than redrawn.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { notified.add("inserted " + start + "+" + count); }
            @Override public void onItemRangeChanged(int start, int count) { notified.add("changed " + start + "+" + count); }
        });

        // Two scrolls to the end bring pages two and three: ten more shows and then five, for 25
        // in all.
        for (int shows : new int[]{20, 25}) {
            fragment.videoRecyclerView.scrollBy(0, 100_000);
            AppDriver.idleUntil(shows + " shows", () -> adapter.getShows().size() == shows);
        }
        // Shows sit below the three header rows.
        assertEquals(Arrays.asList("inserted 13+10", "inserted 23+5"), notified);

        // The refresh replaces the adapter, so waiting for a different instance shows the reload
        // has finished, back to the first ten shows.
        refresh(fragment.swipeRefreshLayout);
        AppDriver.idleUntil("the first page again", () -> adapter(fragment) != adapter);
        assertEquals(10, adapter(fragment).getShows().size());

        // With the server stopped, the refresh fails: the list is hidden and the error text shown.
        // Setting backend to null keeps tearDown from stopping it again.
        backend.stop();
        backend = null;
        refresh(fragment.swipeRefreshLayout);
        AppDriver.idleUntil("the error text", () -> fragment.errorTextView.getVisibility() == View.VISIBLE);
        assertEquals("Не удалось загрузить данные", fragment.errorTextView.getText().toString());
        assertEquals(View.GONE, fragment.videoRecyclerView.getVisibility());
    }

    @Test
    public void videoPagingStopsAtTheLastPage() {
        DataRepository real = new DataRepositoryImpl(ApiCreator.getDataApi());
        int[] calls = {0}, answers = {0};
        // Counts getVideos calls when they are made and answers when they are delivered, so a
        // request that never answers still shows up in calls.
        DataRepository counting = (DataRepository) Proxy.newProxyInstance(DataRepository.class.getClassLoader(),
                new Class<?>[]{DataRepository.class}, (proxy, method, args) -> {
                    Object result = method.invoke(real, args);
                    if (!method.getName().equals("getVideos")) return result;
                    calls[0]++;
                    return ((Observable<?>) result).doOnNext(v -> answers[0]++);
                });
        VideoPresenter presenter = new VideoPresenter(counting);
        PublishSubject<Integer> scroll = PublishSubject.create();
        presenter.viewCreated();
        presenter.controlItems(scroll);
        AppDriver.idleUntil("page 1", () -> answers[0] == 1);
        // Positions 13 and 23 are the last rows of the 13-row and 23-row lists (three headers plus
        // ten or twenty shows), and each asks for the next page.
        scroll.onNext(13);
        AppDriver.idleUntil("page 2", () -> answers[0] == 2);
        scroll.onNext(23);
        AppDriver.idleUntil("page 3, the last", () -> answers[0] == 3);

        // After page three, the last one, scroll events at 28 and 30 must ask for nothing more.
        // The always-true wait lets pending work run before calls is checked to still be 3.
        scroll.onNext(28);
        scroll.onNext(30);
        AppDriver.idleUntil("a moment", () -> true);
        assertEquals(3, calls[0]);
    }

    @Test
    public void aScrollWhileAPageLoadsAsksForNoPageTwice() {
        List<Object> videoFroms = new ArrayList<>(), videoPages = new ArrayList<>();
        List<Object> episodeFroms = new ArrayList<>(), episodePages = new ArrayList<>();
        // The recording proxies log the paging argument of each call, index 0 for getVideos and
        // index 3 for getEpisodes, and each answer received.
        VideoPresenter videos = new VideoPresenter(recording("getVideos", 0, videoFroms, videoPages));
        EpisodePresenter episodes = new EpisodePresenter(recording("getEpisodes", 3, episodeFroms, episodePages));
        PublishSubject<Integer> videoScroll = PublishSubject.create(), episodeScroll = PublishSubject.create();
        videos.viewCreated();
        videos.controlItems(videoScroll);
        episodes.tabSelected(101);
        episodes.controlItems(episodeScroll);
        AppDriver.idleUntil("the first pages", () -> videoPages.size() == 1 && episodePages.size() == 1);

        // Two scroll events reach each presenter while its second page is still loading, and each
        // presenter must ask only once. The paging arguments are therefore null for the first page
        // and then 10: a String for videos and a Long for episodes.
        videoScroll.onNext(13);
        videoScroll.onNext(14);
        episodeScroll.onNext(11);
        episodeScroll.onNext(12);
        AppDriver.idleUntil("the second pages", () -> videoPages.size() >= 2 && episodePages.size() >= 2);
        assertEquals(Arrays.asList(null, "10"), videoFroms);
        assertEquals(Arrays.asList(null, 10L), episodeFroms);
    }

    @Test
    public void searchAsksOnceForANewQueryAndShowsItsFailure() throws Exception {
        openSearch();
        EditText query = activity.findViewById(R.id.search_edit_text);
        RecyclerView hits = search().getView().findViewById(R.id.search_recycler_view);
        View error = search().getView().findViewById(R.id.error_text_view);

        query.setText("Слепая");
        Thread.sleep(1000); // its first page is back but not yet handed to the main thread
        // The presenter is read by reflection and its private onLoadMore is called in the gap
        // after the first page has returned but before it is handed over. The count must still end
        // at exactly three hits.
        Object presenter = field(search(), "presenter");
        Method onLoadMore = presenter.getClass().getDeclaredMethod("onLoadMore");
        onLoadMore.setAccessible(true);
        onLoadMore.invoke(presenter); // what the list's end does meanwhile
        AppDriver.idleUntil("the hits", () -> hits.getAdapter().getItemCount() >= 3);
        // The always-true wait lets any further queued work run before the count is checked.
        AppDriver.idleUntil("a moment", () -> true);
        assertEquals(3, hits.getAdapter().getItemCount());

        // With the server stopped, a new query fails: the error view shows and the earlier hits
        // are cleared to zero.
        backend.stop();
        backend = null;
        query.setText("Гадалка");
        AppDriver.idleUntil("the error text", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(0, hits.getAdapter().getItemCount());
    }

    @Test
    public void searchListsHitsPagesClearsShowsTheErrorAndOpensTheEpisode() {
        openSearch();
        EditText query = activity.findViewById(R.id.search_edit_text);
        RecyclerView hits = search().getView().findViewById(R.id.search_recycler_view);
        View error = search().getView().findViewById(R.id.error_text_view);

        query.setText("Гадалка");
        // The first page holds ten hits, and scrolling to the end brings the other nine, for 19.
        AppDriver.idleUntil("the first ten hits", () -> hits.getAdapter().getItemCount() >= 10);
        assertTrue(AppDriver.texts(hits).get(0).contains("Гадалка"));
        hits.scrollBy(0, 100_000);
        AppDriver.idleUntil("all 19 hits", () -> hits.getAdapter().getItemCount() == 19);

        // An empty query clears the list without showing the error.
        query.setText("");
        AppDriver.idleUntil("an empty list", () -> hits.getAdapter().getItemCount() == 0);
        assertEquals(View.GONE, error.getVisibility());

        // A query with no hits shows the error view.
        query.setText("нет такого");
        AppDriver.idleUntil("the error text", () -> error.getVisibility() == View.VISIBLE);

        query.setText("Серия 12");
        // Also waiting for the error view to hide makes sure the single hit belongs to the new
        // query. Tapping it opens the Episode screen, which loads that episode's player URL.
        AppDriver.idleUntil("one hit", () -> error.getVisibility() == View.GONE && hits.getAdapter().getItemCount() == 1);
        hits.getChildAt(0).performClick();
        Episode episode = shownEpisode();
        assertTrue(playing(episode).contains("/player/rt1012"));
    }

    @Test
    public void showTileOpensTheEpisodeScreenWhereTabsAndEpisodesSwitchAndRotationGoesFullScreen() {
        VideoFragment fragment = openVideo();
        // Position 3 is the first show row after the three header rows, and clicking its image
        // opens that show's Episode screen.
        fragment.videoRecyclerView.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.video_project_image_view).performClick();
        Episode episode = shownEpisode();
        // Opening a show starts on tab position 1 with episode 1013 playing and episodes 1013 to
        // 1018 listed.
        assertTrue(playing(episode).contains("/player/rt1013"));
        assertEquals(range(1013, 1018), ids(episodes(episode).getEpisodes()));
        assertEquals("16+", info(episode).txtAge.getText().toString());
        assertEquals(1, info(episode).tabLayout.getSelectedTabPosition());

        ((EpisodeViewImpl) AppDriver.row(episode.recyclerView, 2)).rootView.performClick();
        AppDriver.idleUntil("episode 1014", () -> playing(episode).contains("/player/rt1014"));
        assertEquals(1014L, episodes(episode).getPlayedEpisode().getId());

        // Selecting tab 0 switches to season 1; the wait reads the adapter's season number.
        info(episode).tabLayout.getTabAt(0).select();
        AppDriver.idleUntil("season 1", () -> episodes(episode).getCurrentSeasonNumber() == 1);

        // Landscape qualifiers plus a configuration change hide the episode list, and portrait
        // brings it back.
        RuntimeEnvironment.setQualifiers("+land");
        main.configurationChange();
        assertEquals(View.GONE, episode.recyclerView.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        main.configurationChange();
        assertEquals(View.VISIBLE, episode.recyclerView.getVisibility());
    }

    @Test
    public void switchingSeasonReplacesTheListAndPagesInThatSeasonAlsoAfterAFailedPage() throws Exception {
        Episode episode = openEpisode(project(1));
        info(episode).tabLayout.getTabAt(0).select();
        AppDriver.idleUntil("season 1's first page", () -> ids(episodes(episode).getEpisodes()).equals(range(1001, 1010)));

        // With the server stopped, the next page fails and a toast appears. A new server is then
        // started, and a small upward scroll produces another scroll event. The retried paging
        // must stay in season 1, giving 1001 to 1012.
        backend.stop();
        episode.recyclerView.scrollBy(0, 100_000);
        AppDriver.idleUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.connection_error_occurred), ShadowToast.getTextOfLatestToast());
        backend = AppDriver.backend();
        episode.recyclerView.scrollBy(0, -100);
        AppDriver.idleUntil("season 1's rest", () -> ids(episodes(episode).getEpisodes()).equals(range(1001, 1012)));
    }

    @Test
    public void likeTogglesWithTheServersCount() {
        signIn();
        VideoFragment fragment = openVideo();
        // Adapter position 1 is the best row, and its first tile is episode 1005.
        View bestRow = fragment.videoRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        RecyclerView tiles = bestRow.findViewById(R.id.new_video_recycler_view);
        AppDriver.idleUntil("the best tiles", () -> tiles.getChildCount() > 0);
        tiles.getChildAt(0).findViewById(R.id.root_frame_layout).performClick();
        Episode episode = shownEpisode();
        assertTrue(playing(episode).contains("/player/rt1005"));
        EpisodeInfoViewImpl info = info(episode);
        assertEquals("9", info.txtLikeCount.getText().toString());

        // Each click toggles the like. The wait checks both the played episode's flag and the
        // count the screen shows: 9 to 10, then back to 9.
        info.likeLayout.performClick();
        AppDriver.idleUntil("10 likes", () -> episodes(episode).getPlayedEpisode().isLiked()
                && "10".equals(info.txtLikeCount.getText().toString()));
        info.likeLayout.performClick();
        AppDriver.idleUntil("9 likes", () -> !episodes(episode).getPlayedEpisode().isLiked()
                && "9".equals(info.txtLikeCount.getText().toString()));
    }

    @Test
    public void likeRollsBackWithAToastWhenTheServerFails() {
        signIn();
        Episode episode = openEpisode(episode(1005));
        // With the server down, the like click must roll back to 9 and unliked, with the
        // connection-error toast.
        backend.stop();
        backend = null;
        info(episode).likeLayout.performClick();
        AppDriver.idleUntil("the toast", () -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(activity.getString(R.string.connection_error_occurred), ShadowToast.getTextOfLatestToast());
        assertEquals("9", info(episode).txtLikeCount.getText().toString());
        assertTrue(!episodes(episode).getPlayedEpisode().isLiked());
    }

    @Test
    public void likeWithoutSignInOffersTheSignInDialog() {
        // Without signIn, currentProfile is null, so the like click brings the sign-in dialog and
        // the count stays 9.
        Episode episode = openEpisode(episode(1005));
        info(episode).likeLayout.performClick();
        answerSignInDialog();
        assertEquals("9", info(episode).txtLikeCount.getText().toString());
    }

    @Test
    public void commentsSendReplyAndDeleteWhileTheEpisodeCountFollows() {
        signIn();
        Episode episode = openEpisode(episode(1001));
        EpisodeInfoViewImpl info = info(episode);
        // The comment layout opens the comments screen; shownComments(1) waits until the existing
        // comment has loaded.
        info.commentLayout.performClick();
        EpisodeComment comments = shownComments(1);
        assertEquals("Отличная серия", comments.getAdapter().getCommentModels().get(0).getText());

        // Sending adds a second comment, and the episode's comment count follows to 2.
        send(comments, "Моя реплика");
        AppDriver.idleUntil("the sent comment", () -> comments.getAdapter().getCommentModels().size() == 2);
        assertEquals("2", info.txtCommentCount.getText().toString());

        // The reply link on the first row fills the field with its author's name and a comma. The
        // sent reply must carry that author as parent name and 3 as parent id.
        AppDriver.row(comments.recyclerView, 0).findViewById(R.id.txt_comment_answer).performClick();
        assertEquals("Мария, ", comments.edtComment.getText().toString());
        send(comments, "Мария, согласен");
        AppDriver.idleUntil("the reply", () -> comments.getAdapter().getCommentModels().size() == 3);
        CommentModel reply = comments.getAdapter().getCommentModels().get(2);
        assertEquals("Мария", reply.getParentName());
        assertEquals(Long.valueOf(3), reply.getParentId());

        // Row 2 is the reply. Deleting it brings the list back to two comments and keeps the count
        // at 2.
        AppDriver.row(comments.recyclerView, 2).findViewById(R.id.img_delete_comment).performClick();
        AppDriver.idleUntil("the deleted reply", () -> comments.getAdapter().getCommentModels().size() == 2);
        assertEquals("2", info.txtCommentCount.getText().toString());
    }

    @Test
    public void commentsLoadOlderOnesAndRefresh() throws Exception {
        String token = signIn();
        // Eleven comments are posted straight through the repository. The screen loads the newest
        // ten, oldest first, so comment 2 sits at index 0 and a load-more row is shown.
        for (int i = 1; i <= 11; i++) post(token, 1002, "Комментарий " + i);
        EpisodeComment comments = openComments(1002);
        AppDriver.idleUntil("the newest ten", () -> comments.getAdapter().getCommentModels().size() == 10);
        assertTrue(comments.getAdapter().isShowLoadMoreView());
        assertEquals("Комментарий 2", comments.getAdapter().getCommentModels().get(0).getText());

        // Position 0 holds the load-more row. Its link fetches the older comment, eleven in all,
        // after which the row is gone.
        comments.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_last_comments).performClick();
        AppDriver.idleUntil("the oldest one", () -> comments.getAdapter().getCommentModels().size() == 11);
        AppDriver.assertNumbered("Комментарий ", 11, AppDriver.rowTexts(comments.recyclerView, R.id.txt_content));
        assertTrue(!comments.getAdapter().isShowLoadMoreView());

        // After one more post, a refresh reloads the newest ten: the new comment is last and
        // load-more shows again.
        post(token, 1002, "Новый");
        refresh(comments.swipeRefreshLayout);
        AppDriver.idleUntil("the newest ten again", () -> comments.getAdapter().getCommentModels().size() == 10);
        assertEquals("Новый", comments.getAdapter().getCommentModels().get(9).getText());
        assertTrue(comments.getAdapter().isShowLoadMoreView());
    }

    @Test
    public void sendingWithoutSignInOffersTheSignInDialog() {
        EpisodeComment comments = openComments(1001);
        // Sending without a profile opens the sign-in dialog instead.
        send(comments, "Привет");
        answerSignInDialog();
    }

    // ---- screens ----

    private void openSearch() {
        openVideo();
        activity.findViewById(R.id.action_search).performClick();
        // Waits for the fragment's view too, since the search tests look up their views inside it.
        AppDriver.idleUntil("the search screen", () -> search() != null && search().getView() != null);
    }

    private VideoFragment openVideo() {
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler);
        // Clicks each laid-out drawer row whose text is the video title.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView text = drawer.getChildAt(i).findViewById(R.id.drawer_item_text_view);
            if (text != null && text.getText().toString().equals("Видео")) drawer.getChildAt(i).performClick();
        }
        AppDriver.idleUntil("the video screen", () -> activity.getBaseFragment() instanceof VideoFragment);
        VideoFragment fragment = (VideoFragment) activity.getBaseFragment();
        // Waiting for the holder at position 3 means the first show row is laid out, and tests
        // click it.
        AppDriver.idleUntil("the shows", () -> adapter(fragment) != null
                && fragment.videoRecyclerView.findViewHolderForAdapterPosition(3) != null);
        return fragment;
    }

    private static VideoAdapter adapter(VideoFragment fragment) {
        return (VideoAdapter) fragment.videoRecyclerView.getAdapter();
    }

    private Fragment search() {
        return activity.getSupportFragmentManager().findFragmentByTag("SearchFragmentTag");
    }

    private Episode openEpisode(fm.finch.tv3.ui.screens.videos.models.TransportVideoItem item) {
        Navigator.getInstance().openEpisode(item);
        return shownEpisode();
    }

    private Episode shownEpisode() {
        AppDriver.idleUntil("the episode screen", () -> activity.getBaseFragment() instanceof Episode);
        Episode episode = (Episode) activity.getBaseFragment();
        // Position 1 is the first episode row, so its holder means the episode list has loaded.
        AppDriver.idleUntil("the episode list", () -> episode.recyclerView.findViewHolderForAdapterPosition(1) != null);
        return episode;
    }

    private static EpisodeItem episode(long id) {
        // An EpisodeItem carrying just the id, with zero or null for every other argument.
        return new EpisodeItem(null, 0, null, 0, 0, id, 0, null);
    }

    private static fm.finch.tv3.ui.screens.videos.models.ProjectItem project(long showId) {
        return new fm.finch.tv3.ui.screens.videos.models.ProjectItem(null, null, showId);
    }

    private static EpisodeAdapter episodes(Episode episode) {
        return (EpisodeAdapter) episode.recyclerView.getAdapter();
    }

    private static EpisodeInfoViewImpl info(Episode episode) {
        // The info view is the RecyclerView row at adapter position 0.
        return (EpisodeInfoViewImpl) episode.recyclerView.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String playing(Episode episode) {
        // The last URL loaded into the episode WebView shows which episode plays. String.valueOf
        // turns null into "null", so contains checks on it do not throw.
        return String.valueOf(shadowOf(episode.webView).getLastLoadedUrl());
    }

    private EpisodeComment openComments(long entityId) {
        Navigator.getInstance().setFragment(EpisodeCommentBuilder.newEpisodeComment(entityId, "Серия"), true,
                CustomTransactionAnimation.FADE_IN, false, true);
        return shownComments(0);
    }

    private EpisodeComment shownComments(int atLeast) {
        AppDriver.idleUntil("the comments screen", () -> activity.getBaseFragment() instanceof EpisodeComment);
        EpisodeComment comments = (EpisodeComment) activity.getBaseFragment();
        AppDriver.idleUntil("the comments", () -> comments.recyclerView.getAdapter() != null
                && comments.getAdapter().getCommentModels().size() >= atLeast);
        return comments;
    }

    private static void send(EpisodeComment comments, String text) {
        comments.edtComment.setText(text);
        comments.sendView.performClick();
    }

    private void answerSignInDialog() {
        // Waits for a showing dialog, checks that its message asks to sign in, presses the
        // positive button and expects the SignIn fragment.
        AppDriver.idleUntil("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Авторизоваться?"));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idleUntil("the sign-in screen", () -> activity.getBaseFragment() instanceof SignIn);
    }

    /** What a pull on the refresh layout does. */
    private static void refresh(SwipeRefreshLayout layout) {
        try {
            // Reads SwipeRefreshLayout's private mListener field and calls its onRefresh, as a
            // pull gesture would. A reflection failure becomes an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    // ---- backend ----

    private String signIn() {
        // The token is returned so tests can post comments directly with it.
        String token = await(new LoginRepositoryImpl(ApiCreator.getLoginApi()).login("user@example.com", "secret12")).getToken();
        SharedPreferencesWorker.getInstance().putToken(token);
        Tv3App.currentProfile = await(new UserRepositoryImpl(ApiCreator.getUserApi()).getProfile());
        return token;
    }

    private static void post(String token, long entityId, String text) {
        // sendComment returns a Single, so it is turned into an Observable for await. The last two
        // arguments are passed as null.
        await(new DataRepositoryImpl(ApiCreator.getDataApi()).sendComment(token, entityId, text, null, null).toObservable());
    }

    private static <T> T await(Observable<T> observable) {
        List<T> values = new ArrayList<>();
        Throwable[] error = new Throwable[1];
        // Subscribes once and polls until a value or an error arrives. An error fails the test;
        // otherwise only the first value is returned.
        observable.subscribe(values::add, e -> error[0] = e);
        AppDriver.idleUntil("the answer", () -> !values.isEmpty() || error[0] != null);
        if (error[0] != null) throw new AssertionError(error[0]);
        return values.get(0);
    }

    /** The app's repository; each call of the named method adds its from argument to froms and its answer to answers. */
    private static DataRepository recording(String name, int fromArg, List<Object> froms, List<Object> answers) {
        DataRepository real = new DataRepositoryImpl(ApiCreator.getDataApi());
        return (DataRepository) Proxy.newProxyInstance(DataRepository.class.getClassLoader(),
                new Class<?>[]{DataRepository.class}, (proxy, method, args) -> {
                    Object result = method.invoke(real, args);
                    if (!method.getName().equals(name)) return result;
                    // The paging argument is logged when the call is made, before anyone
                    // subscribes. A Single's answer is logged on success, an Observable's on each
                    // emission.
                    froms.add(args[fromArg]);
                    return result instanceof Single ? ((Single<?>) result).doOnSuccess(answers::add)
                            : ((Observable<?>) result).doOnNext(answers::add);
                });
    }

    private static List<Long> ids(List<?> items) {
        List<Long> ids = new ArrayList<>();
        for (Object item : items) {
            // Items must be EpisodeItem or EpisodeItemViewModel; anything else throws
            // ClassCastException.
            ids.add(item instanceof EpisodeItem ? ((EpisodeItem) item).getId() : ((EpisodeItemViewModel) item).getId());
        }
        return ids;
    }

    private static List<Long> range(long from, long to) {
        List<Long> ids = new ArrayList<>();
        // Both ends are included, so range(1013, 1018) gives six ids.
        for (long id = from; id <= to; id++) ids.add(id);
        return ids;
    }
}
