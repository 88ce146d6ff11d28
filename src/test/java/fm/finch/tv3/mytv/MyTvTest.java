/*
 * Robolectric tests of the My TV screen. Most tests open MyTvFragment inside a started
 * MainActivity, either from the drawer, from a builder given a widget id, or with no arguments.
 * They then read state back from the fragment's views: the centred widget of the
 * DiscreteScrollView picker and the item ids in the content RecyclerView's ContentAdapter. The
 * last test drives MyTvPresenter directly, with Proxy objects in place of the repository and the
 * view, and tracks progress through the requests and answers counters. Each wait on asynchronous
 * loading goes through AppDriver.idleUntil with a condition on those ids or counters.
 */
package fm.finch.tv3.mytv;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import fm.finch.tv3.AppDriver;
import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.ApiCreator;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.data.repository.DataRepositoryImpl;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.main.ContentAdapter;
import fm.finch.tv3.ui.screens.main.models.FeedResponse;
import fm.finch.tv3.ui.screens.main.models.Interactive;
import fm.finch.tv3.ui.screens.main.models.OptionType;
import fm.finch.tv3.ui.screens.main.models.PostType;
import fm.finch.tv3.ui.screens.my.MyItemAdapter;
import fm.finch.tv3.ui.screens.my.MyTvFragment;
import fm.finch.tv3.ui.screens.my.MyTvFragmentBuilder;
import fm.finch.tv3.ui.screens.my.MyTvPresenter;
import fm.finch.tv3.ui.screens.my.MyTvView;
import fm.finch.tv3.ui.views.CustomTransactionAnimation;
import fm.finch.tv3.ui.views.ObservableArrayList;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.Observable;
import rx.subjects.PublishSubject;

import tv3backend.BackendServer;

/** My TV against the backend stand-in's widgets: 1 (default, 12 items), 2 (search), 3 (alphabet). */
@RunWith(RobolectricTestRunner.class)
public class MyTvTest {

    private BackendServer backend;
    private ActivityController<MainActivity> main;
    private MainActivity activity;
    /**
     * Written by the repository proxy in wholeAnswersFirstLikeMissing: requests grows when
     * getWidgetItems is called, answers when one of its responses has been fully joined. Both
     * start at zero in each test because JUnit creates a new instance per test.
     */
    private int requests, answers;

    /**
     * Every test gets a server and a started MainActivity, including the presenter-only test,
     * whose repository proxy reads Tv3App.config for the widget items URL.
     */
    @Before
    public void start() throws Exception {
        backend = AppDriver.backend();
        main = AppDriver.start();
        activity = main.get();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        if (backend != null) backend.stop();
    }

    @Test
    public void drawerEntryOpensTheDefaultWidgetWithItsItemsAndPagesOnScroll() {
        MyTvFragment fragment = openFromDrawer();
        assertEquals("Мой ТВ-3", AppDriver.title(activity));
        assertEquals(1, currentWidget(fragment));
        // Only the first page is shown at first: ten ids, 101 to 110, of the widget's twelve.
        assertEquals(range(101, 110), ids(fragment));

        // Scrolling down brings the second page: the widget's last two items, after the first ten.
        fragment.recyclerView.scrollBy(0, 100_000);
        AppDriver.idleUntil("the second page", () -> ids(fragment).size() >= 12);
        assertEquals(range(101, 112), ids(fragment));
    }

    @Test
    public void tappingTheNextWidgetLoadsItsItems() {
        MyTvFragment fragment = openFromDrawer();
        DiscreteScrollView picker = fragment.discreteScrollView;
        // Finds the adapter position of the view under the picker's centre and clicks the holder
        // one position after it, so the test does not depend on the position widget 1 has.
        int centre = picker.getChildAdapterPosition(centreView(picker));
        picker.findViewHolderForAdapterPosition(centre + 1).itemView.performClick();

        AppDriver.idleUntil("widget 2's items", () -> currentWidget(fragment) == 2
                && ids(fragment).equals(range(201, 205)));
    }

    @Test
    public void searchWidgetFiltersItsItemsByTheTypedText() {
        MyTvFragment fragment = openAt(2);
        // The search action is waited for because the toolbar menu can be built after the fragment
        // is shown.
        AppDriver.idleUntil("the search action", () -> activity.findViewById(R.id.action_search) != null);
        activity.findViewById(R.id.action_search).performClick();
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("анна");

        // Of widget 2's items 201 to 205, only 201 and 205 are expected to match the typed text.
        AppDriver.idleUntil("the matches", () -> ids(fragment).equals(Arrays.asList(201L, 205L)));
    }

