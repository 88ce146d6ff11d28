/*
 * Launch screen that either hands a push-notification start to PushActivity or loads the app
 * config and then opens MainActivity. On each resume it first tries to update the security
 * provider and offers a Play services install prompt if that fails, then calls loadConfig. The
 * config stream caches the config, starts a weather query and refreshes the push token before the
 * subscriber decides where to go. For signed-in users the profile is fetched and cached before
 * navigating. The loading flag keeps resumes and retries from starting overlapping config
 * requests, and dialogIsShown keeps the install prompt from stacking.
 */
package fm.finch.tv3.ui.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.iid.FirebaseInstanceId;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import fm.finch.tv3.Injector;
import fm.finch.tv3.R;
import fm.finch.tv3.data.ConfigNetworkWorker;
import fm.finch.tv3.data.models.config.Config;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.data.repository.PushRepository;
import fm.finch.tv3.data.repository.UserRepository;
import fm.finch.tv3.firebase.PushActivity;
import fm.finch.tv3.utils.LollipopUtils;
import fm.finch.tv3.utils.SharedPreferencesWorker;
import fm.finch.tv3.utils.ViewUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import zh.wang.android.apis.yweathergetter4a.YahooWeather;
import zh.wang.android.apis.yweathergetter4a.YahooWeatherExceptionListener;
import zh.wang.android.apis.yweathergetter4a.YahooWeatherInfoListener;

public class LauncherActivity extends RxAppCompatActivity {

    private static final String TAG = LauncherActivity.class.getSimpleName();

    /**
     * Lazy defers building each repository until get() is first called, so userRepository is only
     * created for authenticated users and dataRepository only by the horoscope loaders.
     */
    @Inject dagger.Lazy<DataRepository> dataRepository;
    @Inject dagger.Lazy<UserRepository> userRepository;

    /**
     * Created on the first loadConfig call and reused by later resumes and retries.
     */
    private ConfigNetworkWorker configNetworkWorker;
    /**
     * True while a config request is in flight; onCompleted and onError set it back to false so a
     * later resume or the retry button can start a new request.
     */
    private boolean loading = false;
    /**
     * Set when the install prompt opens and cleared in its dismiss listener, so a repeated
     * onResume failure while the prompt is up does not open a second one.
     */
    private boolean dialogIsShown = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before anything calls get() on the lazy repository fields.
        Injector.Companion.getInstance().plusMainActivityComponent().inject(this);

