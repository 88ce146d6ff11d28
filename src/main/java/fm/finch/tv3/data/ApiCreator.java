/*
 * Builds one Retrofit client per API interface against the domain in the loaded config, with
 * RxJava call adapters and Gson conversion. Each getter makes a fresh OkHttp client and Retrofit.
 * Callers that want a single instance must keep it themselves, as NetworkModule's singletons do.
 */
package fm.finch.tv3.data;

import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.api.DataApi;
import fm.finch.tv3.data.api.LoginApi;
import fm.finch.tv3.data.api.PushApi;
import fm.finch.tv3.data.api.UserApi;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiCreator {

    public static DataApi getDataApi() {
        // Data requests get a 60-second connect timeout; the other APIs get 10 seconds.
        return retrofit(60, TimeUnit.SECONDS).create(DataApi.class);
    }

    public static LoginApi getLoginApi() {
        return retrofit(10, TimeUnit.SECONDS).create(LoginApi.class);
    }

    public static UserApi getUserApi() {
        return retrofit(10, TimeUnit.SECONDS).create(UserApi.class);
    }

    public static PushApi getPushApi() {
        return retrofit(10, TimeUnit.SECONDS).create(PushApi.class);
    }

    private static Retrofit retrofit(int timeOut, TimeUnit timeUnit) {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Only connecting is limited; read and write keep OkHttp's default timeouts.
        builder.connectTimeout(timeOut, timeUnit);

        // Tv3App.config must be loaded before the first call, and Retrofit rejects a base URL that
        // does not end in a slash.
        return new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Tv3App.config.getDomain())
                .build();
    }
}
