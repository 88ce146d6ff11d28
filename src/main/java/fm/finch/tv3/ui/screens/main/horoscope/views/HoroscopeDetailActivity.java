/*
 * Shows one horoscope entry on its own screen. getActivityIntent packs a HoroscopeDetail into the
 * launch Intent with Parceler, and onCreate unpacks it to fill the text, the three scores and the
 * time. The title and icon come from the selected-sign index read through SharedPreferencesWorker,
 * not from the passed model. The navigation icon is set to an arrow, and navigationIconClick
 * finishes the activity.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.balysv.materialmenu.MaterialMenuDrawable;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseActivity;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeDetail;
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign;
import fm.finch.tv3.utils.ObjectsUtils;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import java.util.concurrent.TimeUnit;

import org.parceler.Parcels;

public class HoroscopeDetailActivity extends BaseActivity {
    /**
     * Callers should start this screen through this method so the extra is stored under the same
     * key that onCreate reads back.
     */
    public static Intent getActivityIntent(HoroscopeDetail model, Context context) {
        Intent intent = new Intent(context, HoroscopeDetailActivity.class);
        intent.putExtra(HOROSCOPE_DETAIL_MODEL, Parcels.wrap(model));
        return intent;
    }

    /**
     * Intent extra key shared by getActivityIntent and onCreate.
     */
    private static final String HOROSCOPE_DETAIL_MODEL = "horoscopeDetailModel";
    @BindColor(R.color.colorPrimary) int primaryColor;
    @BindColor(R.color.iconColor) int iconColor;
    @BindView(R.id.horoscope_header_text_view) TextView horoscopeHeaderTextView;
    @BindView(R.id.horoscope_icon_image_view) ImageView horoscopeIconImageView;
    @BindView(R.id.horoscope_text_view) TextView horoscopeTextView;
    @BindView(R.id.horoscope_money_text_view) TextView horoscopeMoneyTextView;
    @BindView(R.id.horoscope_love_text_view) TextView horoscopeLoveTextView;
    @BindView(R.id.horoscope_health_text_view) TextView horoscopeHealthTextView;
    @BindView(R.id.time_text_view) TextView timeTextView;
    @BindView(R.id.tag_text_view) TextView tagTextView;

    private HoroscopeDetail model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The reads of model below depend on the extra written by getActivityIntent being present.
        model = Parcels.unwrap(getIntent().getParcelableExtra(HOROSCOPE_DETAIL_MODEL));

        // Maps the stored selected-sign index to a ZodiacSign, and that one sign supplies both the
        // title text and the icon.
        ZodiacSign sign = ZodiacSign.Companion.getSignByPosition(SharedPreferencesWorker.getInstance(this).getSelectedSign());
        // The title string is used for both the window title and the header view, so the two
        // always match.
        String horoscopeTitle = "\u0413\u043e\u0440\u043e\u0441\u043a\u043e\u043f: " + sign.getName();
        setTitle(horoscopeTitle);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);

        horoscopeHeaderTextView.setTypeface(ViewUtils.loadCodeProTypeFace(this));
        horoscopeHeaderTextView.setText(horoscopeTitle);

        // Tints the sign icon with the primary color, and the filter stays on the view when the
        // image resource is set after it.
        horoscopeIconImageView.setColorFilter(primaryColor);
        horoscopeIconImageView.setImageResource(sign.getIcon());

        horoscopeTextView.setText(model.getText());
        // The three scores are turned into text here, because an int passed straight to setText
        // would be read as a string resource id.
        horoscopeMoneyTextView.setText(String.valueOf(model.getMoneyValue()));
        horoscopeLoveTextView.setText(String.valueOf(model.getLoveValue()));
        horoscopeHealthTextView.setText(String.valueOf(model.getHealthValue()));

        // The model timestamp is formatted with TimeUnit.MILLISECONDS as its unit.
        timeTextView.setText(ObjectsUtils.convertSecondsToString(model.getTimestamp(), TimeUnit.MILLISECONDS));
        tagTextView.setText("\u0413\u043e\u0440\u043e\u0441\u043a\u043e\u043f");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_horoscope_detail;
    }

    @Override
    protected void navigationIconClick() {
        finish();
    }
}
