/*
 * Renders the horoscope block inside a content feed: a header with the selected sign's icon and
 * name, a horizontal sign picker, and a tabbed pager of horoscope texts. init wires the pager,
 * tabs, picker and header switchers. bindToModel hands each feed model to the pager adapter and
 * returns to the first tab. onSignSelected is called back by the picker adapter; it stores the new
 * sign in shared preferences, updates the header and reloads the pager. selectedSign is shared by
 * the picker, the header and the stored preference.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.BaseActivity;
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign;
import fm.finch.tv3.ui.screens.main.views.contentViews.BaseContentView;
import fm.finch.tv3.ui.views.PreCachingLayoutManager;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

public class HoroscopeContentView extends BaseContentView implements HoroscopeListener {
    private static final int VIEW_ID = View.generateViewId();

    @BindView(R.id.header_container)
    RelativeLayout headerLayout;
    @BindView(R.id.horoscope_header_text_switcher)
    TextSwitcher horoscopeHeaderTextSwitcher;
    @BindView(R.id.horoscope_icon_image_switcher)
    ImageSwitcher horoscopeIconImageSwitcher;
    @BindView(R.id.horoscope_sub_header_text_view)
    TextView horoscopeSubheaderTextView;

    @BindView(R.id.time_tab_layout)
    TabLayout timeTabLayout;
    @BindView(R.id.horoscope_view_pager)
    WrapContentViewPager horoscopeViewPager;
    @BindView(R.id.horoscope_recycler_view)
    RecyclerView horoscopeRecyclerView;
    @BindView(R.id.actions_separator)
    View actionsSeparator;
    @BindView(R.id.actions_layout)
    LinearLayout actionsLayout;

    private HoroscopePagerAdapter pagerAdapter;
    private HoroscopeRecyclerAdapter recyclerAdapter;
    /**
     * Position of the chosen sign in the picker list; it is also used to look up the ZodiacSign
     * and is stored as the user's choice.
     */
    private int selectedSign;

    public HoroscopeContentView(Context context) {
        super(context);
    }

    public HoroscopeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoroscopeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HoroscopeContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.content_view_horoscope;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void init() {
        super.init();
        horoscopeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        headerLayout.setVisibility(View.GONE);

        // The context must be a BaseActivity, since its support fragment manager feeds the pager
        // adapter; any other context fails the cast.
        pagerAdapter = new HoroscopePagerAdapter(((BaseActivity) getContext()).getSupportFragmentManager(), getContext());
        horoscopeViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds its tabs from the pager's adapter, so the adapter has to be
        // set before this call.
        timeTabLayout.setupWithViewPager(horoscopeViewPager);

        // Setting the limit to the page count keeps every page alive off screen, rather than
        // recreating pages when the user switches tabs.
        horoscopeViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        horoscopeViewPager.setCurrentItem(0);

        selectedSign = SharedPreferencesWorker.getInstance(getContext()).getSelectedSign();
        // The picker adapter gets this view as its listener, so sign taps come back through
        // onSignSelected.
        recyclerAdapter = new HoroscopeRecyclerAdapter(selectedSign, this);
        horoscopeRecyclerView.setLayoutManager(new PreCachingLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        horoscopeRecyclerView.setAdapter(recyclerAdapter);
        // Brings the stored sign into view in the horizontal list on first display.
        horoscopeRecyclerView.scrollToPosition(selectedSign);

        horoscopeIconImageSwitcher.setInAnimation(getContext(), R.anim.fade_in);
        horoscopeIconImageSwitcher.setOutAnimation(getContext(), R.anim.fade_out);
        // The factory must be set before setSelectedSign calls setImageResource; each child image
        // view it creates is tinted with primaryColor.
        horoscopeIconImageSwitcher.setFactory(() -> {
            ImageView iv = new ImageView(getContext());
            iv.setColorFilter(primaryColor);
            return iv;
        });

        horoscopeHeaderTextSwitcher.setInAnimation(getContext(), R.anim.fade_in);
        horoscopeHeaderTextSwitcher.setOutAnimation(getContext(), R.anim.fade_out);
        horoscopeHeaderTextSwitcher.setFactory(() -> {
            // Inflating with a null parent means any layout parameters on the layout's root
            // element are not applied.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.content_view_horoscope_header, null);
            textView.setTypeface(ViewUtils.loadCodeProBoldTypeFace(getContext()));
            return textView;
        });

        tagTextView.setText(R.string.horoscope);
        horoscopeSubheaderTextView.setText(R.string.horoscope);
        horoscopeSubheaderTextView.setTypeface(ViewUtils.loadCodeProDemoTypeFace(getContext()));
    }

    @Override
    protected void bindToModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener) {
        super.bindToModel(model, contentModelChangeListener);
        // Each bind starts on the first tab, so a reused view does not keep the tab of the model
        // it showed before.
        horoscopeViewPager.setCurrentItem(0);
        setSelectedSign();
        // hasUnlimitedText comes from the base view and is passed through to the adapter
        // unchanged.
        pagerAdapter.setModel(model, contentModelChangeListener, hasUnlimitedText);
        horoscopeViewPager.getAdapter().notifyDataSetChanged();
        // Asks for a fresh measure and redraw, since the new pages may need a different height.
        requestLayout();
        invalidate();
    }

    private void setSelectedSign() {
        // Maps the stored position to a sign; the switchers then fade from the old icon and title
        // to the new ones.
        ZodiacSign sign = ZodiacSign.Companion.getSignByPosition(selectedSign);

        horoscopeIconImageSwitcher.setImageResource(sign.getIcon());
        // Uses the same placeholder string as the detail fragment's title, with the sign's name
        // filled in.
        horoscopeHeaderTextSwitcher.setText(String.format(getContext().getString(R.string.horoscope_with_sign_placeholder), sign.getName()));
    }

    @Override
    public void onSignSelected(int signPosition) {
        selectedSign = signPosition;
        // The stored value is what HoroscopeDetailFragment reads in onCreate, so later detail
        // screens show this sign.
        SharedPreferencesWorker.getInstance(getContext()).putSelectedSign(signPosition);
        setSelectedSign();
        // Setting the same adapter again makes the pager drop its current pages and build them
        // anew for the new sign.
        horoscopeViewPager.setAdapter(pagerAdapter);
    }
}
