/*
 * Shows a weather card that combines a content post's text with the current weather read from the
 * static Tv3App.weather. bindToModel lets the base view bind the model first, then fills in the
 * post text, the read-more toggle and the weather fields. The weather icon and the condition text
 * both come from the same current code, looked up through YahooWeatherConsts. The annotated view
 * fields are filled by WeatherContentView_ViewBinding.
 */
package fm.finch.tv3.ui.screens.main.views.contentViews;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.main.models.Weather;
import fm.finch.tv3.utils.ViewUtils;

import java.util.Objects;

import zh.wang.android.apis.yweathergetter4a.YahooWeatherConsts;

public class WeatherContentView extends BaseContentView {

    @BindView(R.id.city_name_text_view)
    TextView cityNameTextView;
    @BindView(R.id.current_temp_text_view)
    TextView currentTempTextView;
    @BindView(R.id.current_weather_image_view)
    ImageView currentWeatherImageView;
    @BindView(R.id.current_description_text_view)
    TextView currentDescriptionTextView;
    @BindView(R.id.wind_description_text_view)
    TextView windDescriptionTextView;
    @BindView(R.id.post_text_view)
    TextView postTextView;

    @BindView(R.id.post_card_view)
    CardView postCardView;

    public WeatherContentView(Context context) {
        super(context);
    }

    public WeatherContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeatherContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getResourceId() {
        return R.layout.content_view_weather;
    }

    @Override
    protected void bindToModel(BaseContentModel model, ContentModelChangeListener contentModelChangeListener) {
        super.bindToModel(model, contentModelChangeListener);
        // The weather comes from the shared Tv3App.weather, not from the model, so every weather
        // card shows whatever that field holds at bind time.
        bindWeatherInfo(Tv3App.weather, model);
    }

    /**
     * A null model leaves the post text and read-more visibility untouched, but underline
     * stripping and the weather binding still run. A null weatherModel skips every weather field,
     * so those views keep their earlier contents.
     */
    private void bindWeatherInfo(Weather weatherModel, BaseContentModel model) {
        if (model != null) {

            // Unlimited text shows the full text with no read-more. Otherwise the short text is
            // shown, and read-more appears only when it differs from the full text: short "Sunny"
            // with full "Sunny all day" shows it. Objects.equals treats two nulls as equal, which
            // hides it.
            if (hasUnlimitedText) {
                ViewUtils.bindTextView(model.getFullText(), postTextView);
                readMoreTextView.setVisibility(GONE);
            } else {
                ViewUtils.bindTextView(model.getShortText(), postTextView);
                if (Objects.equals(model.getShortText(), model.getFullText())) {
                    readMoreTextView.setVisibility(GONE);
                } else readMoreTextView.setVisibility(VISIBLE);
            }
        }
        // This runs after the text is bound so it applies to the text just set.
        ViewUtils.stripUnderlines(postTextView);

        if (weatherModel != null) {
            ViewUtils.bindTextView(getContext().getString(R.string.weather), postHeaderTextView);
            // A null or empty city name skips both views, so they keep whatever text they already
            // held.
            if (weatherModel.getCityName() != null && !weatherModel.getCityName().isEmpty()) {
                ViewUtils.bindTextView(weatherModel.getCityName(), postSubHeaderTextView);
                ViewUtils.bindTextView(weatherModel.getCityName(), cityNameTextView);
            }
            ViewUtils.bindTextView(weatherModel.getTempString(), currentTempTextView);
            ViewUtils.bindTextView(YahooWeatherConsts.getConditionByCodeRu(weatherModel.getCurrentCode()),
                    currentDescriptionTextView);
            // The wind_placeholder resource must hold two format specifiers that accept the
            // direction and then the speed, in that order.
            ViewUtils.bindTextView(String.format(getContext().getString(R.string.wind_placeholder), weatherModel.getWindDirection(),
                    weatherModel.getWindSpeed()), windDescriptionTextView);
            // Uses the same current code as the description above, so the icon and the text always
            // describe the same condition.
            currentWeatherImageView.setImageResource(YahooWeatherConsts.getIconByCode(weatherModel.getCurrentCode()));
        }
    }

}
