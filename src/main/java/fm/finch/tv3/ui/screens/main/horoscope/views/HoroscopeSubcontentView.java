/*
 * Fills one page of the horoscope pager for the sign the user chose. setModel reads the stored
 * sign index from SharedPreferencesWorker and turns it into a ZodiacSign. It takes that sign's
 * HoroscopeSign from the shared Tv3App.horoscopeResponse, then takes the today, tomorrow or month
 * HoroscopePeriod that matches the pager position. The period's text and its money, love and
 * health levels go into the bound text views, and the read-more link opens the full content
 * detail. When a lookup step yields nothing, the page shows the cant_load_horoscope string and a 0
 * for each level.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.Navigator;
import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopePeriod;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeSign;
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign;
import fm.finch.tv3.ui.views.BaseView;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

public class HoroscopeSubcontentView extends BaseView {


    private static final String TAG = "horoscopeFragment";
    @BindView(R.id.horoscope_text_view)
    TextView horoscopeTextView;
    @BindView(R.id.read_more_text_view)
    TextView readMoreTextView;
    @BindView(R.id.horoscope_money_text_view)
    TextView horoscopeMoneyTextView;
    @BindView(R.id.horoscope_love_text_view)
    TextView horoscopeLoveTextView;
    @BindView(R.id.horoscope_health_text_view)
    TextView horoscopeHealthTextView;

    int currentAdapterPosition = 0;


    public HoroscopeSubcontentView(Context context) {
        super(context);
    }

    public HoroscopeSubcontentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoroscopeSubcontentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HoroscopeSubcontentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Writes to all five bound TextViews, so it must run after binding has filled them. In detail
     * mode the main text gets the given pixel height, no line limit and no ellipsis, so the whole
     * period text can show, and the read-more link is hidden. Otherwise the text keeps its
     * layout's own limits and the link stays visible.
     */
    public void setModel(int position,BaseContentModel baseContentModel, ContentModelChangeListener contentModelChangeListener, boolean isDetail, int height) {
        ZodiacSign selectedSign = ZodiacSign.Companion.getSignByPosition(SharedPreferencesWorker.getInstance(getContext()).getSelectedSign());

        HoroscopeSign horoscopeSign = null;
        if (isDetail) {
            horoscopeTextView.setLayoutParams(new LinearLayout
                    .LayoutParams(LayoutParams.MATCH_PARENT, height));
            horoscopeTextView.setMaxLines(Integer.MAX_VALUE);
            horoscopeTextView.setEllipsize(null);
        }

        // A sign without a zodiac name skips the table, so horoscopeSign stays null and the page
        // falls back to the error text.
        if (selectedSign.getZodiacName() != null) {
            switch (selectedSign.getZodiacName()) {
                case ARIES:
                    horoscopeSign = Tv3App.horoscopeResponse.getAries();
                    break;
                case TAURUS:
                    horoscopeSign = Tv3App.horoscopeResponse.getTaurus();
                    break;
                case GEMINI:
                    horoscopeSign = Tv3App.horoscopeResponse.getGemini();
                    break;
                case CANCER:
                    horoscopeSign = Tv3App.horoscopeResponse.getCancer();
                    break;
                case LEO:
                    horoscopeSign = Tv3App.horoscopeResponse.getLeo();
                    break;
                case VIRGO:
                    horoscopeSign = Tv3App.horoscopeResponse.getVirgo();
                    break;
                case LIBRA:
                    horoscopeSign = Tv3App.horoscopeResponse.getLibra();
                    break;
                case SCORPIO:
                    horoscopeSign = Tv3App.horoscopeResponse.getScorpio();
                    break;
                case SAGITTARIUS:
                    horoscopeSign = Tv3App.horoscopeResponse.getSagittarius();
                    break;
                case CAPRICORN:
                    horoscopeSign = Tv3App.horoscopeResponse.getCapricorn();
                    break;
                case AQUARIUS:
                    horoscopeSign = Tv3App.horoscopeResponse.getAquarius();
                    break;
                case PISCES:
                    horoscopeSign = Tv3App.horoscopeResponse.getPisces();
                    break;
            }


        }

        HoroscopePeriod selectedPeriod = null;

        if (horoscopeSign != null) {
            // The adapter's position constants choose the period. A position matching none of them
            // leaves selectedPeriod null, which again leads to the fallback text.
            switch (position) {
                case HoroscopePagerAdapter.TODAY_POSITION:
                    selectedPeriod = horoscopeSign.getToday();
                    break;
                case HoroscopePagerAdapter.TOMORROW_POSITION:
                    selectedPeriod = horoscopeSign.getTomorrow();
                    break;
                case HoroscopePagerAdapter.MONTH_POSITION:
                    selectedPeriod = horoscopeSign.getMonth();
                    break;
                default:
                    break;
            }
        }

        // Defaults are set first so that every path below has something to show: the error string
        // and 0 for each level, kept unless a period was found.
        String horoscopeText = getResources().getString(R.string.cant_load_horoscope);
        int money = 0, love = 0, health = 0;

        if (selectedPeriod != null) {
            horoscopeText = selectedPeriod.getT();
            // Levels that are missing or not numeric stay at 0
            try {
                // Example: "7" parses to 7 and is shown as "7", while null or "high" throws and
                // money keeps 0.
                money = Integer.parseInt(selectedPeriod.getM());
            } catch (Exception e) {
            }
            try {
                love = Integer.parseInt(selectedPeriod.getL());
            } catch (Exception e) {
            }
            try {
                health = Integer.parseInt(selectedPeriod.getH());
            } catch (Exception e) {
            }

        }

        ViewUtils.bindTextView(horoscopeText, horoscopeTextView);
        ViewUtils.bindTextView(String.valueOf(money), horoscopeMoneyTextView);
        ViewUtils.bindTextView(String.valueOf(love), horoscopeLoveTextView);
        ViewUtils.bindTextView(String.valueOf(health), horoscopeHealthTextView);

        // The click listener is replaced on each call, so a tap passes the model and listener from
        // the latest call to Navigator.
        readMoreTextView.setVisibility(isDetail ? GONE : VISIBLE);
        readMoreTextView.setOnClickListener(v -> {
            Navigator.getInstance().openContentDetail(getContext(), baseContentModel, contentModelChangeListener);
        });
    }


    /**
     * Returns the pager-page layout resource that the BaseView contract asks for.
     */
    @Override
    public int getResourceId() {
        return R.layout.fragment_horoscope_pager;
    }

}