        if (getIntent().getExtras() != null) {
            handleIntent(getIntent().getExtras());
        }
    }

    private void handleIntent(Bundle extras) {
        // Only extras carrying a "type" string count as a push start; the whole bundle is passed
        // on, and the new-task and clear-task flags make PushActivity the root of a fresh task
        // before this screen finishes.
        if (extras != null && extras.getString("type") != null) {
            Intent activityIntent = new Intent(this, PushActivity.class);
            activityIntent.putExtras(extras);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(activityIntent);
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();

        try {
            // Any exception here, not just a particular kind, leads to the prompt, and config
            // loading still goes ahead afterwards.
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            if (!dialogIsShown) {
                dialogIsShown = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                builder.setMessage(R.string.no_google_play_services);
                builder.setPositiveButton(R.string.install, (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    try {
                        // The store app URI is tried first; if no activity handles it, the web URL
                        // for the same package is opened instead.
                        intent.setData(Uri.parse("market://details?id=com.google.android.gms"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                });
                builder.setOnDismissListener(dialog -> dialogIsShown = false);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

        loadConfig();
    }

    private void loadConfig() {
        if (!loading) {
            loading = true;
            if (configNetworkWorker == null) {
                configNetworkWorker = new ConfigNetworkWorker();
            }

            // These doOnNext steps run in order for each emitted config before the subscriber sees
            // it, and the weather query and token refresh run even when the config is null; only
            // the caching step checks for null.
            configNetworkWorker.getConfig()
                    .doOnNext(config -> getWeather(LollipopUtils.checkIfLocationPermissionGranted(this)))
                    .doOnNext(config -> {
                        if (config != null) {
                            SharedPreferencesWorker.getInstance(LauncherActivity.this).putConfig(config);
                        }
                    })
                    .doOnNext(it -> updatePushToken())
                    .compose(bindToLifecycle())
                    .subscribe(new Subscriber<Config>() {
                        @Override public void onCompleted() {
                            loading = false;
                        }

                        @Override public void onError(Throwable e) {
                            showError();
                            loading = false;
                            Crashlytics.logException(e);
                        }

                        @Override public void onNext(Config config) {
                            // A null config is treated like a connection failure and shows the
                            // retry dialog.
                            if (config == null) {
                                showError();
                            } else {
                                SharedPreferencesWorker spw = SharedPreferencesWorker.getInstance();
                                // A failed profile request still opens MainActivity, so navigation
                                // does not depend on the profile loading; only a successful one is
                                // cached first.
                                if (spw.isUserAuth()) {
                                    userRepository.get().getProfile()
                                            .subscribe(it -> {
                                                spw.putProfile(it);
                                                startMainActivity();
                                            }, e -> startMainActivity());
                                } else {
                                    startMainActivity();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * The listener caches whatever weather arrives; with location permission the query goes by
     * GPS, otherwise by the default city name from resources.
     */
    private void getWeather(boolean hasGPS) {
        YahooWeatherInfoListener weatherInfoListener = weatherInfo -> {
            SharedPreferencesWorker.getInstance(LauncherActivity.this).putWeatherInfo(weatherInfo);
        };
        // The exception listener is set on the shared YahooWeather instance before every query and
        // gets the same info listener, so a GPS location failure falls back to the default city
        // and still caches the result.
        YahooWeather.getInstance().setExceptionListener(new MyYahooWeatherExceptionListener(weatherInfoListener));
        if (hasGPS) {
            YahooWeather.getInstance().queryYahooWeatherByGPS(this, weatherInfoListener);
        } else {
            YahooWeather.getInstance().queryYahooWeatherByPlaceName(this, getString(R.string.default_weather_city), weatherInfoListener);
        }
    }

    private void updatePushToken() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // A null or whitespace-only token skips the update.
        if (refreshedToken != null && !refreshedToken.trim().isEmpty()) {
            new PushRepository().updatePushToken();
        }
    }

    /**
     * Connection and parsing failures do nothing, so no weather is cached for that query; only a
     * failed location lookup retries by city name.
     */
    private class MyYahooWeatherExceptionListener implements YahooWeatherExceptionListener {

        private final YahooWeatherInfoListener listener;

        public MyYahooWeatherExceptionListener(YahooWeatherInfoListener listener) {
            this.listener = listener;
        }

        @Override public void onFailConnection(Exception e) {
        }

        @Override public void onFailParsing(Exception e) {
        }

        @Override public void onFailFindLocation(Exception e) {
            // if can't get weather by gps, set default weather
            YahooWeather.getInstance().queryYahooWeatherByPlaceName(LauncherActivity.this, getString(R.string.default_weather_city), listener);
        }
    }

    /**
     * Caches today's horoscope response through SharedPreferencesWorker; both subscription and
     * delivery are on the main thread.
     */
    private void loadHoroscope() {
        dataRepository.get().getTodayHoroscope()
                .doOnNext(response -> SharedPreferencesWorker.getInstance(this).putHoroscopeResult(response))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Same pattern as loadHoroscope, caching the sex horoscope response instead.
     */
    private void loadSexHoroscope() {
        dataRepository.get().getTodaySexHoroscope()
                .doOnNext(horoscopeResponse -> SharedPreferencesWorker.getInstance(this).putSexHoroscopeResponse(horoscopeResponse))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The button callback retries loadConfig, and the callback taking only the dialog calls
     * onBackPressed to leave the screen.
     */
    void showError() {
        ViewUtils.showYesAlert(this, getString(R.string.connection_error), getString(R.string.connection_error_occurred), getString(R.string.ok),
                false, (dialog, which) -> loadConfig(), dialog -> onBackPressed());
    }

    /**
     * Finishing keeps the launcher off the back stack, so Back from MainActivity does not return
     * here.
     */
    void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
