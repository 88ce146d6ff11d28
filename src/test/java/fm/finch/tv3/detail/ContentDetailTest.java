/*
 * Drives the post detail screen inside MainActivity, started signed in or signed out through
 * DetailTestSupport. Most tests open a post as its feed card does: through Navigator, with a model
 * built from the server's feed item and a listener that records each comment count reported back
 * in cardCounts. Assertions then read the fragment's adapter models, find rows by their visible
 * text, click views and idle the main looper after each step. Server changes made behind the
 * screen show up only after pullToRefresh.
 */
package fm.finch.tv3.detail;

import static fm.finch.tv3.detail.DetailTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn;
import fm.finch.tv3.ui.screens.detail.ContentDetailActivity;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment;
import fm.finch.tv3.ui.screens.detail.model.CommentModel;
import fm.finch.tv3.ui.screens.main.models.Comment;
import fm.finch.tv3.ui.screens.main.models.Feed;
import fm.finch.tv3.ui.screens.main.views.contentViews.BaseContentView;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContentDetailTest {
    private MainActivity activity;
    private ContentDetailFragment detail;
    /** The comment counts the card is told about. */
    private final List<Integer> cardCounts = new ArrayList<>();

    @Before
    public void setUp() {
        // SCROLL_REVERSED is a static flag that outlives a test, so each test starts with it off.
        ContentDetailFragment.Companion.setSCROLL_REVERSED(false);
    }

    @After
    public void tearDown() {
        DetailTestSupport.tearDown();
    }

    /** Opens the post as its card does, with the card's model and change listener. */
    private void open(long id) {
        // Each time the detail reports a change, the listener records the model's comment count.
        // The last entry is what the card would now show.
        Navigator.getInstance().openContentDetail(activity, card(id), (model, full) -> cardCounts.add(model.getCommentCount()));
        idle();
        detail = shown(activity);
    }

    /** The card's model of the post. */
    private static BaseContentModel card(long id) {
        Feed feed = data().getFeedItem(id, "post", SharedPreferencesWorker.getInstance().getToken()).toBlocking().value();
        // The card's comment entry starts as not commented, with the count the server gives.
        return new BaseContentModel(feed, feed.getLike(), new Comment(id, feed.getComments().getCount(), false), feed.getFavorite());
    }

    private List<CommentModel> comments() {
        return detail.getAdapter().getCommentModels();
    }

    private CommentModel lastComment() {
        // Throws when the list is empty; callers only use it on posts with comments.
        return comments().get(comments().size() - 1);
    }

    private int lastCardCount() {
        return cardCounts.get(cardCounts.size() - 1);
    }

    private View commentRow(String text) {
        return row(detail.recyclerView, text);
    }

    private void click(View view) {
        view.performClick();
        idle();
    }

    private void send(String text) {
        detail.edtComment.setText(text);
        click(detail.sendview);
    }

    private void pullToRefresh() throws Exception {
        pull(detail.swipeRefreshLayout);
    }

    /**
     * Fails unless a dialog exists and is showing, then casts it to the support AlertDialog.
     */
    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void detailShowsThePostThenItsCommentsLoadsEarlierOnesAndRefreshes() throws Exception {
        activity = launch(false);
        open(5);
        assertEquals("Фото со съёмок", AppDriver.title(activity));
        assertTrue(detail.recyclerView.getChildAt(0) instanceof BaseContentView);
        // Post 5 has twelve comments. The first load shows the newest ten, 3 to 12, and leaves 1
        // and 2 behind the earlier-comments row.
        assertEquals(10, comments().size());
        assertEquals("Комментарий 3", comments().get(0).getText());
        assertEquals("Комментарий 12", lastComment().getText());

        // Tapping that row's link loads the remaining two, giving 12.
        click(commentRow("Показать предыдущие комментарии").findViewById(R.id.txt_last_comments));
        assertEquals(12, comments().size());
        AppDriver.assertNumbered("Комментарий ", 12, AppDriver.rowTexts(detail.recyclerView, R.id.txt_content));
        // With every comment loaded, the earlier-comments row is gone.
        assertFalse(detail.getAdapter().isShowLoadMoreView());

        // The comment is posted as another user through the repository, not the screen, so only
        // the refresh can show it.
        data().sendComment(token(MARIA, MARIA_PASS), 5, "Свежий комментарий", null, null).toBlocking().value();
        pullToRefresh();
        assertEquals("Свежий комментарий", lastComment().getText());
        // The card hears 13, the twelve comments plus the new one.
        assertEquals(13, lastCardCount());
    }

    @Test
    public void theDetailActivityShowsThePostOfItsIntent() {
        activity = launch(false);
        // The intent carries the card model of post 4, whose two comments the activity's fragment
        // in main_frame loads.
        ContentDetailActivity screen = Robolectric.buildActivity(ContentDetailActivity.class,
                ContentDetailActivity.getActivityIntent(activity, card(4))).setup().get();
        idle();
        detail = (ContentDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertEquals(2, comments().size());
        assertTrue(contains(commentRow("Жду не дождусь!"), "Мария"));
    }

    @Test
    public void openingFromTheCardsCommentButtonShowsTheComments() {
        activity = launch(false);
        ContentDetailFragment.Companion.setSCROLL_REVERSED(true); // as the card's comment button sets it
        open(5);
        LinearLayoutManager layout = (LinearLayoutManager) detail.recyclerView.getLayoutManager();
        // With the flag set, the list opens scrolled to its end: the last visible position is the
        // adapter's last.
        assertEquals(detail.getAdapter().getItemCount() - 1, layout.findLastVisibleItemPosition());
    }

    @Test
    public void signedInUserCommentsRepliesDeletesAndLikes() {
        activity = launch(true);
        open(4);
        send("Отличная новость");
        assertEquals("Отличная новость", lastComment().getText());
        assertEquals("Иван", lastComment().getAuthorName());
        // Post 4 had two comments, so the card now shows 3.
        assertEquals(3, lastCardCount());
        // The input is emptied after a successful send.
        assertEquals("", detail.edtComment.getText().toString());

        click(commentRow("Жду не дождусь!").findViewById(R.id.txt_comment_answer));
        // Reply prefills the parent author's name followed by a comma and space.
        assertEquals("Мария, ", detail.edtComment.getText().toString());
        detail.edtComment.append("согласен");
        click(detail.sendview);
        // The name prefix is stripped from the stored text and kept as the parent name.
        assertEquals("согласен", lastComment().getText());
        assertEquals("Мария", lastComment().getParentName());
        // The row shows the author, two spaces, then the parent name and the text.
        assertTrue(contains(commentRow("согласен"), "Иван  Мария, согласен"));

        click(commentRow("Отличная новость").findViewById(R.id.img_delete_comment));
        for (CommentModel comment : comments()) assertNotEquals("Отличная новость", comment.getText());
        // Two sends brought the count to 4; deleting one brings the card back to 2 + 2 - 1 = 3.
        assertEquals(3, lastCardCount());

        View maria = commentRow("Жду не дождусь!");
        click(maria.findViewById(R.id.img_like));
        assertEquals("1", ((TextView) maria.findViewById(R.id.txt_like_count)).getText().toString());
    }

    @Test
    public void aFailedSendOffersARetry() {
        activity = launch(true);
        open(4);
        // With the server down, the send fails and offers a retry dialog without adding a comment.
        server.stop();
        send("Со второй попытки");
        AlertDialog dialog = latestDialog();
        assertEquals("Проверьте подключение к интернету", message(dialog));
        assertEquals(2, comments().size());

        startServer();
        signIn(USER, USER_PASS); // the restarted stand-in forgot the session
        // The positive button retries the same text, which now succeeds.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Со второй попытки", lastComment().getText());
    }

    @Test
    public void theReplyNamesItsParentOnlyWhileTheTextStartsWithTheName() throws Exception {
        activity = launch(true);
        open(4);
        click(commentRow("Жду не дождусь!").findViewById(R.id.txt_comment_answer));
        // The text still begins with "Мария, ", so the reply keeps its parent.
        send("Мария, верно");
        pullToRefresh();
        assertEquals(Long.valueOf(1), lastComment().getParentId()); // as the server keeps it
        assertEquals("Мария", lastComment().getParentName());

        click(commentRow("Жду не дождусь!").findViewById(R.id.txt_comment_answer));
        // The prefill is replaced by text without the name, so the comment is sent without a
        // parent.
        send("Просто комментарий");
        pullToRefresh();
        assertEquals("Просто комментарий", lastComment().getText());
        assertNull(lastComment().getParentId());
    }

    @Test
    public void onlyOnesOwnCommentsCanBeDeleted() {
        activity = launch(true);
        open(4);
        // "Я тоже." is the signed-in user's own comment, so only it shows the delete icon.
        assertEquals(View.VISIBLE, commentRow("Я тоже.").findViewById(R.id.img_delete_comment).getVisibility());
        assertEquals(View.GONE, commentRow("Жду не дождусь!").findViewById(R.id.img_delete_comment).getVisibility());
    }

    @Test
    public void sendingWithoutASignInOffersTheSignInAndSendsNothing() throws Exception {
        activity = launch(false);
        open(4);
        // Signed out, no delete icon shows, even on that comment.
        assertEquals(View.GONE, commentRow("Я тоже.").findViewById(R.id.img_delete_comment).getVisibility());
        send("Без входа");
        AlertDialog dialog = latestDialog();
        assertTrue(message(dialog).contains("Авторизоваться?"));
        // Refreshing from the server confirms nothing was sent: still two comments.
        pullToRefresh();
        assertEquals(2, comments().size());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(shown(activity) instanceof SignIn);
    }

    @Test
    public void aThreadThatFitsOnOnePageHasNoEarlierCommentsRow() {
        activity = launch(false);
        open(4);
        assertFalse(detail.getAdapter().isShowLoadMoreView());
        // The only extra adapter item is the post itself, at position 0; there is no
        // earlier-comments row.
        assertEquals(comments().size() + 1, detail.getAdapter().getItemCount());
    }
}
