// Stand-in for YWeatherGetter4a (zh.wang.android.apis.yweathergetter4a): receives the weather, on
// the main thread.
package zh.wang.android.apis.yweathergetter4a;

public interface YahooWeatherInfoListener {
    void gotWeatherInfo(WeatherInfo weatherInfo);
}
