/*
 * End-to-end tests of the feed as a user drives it. Each test opens MainActivity against the
 * backend started in FeedHarness, taps views, answers dialogs or sends broadcasts, then checks
 * what the cards and the fragment stack show. The screen qualifier makes the window 9000 dp tall,
 * so the whole feed is laid out and card(id) finds every post without scrolling. The tests rely on
 * fixed post ids from the backend's feed: 1 is weather, 2 and 3 are horoscopes, 4 is a likeable
 * post, 6 has photos, 7 is a video, and 9 and 10 are polls.
 */
package fm.finch.tv3.feed;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import fm.finch.tv3.AppDriver;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeSign;
import fm.finch.tv3.ui.screens.main.views.CategoriesViewHolder;
import fm.finch.tv3.ui.screens.main.views.HoroscopeViewHolder;
import fm.finch.tv3.ui.screens.main.views.InteractiveContentViewHolder;
import fm.finch.tv3.ui.screens.main.views.NewContentViewHolder;
import fm.finch.tv3.ui.screens.main.views.PhotoViewHolder;
import fm.finch.tv3.ui.screens.main.views.SexHoroscopeViewHolder;
import fm.finch.tv3.ui.screens.main.views.TextViewHolder;
import fm.finch.tv3.ui.screens.main.views.VideoViewHolder;
import fm.finch.tv3.ui.screens.main.views.WeatherViewHolder;
import fm.finch.tv3.ui.screens.photo.PhotoFragmentHost;
import fm.finch.tv3.ui.screens.videos.episode.Episode;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12's jobs, one each, as a user runs them against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h9000dp")
public class FeedJobsTest extends FeedHarness {