    @Test
    public void interactiveTileOpensItsWidgetWhoseLetterFiltersAndTappedAgainClears() {
        MyTvFragment fragment = openAt(3);
        assertEquals(3, currentWidget(fragment));
        // The letter GridView is looked up inside the RecyclerView, which holds it as one of its
        // rows.
        GridView letters = fragment.recyclerView.findViewById(R.id.words_view);
        assertEquals("А", ((TextView) letters.getChildAt(0)).getText().toString());

        // Letter taps toggle: the first tap on position 0 narrows the list to 301 and 302, and a
        // second tap on the same letter restores 301 to 310.
        tapLetter(letters, 0);
        AppDriver.idleUntil("the А items", () -> ids(fragment).equals(Arrays.asList(301L, 302L)));
        tapLetter(letters, 0);
        AppDriver.idleUntil("all items", () -> ids(fragment).equals(range(301, 310)));
        // Another letter after a cleared one filters, and its second tap clears too.
        tapLetter(letters, 2);
        AppDriver.idleUntil("the В item", () -> ids(fragment).equals(Arrays.asList(303L)));
        tapLetter(letters, 2);
        AppDriver.idleUntil("all items again", () -> ids(fragment).equals(range(301, 310)));
    }

    @Test
    public void myTvMadeWithoutArgumentsOpensTheDefaultWidget() {
        // A MyTvFragment made without arguments must fall back to widget 1. shown() waits for its
        // items before the centred widget is read.
        Navigator.getInstance().setFragment(new MyTvFragment(), true, CustomTransactionAnimation.FADE_IN, false, true);
        assertEquals(1, currentWidget(shown()));
    }

    @Test
    public void wholeAnswersWithAnItemLackingItsLikeShowEveryItemAskForNoFurtherPageAndSurviveASearch() {
        // The presenter runs without a fragment. The view proxy captures the list handed to
        // initUi, and viewCreated(null) starts loading the widgets.
        MyTvPresenter presenter = new MyTvPresenter(wholeAnswersFirstLikeMissing());
        List<ObservableArrayList<BaseContentModel>> lists = new ArrayList<>();
        presenter.setView(myTvView(lists));
        presenter.viewCreated(null);
        AppDriver.idleUntil("the widgets", () -> !lists.isEmpty());
        // The repository proxy joins every page into one answer, so after the first answer all
        // twelve ids, 101 to 112, are already in the list.
        presenter.widgetChanged(1, OptionType.CASUAL);
        AppDriver.idleUntil("widget 1's items", () -> answers == 1);
        assertEquals(range(101, 112), ids(lists.get(0)));
        PublishSubject<Integer> scroll = PublishSubject.create();
        presenter.controlScroll(scroll);
        // A scroll event at position 12 is the end of the complete list. It must cause no further
        // request because the joined answer ends with getLast true, so requests stays at 1.
        scroll.onNext(12);
        assertEquals(1, requests);

        // The search makes a second getWidgetItems call, and the wait on answers == 2 shows its
        // answer arrived. The assertion then expects all twelve ids again, even though the first
        // like entry was dropped.
        presenter.controlSearch(Observable.just("событие"));
        AppDriver.idleUntil("the matches", () -> answers == 2);
        assertEquals(range(101, 112), ids(lists.get(0)));
    }

    /**
     * The app's repository on the stand-in, its widget items answered as a server with larger pages
     * would: every page in one answer, and the first item without its like entry.
     */
    @SuppressWarnings("unchecked")
    private DataRepository wholeAnswersFirstLikeMissing() {
        // Every DataRepository call goes to a real DataRepositoryImpl; only the answers of
        // getWidgetItems are changed.
        DataRepository app = new DataRepositoryImpl(ApiCreator.getDataApi());
        return (DataRepository) Proxy.newProxyInstance(DataRepository.class.getClassLoader(), new Class<?>[]{DataRepository.class},
                (proxy, method, args) -> {
                    Object answer = method.invoke(app, args);
                    if (!method.getName().equals("getWidgetItems")) return answer;
                    requests++;
                    return ((Observable<FeedResponse>) answer).doOnNext(page -> {
                        // Keeps fetching from page.getTo(), reusing the original call's other
                        // arguments, and joins each result into the first page until getLast is
                        // true. The presenter therefore receives one answer holding every item.
                        while (!page.getLast()) {
                            FeedResponse more = ApiCreator.getDataApi().getWidgetItems(Tv3App.config.getNetworkUrls().getWidgetItems(),
                                    (String) args[1], (Long) args[0], page.getTo(), (String) args[3], (String) args[4]).toBlocking().first();
                            AppDriver.join(page, more);
                        }
                        // Drops the first entry of the like list while keeping every item, which
                        // is the mismatch the test expects the presenter to survive.
                        page.getLikeList().remove(0);
                        answers++;
                    });
                });
    }

