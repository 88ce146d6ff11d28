/*
 * Robolectric tests of push handling. Before each test, a BackendServer is started on a free port
 * and the config it serves is read into Tv3App.config. Messages go straight to
 * Tv3FirebaseMessagingService, and the posted notification is read from the shadow
 * NotificationManager. The notification's pending intent shows which activity a tap opens and with
 * which extras. PushActivity is then built with such extras to check the fragment placed in
 * main_frame, and LauncherActivity is checked to pass them on. After each test, the Injector's
 * content detail, episode and main activity components are cleared so the next test builds fresh
 * ones.
 */
package fm.finch.tv3.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.firebase.messaging.RemoteMessage;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Injector;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.config.Config;
import fm.finch.tv3.firebase.PushActivity;
import fm.finch.tv3.firebase.Tv3FirebaseInstanceIDService;
import fm.finch.tv3.firebase.Tv3FirebaseMessagingService;
import fm.finch.tv3.ui.screens.LauncherActivity;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment;
import fm.finch.tv3.ui.screens.videos.episode.Episode;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv3backend.BackendServer;

/** Push: the token, the notification a message becomes, and the screens PushActivity opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The Robolectric application, used to build intents and to reach the notification service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // A free port, so other runs on 8088 don't get in the way; the config names this server.
        server = BackendServer.start(0);
        // Reads the config from this server's own config endpoint, so the URLs the app uses point
        // at it. Try-with-resources closes the reader.
        try (Reader in = new InputStreamReader(new URL(server.domain() + "/api/config/1").openStream(), "UTF-8")) {
            Tv3App.config = new Gson().fromJson(in, Config.class);
        }
    }

    @After
    public void stopBackend() {
        Injector.Companion.getInstance().clearContentDetailComponent();
        Injector.Companion.getInstance().clearEpisodeComponent();
        Injector.Companion.getInstance().clearMainActivityComponent();
        server.stop();
    }

    @Test
    public void tokenRefreshSendsTheTokenToTheBackend() {
        // onTokenRefresh sends the token. The wait polls until the server has recorded one, and
        // the token must be stored under this device's identifier.
        Robolectric.setupService(Tv3FirebaseInstanceIDService.class).onTokenRefresh();
        AppDriver.idleUntil("the token", () -> !server.pushTokens().isEmpty());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.pushTokens().get(Tv3App.getDeviceIdentifier()));
    }

    @Test
    public void messageWithDataOpensPushActivityWithTheData() {
        // Each of the three payloads goes through the same checks. The notification's title and
        // text come from the message's notification part, and every data entry comes back as a
        // string extra on the PushActivity intent.
        for (Map<String, String> data : Arrays.asList(
                data("type", "Post", "postId", "11"),
                data("type", "Episode", "rutubeId", "rt1001", "seasonId", "101", "episodeId", "1001", "showId", "1", "title", "Гадалка. Серия 1"),
                data("type", "Project", "showId", "1"))) {
            // notify reads notification id 0, so the checks in each pass rely on every message
            // being posted under that same id.
            Notification notification = notify(new RemoteMessage("sender", data, new RemoteMessage.Notification("Новое", "Смотрите")));
            assertEquals("Новое", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Смотрите", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(PushActivity.class.getName(), intent.getComponent().getClassName());
            for (Map.Entry<String, String> entry : data.entrySet()) {
                assertEquals(entry.getValue(), intent.getStringExtra(entry.getKey()));
            }
        }
    }

    @Test
    public void messageWithoutDataOpensTheAppsLauncher() {
        // With neither data nor a notification part, the title is the "Tv3App" text and a tap
        // opens LauncherActivity.
        Notification notification = notify(new RemoteMessage("sender", null, null));
        assertEquals("Tv3App", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void postOpensItsDetailAndBackOpensMainActivity() {
        PushActivity activity = open(data("type", "Post", "postId", "11"));
        assertTrue(screen(activity) instanceof ContentDetailFragment);
        // The post's text is searched for anywhere in main_frame, since the detail view's layout
        // is not fixed by the test.
        AppDriver.idleUntil("the post", () -> shows(activity.findViewById(R.id.main_frame), "Новость 11"));

        // Back from a screen opened by a push starts MainActivity, as the next started activity
        // shows.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void episodeAndProjectOpenTheEpisodeScreen() {
        for (Map<String, String> data : Arrays.asList(
                data("type", "Episode", "rutubeId", "rt1001", "seasonId", "101", "episodeId", "1001", "showId", "1", "title", "Гадалка. Серия 1"),
                data("type", "Project", "showId", "1"))) {
            PushActivity activity = open(data);
            assertTrue(screen(activity) instanceof Episode);
            AppDriver.idleUntil("the show", () -> shows(activity.findViewById(R.id.main_frame), "Гадалка"));
        }
    }

    @Test
    public void episodePushWithoutSeasonAndEpisodeIdsOpensTheEpisodeScreen() {
        // The episode payload here has no seasonId or episodeId, yet the Episode screen must still
        // open.
        assertTrue(screen(open(data("type", "Episode", "rutubeId", "rt1001", "showId", "1"))) instanceof Episode);
    }

    @Test
    public void unknownTypeOpensNothing() {
        // A type PushActivity does not handle leaves main_frame without a fragment.
        assertNull(screen(open(data("type", "Poll", "postId", "11"))));
    }

    @Test
    public void launcherHandsPushExtrasToPushActivity() {
        Intent intent = new Intent(context, LauncherActivity.class).putExtra("type", "Post").putExtra("postId", "11");
        // create() alone is enough for the launcher to hand off: the next started activity is
        // PushActivity, carrying the postId extra.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, intent).create().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("postId"));
    }

    private Notification notify(RemoteMessage message) {
        Robolectric.setupService(Tv3FirebaseMessagingService.class).onMessageReceived(message);
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private PushActivity open(Map<String, String> data) {
        Intent intent = new Intent(context, PushActivity.class);
        for (Map.Entry<String, String> entry : data.entrySet()) intent.putExtra(entry.getKey(), entry.getValue());
        // setup() runs create, start, resume and makes the activity visible, so the fragment is
        // placed by the time open returns.
        return Robolectric.buildActivity(PushActivity.class, intent).setup().get();
    }

    private static Fragment screen(PushActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static boolean shows(View view, String text) {
        // Walks the view tree depth first and stops at the first TextView whose text contains the
        // string.
        if (view instanceof TextView) return ((TextView) view).getText().toString().contains(text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new LinkedHashMap<>();
        // Takes keys and values in alternation, and LinkedHashMap keeps their order. An odd
        // argument count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return data;
    }
}
