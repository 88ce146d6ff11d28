/*
 * Covers the full-screen photo viewer, a photo page shown on its own, the favourites screen and a
 * drawer row capture. Photos come from post 6's full-screen URLs, and gestures are sent as
 * hand-built MotionEvents at x = 100. One favourites test drives FavoritePresenter without its
 * screen. There, two dynamic proxies wrap the app's repository to count and edit getFavorites
 * answers, and stand for the view to record the list initUi receives.
 */
package fm.finch.tv3.detail;

import static fm.finch.tv3.detail.DetailTestSupport.*;
import static org.junit.Assert.*;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.favorite.Favorite;
import fm.finch.tv3.ui.screens.favorite.FavoritePresenter;
import fm.finch.tv3.ui.screens.favorite.FavoriteView;
import fm.finch.tv3.ui.screens.main.models.Feed;
import fm.finch.tv3.ui.screens.main.models.FeedResponse;
import fm.finch.tv3.ui.screens.photo.PhotoFragment;
import fm.finch.tv3.ui.screens.photo.PhotoFragmentBuilder;
import fm.finch.tv3.ui.screens.photo.PhotoFragmentHost;
import fm.finch.tv3.ui.views.ObservableArrayList;
import fm.finch.tv3.ui.views.TouchImageView;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class PhotoAndFavoritesTest {
    private MainActivity activity;
    /**
     * Counts getFavorites calls made through favouritesEdited's proxy.
     */
    private int favouriteRequests;

    @After
    public void tearDown() {
        DetailTestSupport.tearDown();
    }

    private String[] galleryPhotos() {
        Feed feed = data().getFeedItem(6, "photo", null).toBlocking().value();
        return new BaseContentModel(feed, null, null, null).getImageFullscreenUrls();
    }

    private TouchImageView currentPhoto(PhotoFragmentHost host) {
        for (Fragment page : host.getChildFragmentManager().getFragments()) {
            // The pager marks only its current page as visible to the user.
            if (page.getUserVisibleHint()) return page.getView().findViewById(R.id.photo_image_view);
        }
        throw new AssertionError("no photo shown");
    }

    private static void touch(View view, long time, int action, float y) {
        // Down time and event time are both set to time; the event carries no meta state.
        MotionEvent event = MotionEvent.obtain(time, time, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The app's repository on the stand-in; each favourites answer is counted and passes through edit first. */
    @SuppressWarnings("unchecked")
    private DataRepository favouritesEdited(Action1<FeedResponse> edit) {
        DataRepository app = data();
        return (DataRepository) Proxy.newProxyInstance(DataRepository.class.getClassLoader(), new Class<?>[]{DataRepository.class},
                (proxy, method, args) -> {
                    // Every call goes to the real repository; only getFavorites answers are
                    // counted and passed through edit.
                    Object answer = method.invoke(app, args);
                    if (!method.getName().equals("getFavorites")) return answer;
                    favouriteRequests++;
                    // doOnNext runs edit on each page before the presenter receives it.
                    return ((Observable<FeedResponse>) answer).doOnNext(edit);
                });
    }

    /** A favourites view that keeps the list the presenter hands it. */
    @SuppressWarnings("unchecked")
    private static FavoriteView favouritesView(List<ObservableArrayList<BaseContentModel>> lists) {
        return (FavoriteView) Proxy.newProxyInstance(FavoriteView.class.getClassLoader(), new Class<?>[]{FavoriteView.class},
                (proxy, method, args) -> {
                    // Each list goes in at index 0, so lists.get(0) is the latest; every call
                    // returns null.
                    if (method.getName().equals("initUi")) lists.add(0, (ObservableArrayList<BaseContentModel>) args[0]);
                    return null;
                });
    }

    @Test
    public void photoViewerPagesZoomsAndClosesWithBackOrADragAway() {
        activity = launch(false);
        String[] photos = galleryPhotos();
        Navigator.getInstance().openPhotoViewer(activity, photos, 1);
        idle();
        PhotoFragmentHost host = shown(activity);
        // The title counts from 1, so index 1 shows as "2/N".
        assertEquals("2/" + photos.length, AppDriver.title(activity));
        ((ViewPager) host.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        idle();
        assertEquals("3/" + photos.length, AppDriver.title(activity));

        TouchImageView photo = currentPhoto(host);
        long t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN, 100);
        touch(photo, t + 50, MotionEvent.ACTION_UP, 100);
        // A second tap 150 ms after the first makes a double tap, which zooms the photo to 2x.
        touch(photo, t + 150, MotionEvent.ACTION_DOWN, 100);
        touch(photo, t + 200, MotionEvent.ACTION_UP, 100);
        assertEquals(2f, photo.getCurrentZoom(), 0.01f);

        activity.onBackPressed();
        idle();
        assertFalse(shown(activity) instanceof PhotoFragmentHost);

        Navigator.getInstance().openPhotoViewer(activity, photos, 0);
        idle();
        photo = currentPhoto(shown(activity));
        t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN, 100);
        touch(photo, t + 100, MotionEvent.ACTION_MOVE, 300);
        touch(photo, t + 200, MotionEvent.ACTION_MOVE, 500);
        // A 400 px drag down closes the viewer.
        touch(photo, t + 300, MotionEvent.ACTION_UP, 500);
        idle();
        assertFalse(shown(activity) instanceof PhotoFragmentHost);
    }

    @Test
    public void favouritesListTheUsersPostsNewestFirstWithPagingAndRefresh() throws Exception {
        activity = launch(true);
        String token = SharedPreferencesWorker.getInstance().getToken();
        // Favourites now hold posts 3 to 14, twelve in all.
        for (long id = 3; id <= 14; id++) data().addToFavorite(id, token).await();

        row(activity.findViewById(R.id.drawer_recycler), "Избранное").performClick();
        idle();
        Favorite favorite = shown(activity);
        // The first page holds ten, newest first, so "Новость 14" must be among them.
        assertEquals(10, favorite.adapter.getItemCount());
        row(favorite.recyclerView, "Новость 14");

        favorite.recyclerView.scrollToPosition(9);
        // Scrolling to the last row and nudging 1 px triggers the next page, bringing the total to
        // 12.
        favorite.recyclerView.scrollBy(0, 1);
        idle();
        assertEquals(12, favorite.adapter.getItemCount());

        data().removeFavorite(14, token).await();
        // Refreshing is set first, so the assertion below shows the screen turns it off itself.
        favorite.swipeRefresh.setRefreshing(true);
        pull(favorite.swipeRefresh);
        // Eleven favourites remain, but a refresh reloads only the first page of ten.
        assertEquals(10, favorite.adapter.getItemCount());
        assertFalse(favorite.swipeRefresh.isRefreshing());
    }

    @Test
    public void aWholeFavouritesAnswerShowsAPostWithoutItsLikeKeepsAllOnRefreshAndAsksNoPageAfterTheLast() {
        activity = launch(true);
        String token = SharedPreferencesWorker.getInstance().getToken();
        for (long id = 3; id <= 14; id++) data().addToFavorite(id, token).await();
        // All twelve in one answer, and the newest post has no like entry.
        FavoritePresenter presenter = new FavoritePresenter(favouritesEdited(page -> {
            while (!page.getLast()) AppDriver.join(page, data().getFavorites(token, page.getTo()).toBlocking().first());
            page.getLikeList().remove(0);
        }));
        List<ObservableArrayList<BaseContentModel>> lists = new ArrayList<>();
        presenter.setView(favouritesView(lists));
        presenter.viewCreated();
        // The edited answer already holds all twelve posts in one page.
        assertEquals(12, lists.get(0).getList().size());

        PublishSubject<Integer> scroll = PublishSubject.create();
        presenter.controlPost(scroll);
        scroll.onNext(12);
        // Scrolling to position 12 asks for no further page because the answer was marked last, so
        // only one request was made.
        assertEquals(1, favouriteRequests);

        presenter.refreshPosts();
        // The refresh gets the same edited answer and still shows all twelve.
        assertEquals(12, lists.get(0).getList().size());
    }

    @Test
    public void aPhotoShownOutsideTheViewerSpringsBackAfterAShortDrag() {
        activity = launch(false);
        // Shows the first photo as a plain fragment, outside the viewer host.
        Navigator.getInstance().setFragment(PhotoFragmentBuilder.newPhotoFragment(galleryPhotos()[0]), true);
        idle();
        PhotoFragment page = shown(activity);
        TouchImageView photo = page.getView().findViewById(R.id.photo_image_view);
        // Past the 5% of the screen that starts a slide, short of the 4% more that closes.
        float drag = ViewUtils.getScreenHeight(activity) * 0.07f;
        long t = SystemClock.uptimeMillis();
        touch(photo, t, MotionEvent.ACTION_DOWN, 100);
        touch(photo, t + 100, MotionEvent.ACTION_MOVE, 100 + drag);
        touch(photo, t + 300, MotionEvent.ACTION_UP, 100 + drag);
        idle();
        // After the short drag, the photo returns to its starting offset and the page stays shown.
        assertEquals(0f, photo.getTranslationY(), 0.01f);
        assertSame(page, shown(activity));
    }

    @Test
    public void aCapturedDrawerRowStaysInPlace() {
        activity = launch(false);
        // Takes the drawer's third laid-out row, which sits below the top.
        View row = ((RecyclerView) activity.findViewById(R.id.drawer_recycler)).getChildAt(2);
        int top = row.getTop();
        assertTrue(top > 0);
        assertNotNull(ViewUtils.loadBitmapFromView(row));
        // Drawing the row into a bitmap leaves its top unchanged.
        assertEquals(top, row.getTop());
    }

    @Test
    public void withoutFavouritesTheConfigsEmptyTextShows() {
        // This user is signed in but has added no favourites, so the config's empty text shows.
        activity = launch(true);
        row(activity.findViewById(R.id.drawer_recycler), "Избранное").performClick();
        idle();
        TextView empty = ((Favorite) shown(activity)).txtError;
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("В избранном пока пусто", empty.getText().toString());
    }
}
