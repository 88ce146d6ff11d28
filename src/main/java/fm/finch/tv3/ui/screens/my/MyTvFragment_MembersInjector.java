/*
 * Injects a MyTvPresenter into MyTvFragment's presenter field. injectMembers takes a fresh value
 * from the provider on each call and passes it to injectPresenter, which can also be called
 * directly with a presenter the caller already has.
 */
package fm.finch.tv3.ui.screens.my;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyTvFragment_MembersInjector implements MembersInjector<MyTvFragment> {
    private final Provider<MyTvPresenter> presenterProvider;

    public MyTvFragment_MembersInjector(Provider<MyTvPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyTvFragment> create(Provider<MyTvPresenter> presenterProvider) {
        return new MyTvFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(MyTvFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(MyTvFragment instance, MyTvPresenter presenter) {
        instance.presenter = presenter;
    }
}
