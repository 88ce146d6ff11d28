/*
 * Supplies three horoscope pages (today, tomorrow, month) to a ViewPager. Each page is a new
 * HoroscopeSubcontentView that gets its position, the model and listener last passed to setModel,
 * and a height from getMaxHeight. getMaxHeight finds the selected sign through the stored index
 * and the app-wide Tv3App.horoscopeResponse, lays out each period's text off screen and keeps the
 * tallest result, so all three pages get the same value. setModel should run before pages are
 * instantiated, because instantiateItem reads its fields.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import com.thefinestartist.Base;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeSign;
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

public class HoroscopePagerAdapter extends PagerAdapter {
    /**
     * Page titles, indexed by the position constants below, and its length matches getCount.
     */
    private static final int[] titles = {R.string.today, R.string.tomorrow, R.string.month};

    private Context context;
    private BaseContentModel model;
    private ContentModelChangeListener contentModelChangeListener;
    /**
     * Passed through unchanged to every page view.
     */
    private boolean hasUnlimitedText = false;

    public static final int TODAY_POSITION = 0;
    public static final int TOMORROW_POSITION = 1;
    public static final int MONTH_POSITION = 2;

    public HoroscopePagerAdapter(FragmentManager fragmentManager, Context context) {
        this.context = context;
    }

    /**
     * Only stores the values, so pages that already exist keep their old model until they are
     * instantiated again.
     */
    public void setModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener, boolean hasUnlimitedText) {
        this.model = model;
        this.contentModelChangeListener = contentModelChangeListener;
        this.hasUnlimitedText = hasUnlimitedText;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titles[position]);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object returned by instantiateItem is the view itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HoroscopeSubcontentView horoscopeSubcontentView = new HoroscopeSubcontentView(container.getContext());
        // The height is computed again for every page, so each call repeats three text layouts and
        // reads the current selected sign again.
        horoscopeSubcontentView.setModel(position, model, contentModelChangeListener, hasUnlimitedText, getMaxHeight());
        container.addView(horoscopeSubcontentView);
        return horoscopeSubcontentView;
    }

    @Override public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches instantiateItem, where the page view is also the key object.
        return view == object;
    }

    /**
     * Returns 0 when the selected sign has no data, and a period whose block or text is null
     * counts as height 0. Example: text heights of 300, 420 and 0 pixels give 420.
     */
    private int getMaxHeight() {
        HoroscopeSign horoscopeSign = getCurrentSign();
        int maxTodayHeight = 0, maxTomorrowHeight = 0, maxMonthHeight = 0;
        if (horoscopeSign == null) {
            return 0;
        }
        if (horoscopeSign.getToday() != null && horoscopeSign.getToday().getT() != null) {
            maxTodayHeight = getHeightFromLine(horoscopeSign.getToday().getT());
        }
        if (horoscopeSign.getTomorrow() != null && horoscopeSign.getTomorrow().getT() != null) {
            maxTomorrowHeight = getHeightFromLine(horoscopeSign.getTomorrow().getT());
        }
        if (horoscopeSign.getMonth() != null && horoscopeSign.getMonth().getT() != null) {
            maxMonthHeight = getHeightFromLine(horoscopeSign.getMonth().getT());
        }
        int maxHeight = Math.max(maxTodayHeight, maxTomorrowHeight);
        maxHeight = Math.max(maxHeight, maxMonthHeight);
        return maxHeight;
    }
    private int getHeightFromLine(String line) {
        TextPaint myTextPaint = new TextPaint();
        myTextPaint.setAntiAlias(true);
        // The text size is 16 times the display density, in pixels, so it is 32 pixels at density
        // 2.0. Density is used rather than scaled density, so the user's font scaling has no
        // effect here.
        myTextPaint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
        myTextPaint.setColor(Color.BLACK);

        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        float spacingMultiplier = 1.0f;
        float spacingAddition = 0.0f;
        boolean includePadding = false;

        // Wraps the text at the width from ViewUtils.getScreenWidth, with no extra line spacing
        // and no font padding, and the layout's height is the total height of the wrapped lines.
        StaticLayout staticLayout = new StaticLayout(line,myTextPaint, ViewUtils.getScreenWidth(Base.getContext()), alignment,spacingMultiplier,spacingAddition,includePadding);
        return staticLayout.getHeight();
    }

    private HoroscopeSign getCurrentSign() {
        HoroscopeSign currentSign = null;
        // The stored index is read through the library's global context, not through the adapter's
        // own context.
        ZodiacSign sign = ZodiacSign.Companion.getSignByPosition(SharedPreferencesWorker.getInstance(Base.getContext()).getSelectedSign());
        // A sign without a zodiac name, or a name that matches no case below, leaves the result
        // null.
        if (sign.getZodiacName() != null) {
            switch (sign.getZodiacName()) {
                case ARIES:
                    currentSign = Tv3App.horoscopeResponse.getAries();
                    break;
                case TAURUS:
                    currentSign = Tv3App.horoscopeResponse.getTaurus();
                    break;
                case GEMINI:
                    currentSign = Tv3App.horoscopeResponse.getGemini();
                    break;
                case CANCER:
                    currentSign = Tv3App.horoscopeResponse.getCancer();
                    break;
                case LEO:
                    currentSign = Tv3App.horoscopeResponse.getLeo();
                    break;
                case VIRGO:
                    currentSign = Tv3App.horoscopeResponse.getVirgo();
                    break;
                case LIBRA:
                    currentSign = Tv3App.horoscopeResponse.getLibra();
                    break;
                case SCORPIO:
                    currentSign = Tv3App.horoscopeResponse.getScorpio();
                    break;
                case SAGITTARIUS:
                    currentSign = Tv3App.horoscopeResponse.getSagittarius();
                    break;
                case CAPRICORN:
                    currentSign = Tv3App.horoscopeResponse.getCapricorn();
                    break;
                case AQUARIUS:
                    currentSign = Tv3App.horoscopeResponse.getAquarius();
                    break;
                case PISCES:
                    currentSign = Tv3App.horoscopeResponse.getPisces();
                    break;
            }
        }
        return currentSign;
    }
}
