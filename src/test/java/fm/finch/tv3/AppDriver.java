package fm.finch.tv3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.finch.tv3.ui.screens.LauncherActivity;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.main.models.FeedResponse;

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import tv3backend.BackendServer;

/**
 * Runs the app under Robolectric as a user starts it, for the start command and the tests.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** The backend stand-in on the app's port (config_url's); waits up to 2 min while another run holds it. */
    public static BackendServer backend() throws IOException, InterruptedException {
        for (int i = 0; ; i++) {
            try {
                return BackendServer.start(8088);
            } catch (BindException e) {
                if (i == 1200) throw e;
                Thread.sleep(100);
            }
        }
    }

    /**
     * Runs the main looper and its clock in short steps, giving the Rx io threads time to answer,
     * until done holds; fails after 20 s.
     */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static ActivityController<LauncherActivity> launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup();
    }

    /**
     * Waits until the activity starts another one and returns that intent.
     */
    public static Intent nextStarted(android.app.Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil("the next activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The start: LauncherActivity with the launcher intent, then the MainActivity it opens, until the
     * first screen's list shows.
     */
    public static ActivityController<MainActivity> start() {
        Intent main = nextStarted(launcher().get());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        idleUntil("the first screen's list", () -> !texts(list(controller.get())).isEmpty());
        return controller;
    }

    /**
     * The toolbar title. Robolectric's ViewAnimator shadow keeps the shown child apart from the real
     * field that TextSwitcher.setText reads, so there every title lands in getNextView().
     */
    public static String title(MainActivity activity) {
        return ((TextView) activity.toolbarTextSwitcher.getNextView()).getText().toString();
    }

    /** The drawer's rows, the header left out. */
    public static List<String> drawerEntries(MainActivity activity) {
        List<String> entries = new ArrayList<>();
        RecyclerView recycler = activity.findViewById(R.id.drawer_recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView text = recycler.getChildAt(i).findViewById(R.id.drawer_item_text_view);
            if (text != null) entries.add(text.getText().toString());
        }
        return entries;
    }

    /** The first list of the current screen, or null. */
    public static RecyclerView list(MainActivity activity) {
        return first(activity.findViewById(R.id.main_frame));
    }

    private static RecyclerView first(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = first(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts each row of the list shows, one string per row. */
    public static List<String> texts(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        if (list == null) return rows;
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            collect(list.getChildAt(i), row);
            if (row.length() > 0) rows.add(row.toString());
        }
        return rows;
    }

    /** The text of the view with this id in each row, the list scrolled row by row from the top. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(textId);
            if (text != null) rows.add(text.getText().toString());
        }
        return rows;
    }

    /** The row at this position, the list scrolled to it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fails unless the rows read "text 1" to "text count" in order, after whatever comes first (an author). */
    public static void assertNumbered(String text, int count, List<String> rows) {
        List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
        for (int i = 1; i <= count; i++) expected.add(text + i);
        for (String row : rows) shown.add(row.contains(text) ? row.substring(row.indexOf(text)) : row);
        org.junit.Assert.assertEquals(expected, shown);
    }

    /** Adds the next page's entries to this answer, as a server with larger pages sends them. */
    public static void join(FeedResponse page, FeedResponse more) {
        page.getList().addAll(more.getList());
        page.getLikeList().addAll(more.getLikeList());
        page.getCommentList().addAll(more.getCommentList());
        page.getFavoriteList().addAll(more.getFavoriteList());
        page.setTo(more.getTo());
        page.setLast(more.getLast());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
