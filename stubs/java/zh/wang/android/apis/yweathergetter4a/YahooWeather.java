// Stand-in for YWeatherGetter4a (zh.wang.android.apis.yweathergetter4a): fetches the weather for a
// place name, or for the device's last known location, from the weather URL on this machine
// (system property yweather.url, default http://localhost:8088/weather, served by the backend
// stand-in) on a background thread, and calls back on the main thread.
package zh.wang.android.apis.yweathergetter4a;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each query runs on a new thread with no way to cancel it, and results and failures are posted to
 * the main looper; the place-name query ignores its context. A non-200 answer or an I/O error goes
 * to onFailConnection, bad JSON to onFailParsing, and no last-known fix to onFailFindLocation. The
 * GPS query takes the newest fix from the enabled providers and treats a SecurityException as no
 * fix. The exception listener is read when the failure happens, and with none set the failure is
 * dropped.
 */
public class YahooWeather {
    private static final YahooWeather INSTANCE = new YahooWeather();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private YahooWeatherExceptionListener exceptionListener;

    public static YahooWeather getInstance() {
        return INSTANCE;
    }

    public void setExceptionListener(YahooWeatherExceptionListener listener) {
        exceptionListener = listener;
    }

    public void queryYahooWeatherByPlaceName(Context context, String placeName, YahooWeatherInfoListener listener) {
        query("place=" + Uri.encode(placeName), listener);
    }

    @SuppressWarnings("MissingPermission")
    public void queryYahooWeatherByGPS(Context context, YahooWeatherInfoListener listener) {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
            }
        } catch (SecurityException ignored) {
        }
        if (location == null) {
            fail(new Exception("no location found"), 2);
            return;
        }
        query("lat=" + location.getLatitude() + "&lon=" + location.getLongitude(), listener);
    }

    private void query(final String params, final YahooWeatherInfoListener listener) {
        new Thread(() -> {
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        System.getProperty("yweather.url", "http://localhost:8088/weather") + "?" + params).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new Exception("weather answered " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    body = out.toString("UTF-8");
                }
            } catch (Exception e) {
                fail(e, 0);
                return;
            }
            try {
                final WeatherInfo info = new WeatherInfo(new JSONObject(body));
                mainHandler.post(() -> listener.gotWeatherInfo(info));
            } catch (Exception e) {
                fail(e, 1);
            }
        }).start();
    }

    /** kind: 0 connection, 1 parsing, 2 location. */
    private void fail(final Exception e, final int kind) {
        final YahooWeatherExceptionListener listener = exceptionListener;
        if (listener == null) return;
        mainHandler.post(() -> {
            if (kind == 0) listener.onFailConnection(e);
            else if (kind == 1) listener.onFailParsing(e);
            else listener.onFailFindLocation(e);
        });
    }
}
