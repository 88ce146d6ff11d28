/*
 * Dagger bindings for the REST API interfaces and the repositories wrapping them, each
 * singleton-scoped so the component keeps one of each. The APIs come from ApiCreator. Each
 * repository receives its API through Dagger, so it shares that single instance.
 */
package fm.finch.tv3.data;

import dagger.Provides;

import fm.finch.tv3.data.api.DataApi;
import fm.finch.tv3.data.api.LoginApi;
import fm.finch.tv3.data.api.UserApi;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.data.repository.DataRepositoryImpl;
import fm.finch.tv3.data.repository.LoginRepository;
import fm.finch.tv3.data.repository.LoginRepositoryImpl;
import fm.finch.tv3.data.repository.UserRepository;
import fm.finch.tv3.data.repository.UserRepositoryImpl;

import javax.inject.Singleton;

@dagger.Module
public class NetworkModule {

    @Provides
    @Singleton
    DataRepository provideDataRepository(final DataApi dataApi){
        return new DataRepositoryImpl(dataApi);
    }

    @Provides
    @Singleton
    UserRepository provideUserRepository(final UserApi userApi){
        return new UserRepositoryImpl(userApi);
    }

    @Provides
    @Singleton
    LoginRepository provideLoginRepository(final LoginApi loginApi){
        return new LoginRepositoryImpl(loginApi);
    }

    /**
     * Dagger creates these on first request, and ApiCreator reads Tv3App.config at that point. The
     * config must therefore be loaded before anything that depends on an API is built.
     */
    @Provides
    @Singleton
    DataApi provideDataApi(){
        return ApiCreator.getDataApi();
    }

    @Provides
    @Singleton
    UserApi provideUserApi(){
        return ApiCreator.getUserApi();
    }

    @Provides
    @Singleton
    LoginApi provideLoginApi(){
        return ApiCreator.getLoginApi();
    }


}