    /** A My TV view that keeps the list the presenter hands it. */
    @SuppressWarnings("unchecked")
    private static MyTvView myTvView(List<ObservableArrayList<BaseContentModel>> lists) {
        return (MyTvView) Proxy.newProxyInstance(MyTvView.class.getClassLoader(), new Class<?>[]{MyTvView.class},
                (proxy, method, args) -> {
                    // Only initUi is acted on. Its second argument is the list the presenter
                    // fills, and inserting it at index 0 keeps the newest list at lists.get(0).
                    if (method.getName().equals("initUi")) lists.add(0, (ObservableArrayList<BaseContentModel>) args[1]);
                    return null;
                });
    }

    private MyTvFragment openFromDrawer() {
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler);
        // Walks the drawer rows that are laid out and clicks any row whose text view reads the My
        // TV title.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView text = drawer.getChildAt(i).findViewById(R.id.drawer_item_text_view);
            if (text != null && text.getText().toString().equals("Мой ТВ-3")) drawer.getChildAt(i).performClick();
        }
        return shown();
    }

    /** As a tile of the feed's interactive row opens My TV. */
    private MyTvFragment openAt(long widgetId) {
        // Builds the tile a feed interactive row would hold, with the given id and empty strings
        // for the two string arguments.
        Interactive tile = new Interactive(widgetId, "", "", PostType.LIST, OptionType.CASUAL, false);
        Navigator.getInstance().setFragment(new MyTvFragmentBuilder().currentInteractive(tile).addedToBackStack(true).build(),
                true, CustomTransactionAnimation.FADE_IN, false, true);
        return shown();
    }

    private MyTvFragment shown() {
        // Waits twice: first for the fragment to become the base fragment, then for its adapter to
        // hold at least one item, so callers can read ids at once.
        AppDriver.idleUntil("My TV", () -> activity.getBaseFragment() instanceof MyTvFragment);
        MyTvFragment fragment = (MyTvFragment) activity.getBaseFragment();
        AppDriver.idleUntil("the widget's items", () -> !ids(fragment).isEmpty());
        return fragment;
    }

    private static void tapLetter(GridView letters, int position) {
        // performItemClick is given the position both as the position and as the row id.
        letters.performItemClick(letters.getChildAt(position), position, position);
    }

    private static View centreView(DiscreteScrollView picker) {
        // The child under the picker's centre point is the selected widget.
        return picker.findChildViewUnder(picker.getWidth() / 2f, picker.getHeight() / 2f);
    }

    private static long currentWidget(MyTvFragment fragment) {
        DiscreteScrollView picker = fragment.discreteScrollView;
        // The widget id comes from the view holder at that centre point.
        return ((MyItemAdapter.ViewHolder) picker.getChildViewHolder(centreView(picker))).getId();
    }

    private static List<Long> ids(MyTvFragment fragment) {
        List<Long> ids = new ArrayList<>();
        ContentAdapter adapter = (ContentAdapter) fragment.recyclerView.getAdapter();
        // The adapter is null until the fragment attaches it; this yields an empty list, on which
        // the waits keep polling.
        if (adapter != null) {
            for (BaseContentModel model : adapter.getBaseContentModels().getList()) ids.add(model.getId());
        }
        return ids;
    }

    private static List<Long> ids(ObservableArrayList<BaseContentModel> models) {
        List<Long> ids = new ArrayList<>();
        for (BaseContentModel model : models.getList()) ids.add(model.getId());
        return ids;
    }

    private static List<Long> range(long from, long to) {
        List<Long> ids = new ArrayList<>();
        // Both ends are included, so range(101, 110) gives ten ids.
        for (long id = from; id <= to; id++) ids.add(id);
        return ids;
    }
}
