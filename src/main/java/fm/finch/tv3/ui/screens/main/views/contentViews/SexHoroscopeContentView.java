/*
 * Shows a horoscope post with a horizontal strip of zodiac signs. Picking a sign stores it in
 * shared preferences, swaps the animated icon and header, and reloads the body text for that sign
 * from the static Tv3App.sexHoroscopeResponse. init builds the list and the switcher factories,
 * and bindToModel then applies the stored sign to the current model. update reads today's text for
 * the sign saved in preferences and writes it into the model's full text and the text view,
 * falling back to a can't-load string when the data is missing.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopePeriod;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeSign;
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign;
import fm.finch.tv3.ui.screens.main.horoscope.views.HoroscopeListener;
import fm.finch.tv3.ui.screens.main.horoscope.views.HoroscopeRecyclerAdapter;
import fm.finch.tv3.ui.views.PreCachingLayoutManager;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import rx.Subscription;

public class SexHoroscopeContentView extends TextContentView implements HoroscopeListener {

    @BindView(R.id.horoscope_icon_image_switcher)
    ImageSwitcher horoscopeIconImageSwitcher;
    @BindView(R.id.horoscope_header_text_switcher)
    TextSwitcher horoscopeHeaderTextSwitcher;
    @BindView(R.id.horoscope_sub_header_text_view)
    TextView horoscopeSubheaderTextView;
    @BindView(R.id.horoscope_recycler_view)
    RecyclerView horoscopeRecyclerView;
    @BindView(R.id.read_more_text_view)
    TextView readMoreTextView;
    @BindView(R.id.header_container)
    RelativeLayout headerLayout;

    private HoroscopeRecyclerAdapter horoscopeRecyclerAdapter;
    /**
     * This is the position of the chosen sign in the strip; ZodiacSign.getSignByPosition turns it
     * into a sign, and init also scrolls to it.
     */
    private int selectedSign;
    private Subscription subscription;

    public SexHoroscopeContentView(Context context) {
        super(context);
    }

    public SexHoroscopeContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SexHoroscopeContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SexHoroscopeContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.content_view_sex_horoscope;
    }

    @Override
    protected void init() {
        // The base init runs first; the steps below use the bound child views and primaryColor
        // from the superclass.
        super.init();
        headerLayout.setVisibility(GONE);
        // The stored sign seeds both the adapter's selection and the first scroll position, so the
        // strip opens on the last sign picked.
        selectedSign = SharedPreferencesWorker.getInstance(getContext()).getSelectedSign();
        horoscopeRecyclerAdapter = new HoroscopeRecyclerAdapter(selectedSign, this);
        horoscopeRecyclerView.setLayoutManager(new PreCachingLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        horoscopeRecyclerView.setAdapter(horoscopeRecyclerAdapter);
        horoscopeRecyclerView.scrollToPosition(selectedSign);

        horoscopeIconImageSwitcher.setInAnimation(getContext(), R.anim.fade_in);
        horoscopeIconImageSwitcher.setOutAnimation(getContext(), R.anim.fade_out);
        // ImageSwitcher needs a factory to create its child views, and each icon view created here
        // is tinted with primaryColor.
        horoscopeIconImageSwitcher.setFactory(() -> {
            ImageView imageView = new ImageView(getContext());
            imageView.setColorFilter(primaryColor);
            return imageView;
        });

        horoscopeHeaderTextSwitcher.setInAnimation(getContext(), R.anim.fade_in);
        horoscopeHeaderTextSwitcher.setOutAnimation(getContext(), R.anim.fade_out);
        horoscopeHeaderTextSwitcher.setFactory(() -> {
            // Each header child is inflated from its own layout and given the bold typeface; a
            // null parent means no parent layout params are applied at inflation.
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.content_view_horoscope_header, null);
            textView.setTypeface(ViewUtils.loadCodeProBoldTypeFace(getContext()));
            return textView;
        });

        tagTextView.setText(R.string.horoscope);
        horoscopeSubheaderTextView.setText(R.string.sex_horoscope);
        horoscopeSubheaderTextView.setTypeface(ViewUtils.loadCodeProDemoTypeFace(getContext()));
    }

    /**
     * Applies selectedSign to the icon, the animated header and the model's post header, then
     * calls update to refresh the body. It reads model, so a model must already be bound.
     */
    private void setSelectedSign() {
        ZodiacSign sign = ZodiacSign.Companion.getSignByPosition(selectedSign);
        horoscopeIconImageSwitcher.setImageResource(sign.getIcon());
        horoscopeHeaderTextSwitcher.setText(String.format(getContext().getString(R.string.sex_horoscope_with_sign_placeholder), sign.getName()));
        // The same formatted header goes into the model, so readers of the model's post header see
        // the chosen sign too.
        model.setPostHeader(String.format(getContext().getString(R.string.sex_horoscope_with_sign_placeholder), sign.getName()));
        update();
    }

    @Override
    protected void bindToModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener) {
        super.bindToModel(model, contentModelChangeListener);
        setSelectedSign();
        // In unlimited-text mode the sign strip is hidden, so the sign cannot be changed there.
        horoscopeRecyclerView.setVisibility(hasUnlimitedText ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSignSelected(int sign) {
        selectedSign = sign;
        // Saving must come before setSelectedSign, because update reads the sign from preferences,
        // not from selectedSign; without the save it would show the old sign's text.
        SharedPreferencesWorker.getInstance(getContext()).putSelectedSign(sign);
        setSelectedSign();
    }

    /**
     * The switch maps each of the twelve zodiac names to the matching getter of the shared
     * response, and leaves horoscopeSign null when no response is loaded.
     */
    public void update() {

        ZodiacSign currentSign = ZodiacSign.Companion.getSignByPosition(SharedPreferencesWorker.getInstance(getContext()).getSelectedSign());
        HoroscopeSign horoscopeSign = null;
        if (Tv3App.sexHoroscopeResponse != null) {
            switch (currentSign.getZodiacName()) {
                case AQUARIUS:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getAquarius();
                    break;
                case ARIES:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getAries();
                    break;
                case CANCER:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getCancer();
                    break;
                case CAPRICORN:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getCapricorn();
                    break;
                case GEMINI:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getGemini();
                    break;
                case LEO:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getLeo();
                    break;
                case LIBRA:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getLibra();
                    break;
                case PISCES:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getPisces();
                    break;
                case SAGITTARIUS:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getSagittarius();
                    break;
                case SCORPIO:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getScorpio();
                    break;
                case TAURUS:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getTaurus();
                    break;
                case VIRGO:
                    horoscopeSign = Tv3App.sexHoroscopeResponse.getVirgo();
                    break;

            }
        }

        HoroscopePeriod horoscopePeriod = null;
        if (horoscopeSign != null) {
            horoscopePeriod = horoscopeSign.getToday();
        }
        // The cant_load_horoscope text stays whenever the response, the sign's data or today's
        // period is null.
        String text = getResources().getString(R.string.cant_load_horoscope);
        if (horoscopePeriod != null){
            text = horoscopePeriod.getT();
        }

        // The shown text is also stored as the model's full text.
        model.setFullText(text);
        ViewUtils.bindTextView(text, postTextView);
        ViewUtils.stripUnderlines(postTextView);
    }
}
