// Stand-in for YWeatherGetter4a (zh.wang.android.apis.yweathergetter4a): the current weather read
// from the weather URL's JSON answer, with its place, and the getters the app reads.
package zh.wang.android.apis.yweathergetter4a;

import org.json.JSONObject;

public class WeatherInfo {
    private final String conditionLat;
    private final String conditionLon;
    private final int currentTemp;
    private final int currentCode;
    private final String windSpeed;
    private final String windDirection;
    private final String atmosphereHumidity;

    /** lat and lon are the place of the weather that the answer names. */
    WeatherInfo(JSONObject json) throws Exception {
        conditionLat = json.getString("lat");
        conditionLon = json.getString("lon");
        currentTemp = json.getInt("temperature");
        currentCode = json.getInt("code");
        windSpeed = json.optString("windSpeed", "0");
        windDirection = json.optString("windDirection", "0");
        atmosphereHumidity = json.optString("humidity", "0");
    }

    public String getConditionLat() {
        return conditionLat;
    }

    public String getConditionLon() {
        return conditionLon;
    }

    public int getCurrentTemp() {
        return currentTemp;
    }

    public int getCurrentCode() {
        return currentCode;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getAtmosphereHumidity() {
        return atmosphereHumidity;
    }
}
