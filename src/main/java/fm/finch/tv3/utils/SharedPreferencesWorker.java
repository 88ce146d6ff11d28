/*
 * Persists app state in one private preferences file named tv3_prefs. Flags, the selected sign,
 * coordinates and the token are stored as plain values, while config, weather, both horoscope
 * responses and the profile are stored as Gson JSON strings. getInstance hands out a single shared
 * instance, and every accessor reopens the file through open(), using the instance's current
 * context. The put methods for config, weather and horoscopes also assign the matching static
 * field on Tv3App, so the in-memory copy matches what was saved. Most writes use commit and block
 * until stored; clear and putProfile use apply and return before the disk write.
 */
package fm.finch.tv3.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.thefinestartist.Base;

import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.config.Config;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeResponse;
import fm.finch.tv3.ui.screens.main.models.Weather;
import fm.finch.tv3.ui.screens.profile.ProfileModel;

import javax.annotation.Nullable;

import zh.wang.android.apis.yweathergetter4a.WeatherInfo;

public class SharedPreferencesWorker {

    private static final String PREFERENCES_FILE = "tv3_prefs";
    private static final String TOKEN = "token";
    private static final String SELECTED_SIGN = "selectedSign";
    private static final String HOROSCOPE_RESPONSE = "horoscopeResponse";
    private static final String LAST_KNOWN_LAT = "lastKnownLat";
    private static final String LAST_KNOWN_LONG = "lastKnownLong";
    private static final String ENABLE_GPS_ALERT_SHOWN = "enableGpsAlertShown";
    private static final String CONFIG = "config";
    private static final String WEATHER_MODEL = "weather";
    private static final String SEX_HOROSCOPE_RESPONSE = "sexHoroscopeResponse";
    private static final String USER_AUTH = "user_auth";
    private static final String PROFILE_MODEL = "profile_model";
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static SharedPreferencesWorker preferences;

    /**
     * Overwritten by each getInstance call, so every holder of the shared instance uses whichever
     * context was passed last.
     */
    private Context context;

    public static SharedPreferencesWorker getInstance() {
        return getInstance(Tv3App.getAppContext());
    }

    public static SharedPreferencesWorker getInstance(Context context) {
        if (preferences == null) {
            preferences = new SharedPreferencesWorker();
        }
        // The context is replaced even when the instance already exists. Passing null makes open()
        // fall back to Base.getContext().
        preferences.context = context;

        return preferences;
    }

    private SharedPreferencesWorker() {
    }

    public void clear() {
        open().edit().clear().apply();
    }

    protected SharedPreferences open() {
        // The fallback is written back to the field, so it sticks until the next getInstance call.
        if (context == null) context = Base.getContext();
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor edit() {
        return open().edit();
    }


    private boolean getBoolean(String key) {
        return open().getBoolean(key, false);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        return open().getBoolean(key, defaultValue);
    }

    private void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread and reports success, which these
        // helpers ignore.
        edit().putBoolean(key, value).commit();
    }

    private String getString(String key) {
        return getString(key, null);
    }

    private String getString(String key, String defaultValue) {
        return open().getString(key, defaultValue);
    }

    private void putString(String key, String value) {
        edit()
                .putString(key, value)
                .commit();
    }

    private int getInt(String key) {
        return open().getInt(key, 0);
    }

    private void putInt(String key, int value) {
        edit()
                .putInt(key, value)
                .commit();
    }

    private float getFloat(String key) {
        return open().getFloat(key, 0);
    }

    private void putFloat(String key, float value) {
        edit()
                .putFloat(key, value)
                .commit();
    }

    public void putConfig(Config config) {
        Tv3App.config = config;
        Gson gson = new Gson();
        String json = gson.toJson(config);
        putString(CONFIG, json);
    }

    /**
     * Returns null when no config has ever been saved.
     */
    public Config getConfig() {
        Config config = null;
        String json = getString(CONFIG, null);

        if (json != null) {
            Gson gson = new Gson();
            config = gson.fromJson(json, Config.class);
        }

        return config;
    }

