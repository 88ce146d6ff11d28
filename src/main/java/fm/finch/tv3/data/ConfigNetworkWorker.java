/*
 * Downloads the remote app config and stores it in the static Tv3App.config, which ApiCreator and
 * Navigator read, so it must succeed before those are used. The constructor builds the Retrofit
 * client once, with its base URL taken from a string resource. getConfig then requests the config
 * file named by another resource.
 */
package fm.finch.tv3.data;

import com.thefinestartist.Base;

import fm.finch.tv3.R;
import fm.finch.tv3.Tv3App;
import fm.finch.tv3.data.models.config.Config;
import fm.finch.tv3.data.repository.DataRepositoryImpl;
import fm.finch.tv3.utils.ObjectsUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfigNetworkWorker {

    private ConfigInterface configInterface;

    public ConfigNetworkWorker() {
        init();
    }

    private void init() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // TIMEOUT is read as milliseconds here, unlike the seconds used in ApiCreator.
        builder.connectTimeout(DataRepositoryImpl.Companion.getTIMEOUT(), TimeUnit.MILLISECONDS);

        final Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Base.getContext().getString(R.string.config_url))
                .build();

        configInterface = retrofit.create(ConfigInterface.class);
    }

    public Observable<Config> getConfig(){
        // The random rnd value gives each request a distinct URL, so an earlier cached response is
        // not reused. The config is assigned on the io thread before delivery on the main thread,
        // so subscribers already see Tv3App.config set. Nothing is fetched until someone
        // subscribes.
        return configInterface.getConfig(Base.getContext().getString(R.string.config_ver), ObjectsUtils.randInt(0, Integer.MAX_VALUE - 100))
                .doOnNext(config -> Tv3App.config = config)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private interface ConfigInterface {

        @GET("api/config/{configFileName}")
        Observable<Config> getConfig(@Path("configFileName") String configFileName, @Query("rnd") int rand);

    }
}
