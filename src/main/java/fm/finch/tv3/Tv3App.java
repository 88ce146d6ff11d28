/*
 * Starts the process-wide services once at launch and keeps them in static fields that any code
 * can reach without a Context. onCreate stores the application context, builds the Dagger
 * component from the app and network modules, and injects the app. It then initialises the image
 * loader, Base and a Google Analytics tracker, and reloads the cached config and, for a signed-in
 * user, the profile. The public static fields are plain shared state with no locking, and other
 * classes read and replace them directly. getAppContext and getDeviceIdentifier depend on onCreate
 * having run first.
 */
package fm.finch.tv3;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.thefinestartist.Base;

import fm.finch.tv3.data.NetworkModule;
import fm.finch.tv3.data.models.config.Config;
import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeResponse;
import fm.finch.tv3.ui.screens.main.models.Weather;
import fm.finch.tv3.ui.screens.profile.ProfileModel;
import fm.finch.tv3.utils.SharedPreferencesWorker;

import java.util.UUID;

/**
 * Holds the app graph and the process-wide state the screens share: the config, the signed-in
 * profile, the weather and the horoscopes.
 */
public class Tv3App extends Application {

    /**
     * ContentDetailPresenter reads useComments from this directly, so it has to be set before a
     * detail screen opens.
     */
    public static Config config;
    /**
     * Stays null after a signed-out start until SignInPresenter sets it. ContentDetailPresenter
     * falls back to id 0 and an empty name while it is null.
     */
    public static ProfileModel currentProfile;
    public static Weather weather;
    public static HoroscopeResponse horoscopeResponse;
    public static HoroscopeResponse sexHoroscopeResponse;
    public static String AdvertID;

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static Tv3AppComponent tv3AppComponent;
    private static String deviceId;

    private Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        tv3AppComponent = DaggerTv3AppComponent.builder()
                .tv3AppModule(new Tv3AppModule(this))
                .networkModule(new NetworkModule())
                .build();
        tv3AppComponent.inject(this);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Base.initialize(this);
        // The tracker id comes from the ga_tracking_id string resource, and getTracker hands out
        // this same instance.
        tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));

        // A start straight into MainActivity or PushActivity finds what the last run cached.
        SharedPreferencesWorker preferences = SharedPreferencesWorker.getInstance(this);
        config = preferences.getConfig();
        // The auth flag gates the profile read, so a signed-out start leaves currentProfile null.
        if (preferences.isUserAuth()) {
            currentProfile = preferences.getProfile();
        }
    }

    public static Tv3AppComponent getTv3AppComponent() {
        return tv3AppComponent;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The system's ANDROID_ID; where the system has none, an id made once for this install.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceIdentifier() {
        // The id is resolved once per process and then served from the static field. Example:
        // ANDROID_ID is empty and no id is stored, so a random UUID is made, saved under device_id
        // in the tv3_device preferences, and returned here and in later runs. apply writes in the
        // background, so the field holds the value before the disk does.
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null || deviceId.isEmpty()) {
                SharedPreferences prefs = appContext.getSharedPreferences("tv3_device", MODE_PRIVATE);
                deviceId = prefs.getString("device_id", null);
                if (deviceId == null) {
                    deviceId = UUID.randomUUID().toString();
                    prefs.edit().putString("device_id", deviceId).apply();
                }
            }
        }
        return deviceId;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
