/*
 * Shows one horoscope entry on its own screen. The fragment gets a HoroscopeDetail argument and
 * reads the user's chosen zodiac sign from shared preferences in onCreate. Once the view exists,
 * it fills the header, the sign icon, the text, three numeric ratings and a relative time. A
 * scroll listener registered in onViewCreated hides or shows the host activity's toolbar as the
 * user scrolls. onDestroyView removes that listener and restores the toolbar. The sign and the
 * activity reference must be set in onCreate before onViewCreated and getFragmentTitle use them.
 */
package fm.finch.tv3.ui.screens.main.horoscope;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseActivity;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.BasePresenter;
import fm.finch.tv3.ui.screens.detail.view.CommentLoadingPresenter;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeDetail;
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

@FragmentWithArgs
public class HoroscopeDetailFragment extends BaseFragment  {

    private static final String TAG = "HoroscopeDetailFragment";
    private BaseActivity baseActivity;
    /**
     * Filled from the fragment's arguments through the builder's injectArguments; onViewCreated
     * reads it, so it must be set by then.
     */
    @Arg(bundler = ParcelerArgsBundler.class)
    HoroscopeDetail model;
    /**
     * Resolved once in onCreate from the stored sign position; getFragmentTitle falls back to an
     * empty name when it is null.
     */
    ZodiacSign zodiacSign;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.horoscope_header_text_view)
    TextView horoscopeHeaderTextView;
    @BindView(R.id.horoscope_sub_header_text_view)
    TextView horoscopeSubHeaderTextView;
    @BindView(R.id.horoscope_icon_image_view)
    ImageView horoscopeIconImageView;
    @BindView(R.id.horoscope_text_view)
    TextView horoscopeTextView;
    @BindView(R.id.horoscope_money_text_view)
    TextView horoscopeMoneyTextView;
    @BindView(R.id.horoscope_love_text_view)
    TextView horoscopeLoveTextView;
    @BindView(R.id.horoscope_health_text_view)
    TextView horoscopeHealthTextView;
    @BindView(R.id.time_text_view)
    TextView timeTextView;
    @BindView(R.id.tag_text_view)
    TextView tagTextView;

    @BindColor(R.color.colorPrimary) int primaryColor;
    @BindColor(R.color.iconColor) int iconColor;
    /**
     * Scroll offset seen by the previous listener callback, so each callback can compute how far
     * the view moved since the last one.
     */
    private long prevDy;
    /**
     * Kept so that onDestroyView can unregister the same listener instance from the view tree
     * observer.
     */
    private ViewTreeObserver.OnScrollChangedListener listener;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_horoscope_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sign is read only here, so a sign chosen elsewhere shows up only when the fragment
        // is created again.
        zodiacSign = ZodiacSign.Companion.getSignByPosition(SharedPreferencesWorker.getInstance(getContext()).getSelectedSign());
        baseActivity = ((BaseActivity) getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header reuses getFragmentTitle, so it shows the same sign-filled placeholder text as
        // the screen title.
        ViewUtils.bindTextView(getFragmentTitle(), horoscopeHeaderTextView);
        ViewUtils.bindTextView(getString(R.string.horoscope), horoscopeSubHeaderTextView);
        horoscopeIconImageView.setColorFilter(primaryColor);
        horoscopeIconImageView.setImageResource(zodiacSign.getIcon());

        horoscopeHeaderTextView.setTypeface(ViewUtils.loadCodeProTypeFace(getContext()));
        horoscopeSubHeaderTextView.setTypeface(ViewUtils.loadCodeProDemoTypeFace(getContext()));

        ViewUtils.bindTextView(model.getText(), horoscopeTextView);
        ViewUtils.bindTextView(String.valueOf(model.getMoneyValue()), horoscopeMoneyTextView);
        ViewUtils.bindTextView(String.valueOf(model.getLoveValue()), horoscopeLoveTextView);
        ViewUtils.bindTextView(String.valueOf(model.getHealthValue()), horoscopeHealthTextView);

        // getRelativeTimeSpanString measures from the current time, so a millisecond timestamp two
        // hours old yields text such as "2 hours ago", which is then lowercased.
        CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(model.getTimestamp());
        ViewUtils.bindTextView(relativeTimeSpanString.toString().toLowerCase(), timeTextView);
        ViewUtils.bindTextView(getString(R.string.horoscope), tagTextView);

        // With an action bar height of 168 px: at dy 100 the toolbar is shown regardless of
        // direction; moving from 300 to 310 (distance 10 > 5) hides it; moving from 310 to 300
        // (distance -10 < -5) shows it; moving from 300 to 303 changes nothing.
        listener = () -> {
            long dy = scrollView.getScrollY();
            long scrolledDistance = dy - prevDy;
            if (dy < ViewUtils.getActionBarHeight(getContext())) {
                baseActivity.showToolbar();
            } else if (scrolledDistance > 5) {
                baseActivity.hideToolbar();
            } else if (scrolledDistance < -5) {
                baseActivity.showToolbar();
            }
            // Updated on every callback, including those that change nothing, so a slow drag of 5
            // px or less per event never toggles the toolbar.
            prevDy = dy;
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(listener);
        // Restores the toolbar in case the listener left it hidden, so the next screen does not
        // start without one.
        baseActivity.showToolbar();
    }

    @Override
    @NonNull
    public BasePresenter getPresenter() {
        return new CommentLoadingPresenter();
    }

    @Override
    public void inject() {

    }

    @Override
    public String getFragmentTitle() {
        // With no sign, the placeholder is filled with an empty string instead of a name.
        return String.format(getString(R.string.horoscope_with_sign_placeholder), zodiacSign == null ? "" : zodiacSign.getName());
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public boolean isFirstLevelItem() {
        return false;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.colorPrimary);
    }
}
