/*
 * Singleton-scoped Dagger graph built from Tv3AppModule and NetworkModule. It fills injected
 * fields in the application and the instance-ID service, and hands out subcomponents for the main
 * activity, view holders and content views, which share its bindings.
 */
package fm.finch.tv3;

import dagger.Component;

import fm.finch.tv3.data.NetworkModule;
import fm.finch.tv3.firebase.Tv3FirebaseInstanceIDService;
import fm.finch.tv3.ui.screens.MainActivityComponent;
import fm.finch.tv3.ui.screens.ViewHolderComponent;
import fm.finch.tv3.ui.screens.main.views.contentViews.ContentViewComponent;

import javax.inject.Singleton;

@Component(modules = {Tv3AppModule.class, NetworkModule.class})
@Singleton
public interface Tv3AppComponent {

    void inject(Tv3App tv3App);
    void inject(Tv3FirebaseInstanceIDService instanceIDService);

    MainActivityComponent plus();

    ViewHolderComponent plusViewHolderComponent();
    ContentViewComponent plusContentViewComponent();

}
