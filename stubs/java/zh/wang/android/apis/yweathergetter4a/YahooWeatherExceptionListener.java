// Stand-in for YWeatherGetter4a (zh.wang.android.apis.yweathergetter4a): told, on the main thread,
// why a query failed.
package zh.wang.android.apis.yweathergetter4a;

public interface YahooWeatherExceptionListener {
    void onFailConnection(Exception e);

    void onFailParsing(Exception e);

    void onFailFindLocation(Exception e);
}