    @Test
    public void feedShowsEveryCardTypeAndPagesToTheEnd() {
        openFeed();
        // Waiting for card 14 as well as the count shows the second page is bound to views, not
        // only appended to the list.
        waitFor("the second page", () -> models().size() == 14 && card(14) != null);
        RecyclerView list = feed().getContentRecyclerView();
        Set<Class<?>> shown = new HashSet<>();
        // Only holders attached as children are counted; this covers the whole feed only because
        // the window is tall enough to lay out every row.
        for (int i = 0; i < list.getChildCount(); i++) shown.add(list.getChildViewHolder(list.getChildAt(i)).getClass());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(NewContentViewHolder.class,
                InteractiveContentViewHolder.class, TextViewHolder.class, PhotoViewHolder.class, VideoViewHolder.class,
                WeatherViewHolder.class, HoroscopeViewHolder.class, SexHoroscopeViewHolder.class, CategoriesViewHolder.class)));
        assertTrue(card(9).findViewById(R.id.vote_up_button).isShown());
        assertEquals("Короткий текст 11", text(card(11), R.id.post_text_view));
    }

    @Test
    public void emptyFeedShowsTheMenusNoDataText() {
        // Set before startMain so that the feed's first load uses this url, whose query yields no
        // items.
        Tv3App.config.getDefaultMenu().setUrl("/api/widgets/items?parentId=1&letter=Ъ");
        // Uses startMain rather than openFeed, because openFeed would time out waiting for cards
        // that never come.
        startMain();
        waitFor("the no-data text", () -> feed() != null && feed().getView() != null && feed().getErrorTextView().isShown());
        // The shown text must be the default menu's own noDataMessage from the config, not a
        // generic error.
        assertEquals(Tv3App.config.getDefaultMenu().getNoDataMessage(), feed().getErrorTextView().getText().toString());
    }

    @Test
    public void failedLoadShowsTheErrorTextAndReloadsWhenTheNetworkIsBack() throws Exception {
        // Stopping the backend before the activity starts makes the very first feed request fail.
        server.stop();
        startMain();
        waitFor("the error text", () -> feed() != null && feed().getView() != null && feed().getErrorTextView().isShown());
        // The failure text is the config's connectionError, which was loaded in setup before the
        // backend went down.
        assertEquals(Tv3App.config.getConnectionError(), feed().getErrorTextView().getText().toString());

        // A new backend is started and the connectivity broadcast is sent by hand; nothing else
        // touches the feed, so the broadcast alone must trigger the reload.
        server = AppDriver.backend();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the reload", () -> models().size() > 0);
    }

    @Test
    public void likeAsksToSignInThenTogglesWithTheServersCount() {
        openFeed();
        // While signed out, a like tap shows a dialog instead of liking, and its positive button
        // leads to the SignIn screen.
        tap(card(4).findViewById(R.id.like_layout));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the sign-in screen", () -> top(SignIn.class) != null);

        signIn();
        // The count is read after sign-in, so the expectations are relative to the server's value:
        // for example 5 becomes 6 after the like and returns to 5 after the unlike.
        int before = model(4).getLikeCount();
        tap(card(4).findViewById(R.id.like_layout));
        waitFor("the like", () -> text(card(4), R.id.like_count_text_view).equals(String.valueOf(before + 1)));
        assertTrue(model(4).getIsLiked());
        tap(card(4).findViewById(R.id.like_layout));
        waitFor("the unlike", () -> !model(4).getIsLiked() && model(4).getLikeCount() == before);
    }

    @Test
    public void favouriteAddsAndRemovesThePost() throws Exception {
        openFeed();
        signIn();
        tap(card(4).findViewById(R.id.favorites_layout));
        waitFor("the favourite", () -> model(4).isFavorite());
        BaseContentModel added = model(4);
        // Pull-to-refresh replaces the models, so the reload is detected by model 4 being a
        // different object. isFavorite on that new object then shows the server kept the change,
        // not just the local copy.
        pullToRefresh();
        waitFor("the reload", () -> model(4) != added && model(4).isFavorite());

        tap(card(4).findViewById(R.id.favorites_layout));
        waitFor("the removal", () -> !model(4).isFavorite());
        BaseContentModel removed = model(4);
        pullToRefresh();
        waitFor("the reload", () -> model(4) != removed);
        // This check comes after the wait rather than inside it, so a refreshed post that is still
        // a favourite fails the assertion instead of timing out.
        assertFalse(model(4).isFavorite());
    }

    @Test
    public void votingShowsTheResultOrTheAcceptText() {
        openFeed();
        // Poll 9 answers a vote with percentages, while poll 10 answers with its completion text.
        tap(card(9).findViewById(R.id.vote_up_button));
        waitFor("the results", () -> card(9).findViewById(R.id.vote_result_container).isShown());
        // 3 to 1 before, 4 to 1 with this vote
        assertEquals("80.0% голосов", text(card(9), R.id.vote_result_up_percent));
        assertEquals("20.0% голосов", text(card(9), R.id.vote_result_down_percent));
        // Once the up option is chosen, the other option's button is disabled.
        assertFalse(card(9).findViewById(R.id.vote_down_button).isEnabled());

        tap(card(10).findViewById(R.id.vote_up_button));
        waitFor("the accept text", () -> card(10).findViewById(R.id.vote_accept_text).isShown());
        // The accept text shown is the poll model's own completeText.
        assertEquals(model(10).getVoting().getCompleteText(), text(card(10), R.id.vote_accept_text));
    }

    /** A geocoder that knows Moscow's coordinates alone. */
    @Implements(Geocoder.class)
    public static class MoscowGeocoder {
        /**
         * While the shadow is active, Robolectric calls this in place of Geocoder.getFromLocation.
         * Coordinates within 0.1 degree of 55.75 and 37.62 on both axes return the one address;
         * any others return an empty list.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address moscow = new Address(new Locale("ru", "RU"));
            moscow.setLocality("Москва");
            return Math.abs(latitude - 55.75) < 0.1 && Math.abs(longitude - 37.62) < 0.1
                    ? Collections.singletonList(moscow) : Collections.emptyList();
        }
    }

    @Test
    @Config(shadows = MoscowGeocoder.class)
    public void weatherCardShowsTheDefaultCityWithoutLocationPermission() {
        // No location permission is granted in this test, unlike the next one.
        openFeed();
        // The weather arrives separately from the first page, so its text is awaited rather than
        // read at once.
        waitFor("the weather", () -> text(card(1), R.id.current_temp_text_view).equals("-3 °C"));
        assertEquals("преимущественно облачно", text(card(1), R.id.current_description_text_view));
        assertEquals("Москва", text(card(1), R.id.city_name_text_view));
    }

    @Test
    public void weatherCardShowsTheDefaultCityAfterTheGpsQuestion() {
        // Permission is granted but GPS is off, so the app asks about GPS. Declining with the
        // negative button must still lead to the default city's weather.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openFeed();
        // The dialog must already be showing when openFeed returns, with no extra idling.
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue(question.isShowing());
        ((AlertDialog) question).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the weather", () -> text(card(1), R.id.current_temp_text_view).equals("-3 °C"));
    }

    @Test
    public void horoscopeCardsShowTheChosenSignByPeriodAndRememberIt() throws Exception {
        openFeed();
        View card = card(2);
        RecyclerView signs = card.findViewById(R.id.horoscope_recycler_view);
        // Position 3 in the sign list is cancer, the sign whose texts are checked next. The tap
        // also saves that choice, which is read back below as 3.
        tap(signs.findViewHolderForAdapterPosition(3).itemView);
        HoroscopeSign cancer = Tv3App.horoscopeResponse.getCancer();
        // The pager's children hold the period pages, so today's and tomorrow's texts are looked
        // for among them in any order.
        assertTrue(pageTexts(card).contains(cancer.getToday().getT()));
        assertTrue(pageTexts(card).contains(cancer.getTomorrow().getT()));
        ((TabLayout) card.findViewById(R.id.time_tab_layout)).getTabAt(1).select();
        assertEquals(1, ((ViewPager) card.findViewById(R.id.horoscope_view_pager)).getCurrentItem());

        assertEquals(3, SharedPreferencesWorker.getInstance().getSelectedSign());
        // The refresh rebuilds the cards, and the sex horoscope card must then open on the
        // remembered sign, cancer, without any tap.
        pullToRefresh();
        waitFor("the sex horoscope of the remembered sign", () -> card(3) != null
                && text(card(3), R.id.post_text_view).equals(Tv3App.sexHoroscopeResponse.getCancer().getToday().getT()));

        View sex = card(3);
        // Position 5 is virgo in this list, and the card's text must switch to virgo's today text
        // as soon as the tap is done.
        tap(((RecyclerView) sex.findViewById(R.id.horoscope_recycler_view)).findViewHolderForAdapterPosition(5).itemView);
        assertEquals(Tv3App.sexHoroscopeResponse.getVirgo().getToday().getT(), text(sex, R.id.post_text_view));
    }

    private static List<String> pageTexts(View card) {
        // Collects the text of each page the pager currently holds as a child, which may be fewer
        // than all its pages.
        ViewPager pager = card.findViewById(R.id.horoscope_view_pager);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) texts.add(text(pager.getChildAt(i), R.id.horoscope_text_view));
        return texts;
    }

    @Test
    public void cardsOpenTheDetailThePhotoViewerAndTheEpisode() {
        openFeed();
        // Tapping the body of post 4 opens its detail fragment.
        tap(card(4));
        waitFor("the detail", () -> top(ContentDetailFragment.class) != null);

        // Tapping the second image of post 6 makes the viewer start at index 1 of that post's 3
        // image urls.
        tap(card(6).findViewById(R.id.post_image_view2));
        waitFor("the photo viewer", () -> top(PhotoFragmentHost.class) != null);
        assertEquals(1, top(PhotoFragmentHost.class).getArguments().getInt("selectedPosition"));
        assertEquals(3, top(PhotoFragmentHost.class).getArguments().getStringArray("imageURLS").length);

        tap(card(7).findViewById(R.id.video_image_view));
        waitFor("the episode", () -> top(Episode.class) != null);

        // The horoscope's detail is detected by the fragment count growing, not by its type.
        int details = activity.getSupportFragmentManager().getFragments().size();
        tap(((ViewPager) card(2).findViewById(R.id.horoscope_view_pager)).getChildAt(0).findViewById(R.id.read_more_text_view));
        waitFor("the horoscope's detail", () -> activity.getSupportFragmentManager().getFragments().size() > details);
    }
}