    /**
     * A null input returns null and leaves both the stored JSON and Tv3App.weather untouched. The
     * Weather model is built with the stored context.
     */
    public Weather putWeatherInfo(WeatherInfo weatherInfo) {
        if (weatherInfo == null) return null;

        Weather model = new Weather(weatherInfo, context);

        Tv3App.weather = model;

        String json;
        Gson gson = new Gson();
        json = gson.toJson(model);

        putString(WEATHER_MODEL, json);

        return model;
    }

    public Weather getWeatherInfo() {
        Weather weather = null;
        String json = getString(WEATHER_MODEL, null);

        if (json != null) {
            Gson gson = new Gson();
            weather = gson.fromJson(json, Weather.class);
        }

        return weather;
    }

    public void putSelectedSign(int position) {
        putInt(SELECTED_SIGN, position);
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public int getSelectedSign() {
        return getInt(SELECTED_SIGN);
    }

    /**
     * A null response is still saved: Gson writes it as the text null, and reading it back returns
     * null.
     */
    public void putHoroscopeResult(HoroscopeResponse value) {
        Tv3App.horoscopeResponse = value;
        Gson gson = new Gson();
        String json = gson.toJson(value);
        putString(HOROSCOPE_RESPONSE, json);
    }

    public HoroscopeResponse getHoroscopeResponse() {
        HoroscopeResponse response = null;

        String json = getString(HOROSCOPE_RESPONSE, null);

        if (json != null) {
            Gson gson = new Gson();
            response = gson.fromJson(json, HoroscopeResponse.class);
        }

        return response;
    }

    public void putSexHoroscopeResponse(HoroscopeResponse value) {
        Tv3App.sexHoroscopeResponse = value;
        Gson gson = new Gson();
        String json = gson.toJson(value);
        putString(SEX_HOROSCOPE_RESPONSE, json);
    }

    public HoroscopeResponse getSexHoroscopeResponse() {
        HoroscopeResponse response = null;

        String json = getString(SEX_HOROSCOPE_RESPONSE, null);

        if (json != null) {
            Gson gson = new Gson();
            response = gson.fromJson(json, HoroscopeResponse.class);
        }

        return response;
    }

    public void putEnableGpsAlertWasShown(boolean value) {
        putBoolean(ENABLE_GPS_ALERT_SHOWN, value);
    }

    public boolean isEnableGpsAlertWasShown() {
        return getBoolean(ENABLE_GPS_ALERT_SHOWN, false);
    }

    /**
     * SharedPreferences has no double type and float would lose precision, so each coordinate is
     * stored as its string form.
     */
    public void putLastKnownLatLong(double lat, double longt) {
        putString(LAST_KNOWN_LAT, String.valueOf(lat));
        putString(LAST_KNOWN_LONG, String.valueOf(longt));
    }

    public double[] getLastKnownLatLong() {
        // Each coordinate defaults to -1 when never saved, which gives {-1, -1} before the first
        // save.
        double[] result = {Double.parseDouble(getString(LAST_KNOWN_LAT, "-1")), Double.parseDouble(getString(LAST_KNOWN_LONG, "-1"))};
        return result;
    }

    public void setUserAuth(boolean userAuth) {
        putBoolean(USER_AUTH, userAuth);
    }

    /**
     * Returns false until setUserAuth(true) is called.
     */
    public boolean isUserAuth() {
        return getBoolean(USER_AUTH);
    }

    public void putToken(String token) {
        putString(TOKEN, token);
    }

    public void putProfile(ProfileModel profileModel) {
        // A null profile is ignored, leaving any earlier profile in place. The write uses apply
        // and finishes in the background.
        if (profileModel != null) {
            Gson gson = new Gson();
            String res = gson.toJson(profileModel);

            open().edit().putString(PROFILE_MODEL, res).apply();
        }
    }

    public ProfileModel getProfile() {
        String res = getString(PROFILE_MODEL);
        ProfileModel model = null;
        // Both a missing and an empty stored string yield null.
        if (res != null && !res.isEmpty()) {
            Gson gson = new Gson();
            model = gson.fromJson(res, ProfileModel.class);
        }
        return model;
    }

    @Nullable
    public String getToken() {
        // Returns null when no token has been saved.
        return getString(TOKEN);
    }
}
