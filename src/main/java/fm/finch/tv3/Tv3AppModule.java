/*
 * Binds the context given at construction and the shared Navigator for the singleton component.
 */
package fm.finch.tv3;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class Tv3AppModule {

    private Context appContext;

    public Tv3AppModule(final Context appContext) {
        this.appContext = appContext;
    }

    @Provides
    @Singleton
    public Context getAppContext() {
        return appContext;
    }

    @Provides
    @Singleton
    public Navigator provideNavigator(){
        // Returns the same static instance getInstance gives direct callers, so both share state.
        return Navigator.getInstance();
    }
}
