/*
 * Builds and hands out the app's object graph using Dagger's runtime helpers. The builder collects
 * the two modules, and the constructor wires seven memoized providers: a navigator, plus an API
 * and a repository for each of login, data and user. Those providers act as app-wide singletons.
 * The plus methods return child components that reach back into those shared providers to set
 * presenters, repositories and the navigator on activities, fragments and views. Each child
 * component keeps its own memoized presenter providers, so a presenter is shared only within the
 * child instance that made it.
 */
package fm.finch.tv3;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import fm.finch.tv3.data.NetworkModule;
import fm.finch.tv3.data.NetworkModule_ProvideDataApiFactory;
import fm.finch.tv3.data.NetworkModule_ProvideDataRepositoryFactory;
import fm.finch.tv3.data.NetworkModule_ProvideLoginApiFactory;
import fm.finch.tv3.data.NetworkModule_ProvideLoginRepositoryFactory;
import fm.finch.tv3.data.NetworkModule_ProvideUserApiFactory;
import fm.finch.tv3.data.NetworkModule_ProvideUserRepositoryFactory;
import fm.finch.tv3.data.api.DataApi;
import fm.finch.tv3.data.api.LoginApi;
import fm.finch.tv3.data.api.UserApi;
import fm.finch.tv3.data.repository.DataRepository;
import fm.finch.tv3.data.repository.LoginRepository;
import fm.finch.tv3.data.repository.UserRepository;
import fm.finch.tv3.firebase.Tv3FirebaseInstanceIDService;
import fm.finch.tv3.ui.screens.LauncherActivity;
import fm.finch.tv3.ui.screens.LauncherActivity_MembersInjector;
import fm.finch.tv3.ui.screens.MainActivity;
import fm.finch.tv3.ui.screens.MainActivityComponent;
import fm.finch.tv3.ui.screens.MainActivity_MembersInjector;
import fm.finch.tv3.ui.screens.ViewHolderComponent;
import fm.finch.tv3.ui.screens.auth.AuthComponent;
import fm.finch.tv3.ui.screens.auth.accept_rules.AcceptRules;
import fm.finch.tv3.ui.screens.auth.accept_rules.AcceptRulesPresenter;
import fm.finch.tv3.ui.screens.auth.accept_rules.AcceptRulesPresenter_Factory;
import fm.finch.tv3.ui.screens.auth.accept_rules.AcceptRules_MembersInjector;
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirm;
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirmPresenter;
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirmPresenter_Factory;
import fm.finch.tv3.ui.screens.auth.email_confirm.EmailConfirm_MembersInjector;
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirm;
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirmPresenter;
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirmPresenter_Factory;
import fm.finch.tv3.ui.screens.auth.pass_confirm.PassConfirm_MembersInjector;
import fm.finch.tv3.ui.screens.auth.pass_forgot.PassForgot;
import fm.finch.tv3.ui.screens.auth.pass_forgot.PassForgotPresenter;
import fm.finch.tv3.ui.screens.auth.pass_forgot.PassForgotPresenter_Factory;
import fm.finch.tv3.ui.screens.auth.pass_forgot.PassForgot_MembersInjector;
import fm.finch.tv3.ui.screens.auth.pass_new.PassNew;
import fm.finch.tv3.ui.screens.auth.pass_new.PassNewPresenter;
import fm.finch.tv3.ui.screens.auth.pass_new.PassNewPresenter_Factory;
import fm.finch.tv3.ui.screens.auth.pass_new.PassNew_MembersInjector;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn;
import fm.finch.tv3.ui.screens.auth.sign_in.SignInPresenter;
import fm.finch.tv3.ui.screens.auth.sign_in.SignInPresenter_Factory;
import fm.finch.tv3.ui.screens.auth.sign_in.SignIn_MembersInjector;
import fm.finch.tv3.ui.screens.auth.sign_up.SignUp;
import fm.finch.tv3.ui.screens.auth.sign_up.SignUpPresenter;
import fm.finch.tv3.ui.screens.auth.sign_up.SignUpPresenter_Factory;
import fm.finch.tv3.ui.screens.auth.sign_up.SignUp_MembersInjector;
import fm.finch.tv3.ui.screens.detail.ContentDetailComponent;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment_MembersInjector;
import fm.finch.tv3.ui.screens.detail.ContentDetailPresenter;
import fm.finch.tv3.ui.screens.detail.ContentDetailPresenter_Factory;
import fm.finch.tv3.ui.screens.detail.view.CommentLoadingPresenter;
import fm.finch.tv3.ui.screens.detail.view.CommentLoadingViewImpl;
import fm.finch.tv3.ui.screens.detail.view.CommentLoadingViewImpl_MembersInjector;
import fm.finch.tv3.ui.screens.detail.view.CommentPresenter;
import fm.finch.tv3.ui.screens.detail.view.CommentViewImpl;
import fm.finch.tv3.ui.screens.detail.view.CommentViewImpl_MembersInjector;
import fm.finch.tv3.ui.screens.detail.view.HoroscopePresenter;
import fm.finch.tv3.ui.screens.detail.view.HoroscopeViewImpl;
import fm.finch.tv3.ui.screens.detail.view.HoroscopeViewImpl_MembersInjector;
import fm.finch.tv3.ui.screens.drawer.DrawerHeaderVH;
import fm.finch.tv3.ui.screens.drawer.DrawerHeaderVH_MembersInjector;
import fm.finch.tv3.ui.screens.favorite.Favorite;
import fm.finch.tv3.ui.screens.favorite.FavoritePresenter;
import fm.finch.tv3.ui.screens.favorite.Favorite_MembersInjector;
import fm.finch.tv3.ui.screens.main.MainFragment;
import fm.finch.tv3.ui.screens.main.MainFragmentComponent;
import fm.finch.tv3.ui.screens.main.MainFragment_MembersInjector;
import fm.finch.tv3.ui.screens.main.MainPresenter;
import fm.finch.tv3.ui.screens.main.MainPresenter_Factory;
import fm.finch.tv3.ui.screens.main.views.contentViews.BaseContentView;
import fm.finch.tv3.ui.screens.main.views.contentViews.BaseContentView_MembersInjector;
import fm.finch.tv3.ui.screens.main.views.contentViews.ContentViewComponent;
import fm.finch.tv3.ui.screens.main.views.contentViews.VotingView;
import fm.finch.tv3.ui.screens.main.views.contentViews.VotingView_MembersInjector;
import fm.finch.tv3.ui.screens.my.MyTvComponent;
import fm.finch.tv3.ui.screens.my.MyTvFragment;
import fm.finch.tv3.ui.screens.my.MyTvFragment_MembersInjector;
import fm.finch.tv3.ui.screens.my.MyTvPresenter;
import fm.finch.tv3.ui.screens.my.MyTvPresenter_Factory;
import fm.finch.tv3.ui.screens.profile.ProfileComponent;
import fm.finch.tv3.ui.screens.profile.ProfileFragment;
import fm.finch.tv3.ui.screens.profile.ProfileFragment_MembersInjector;
import fm.finch.tv3.ui.screens.profile.ProfilePresenter_Factory;
import fm.finch.tv3.ui.screens.videos.VideoFeedComponent;
import fm.finch.tv3.ui.screens.videos.VideoFragment;
import fm.finch.tv3.ui.screens.videos.VideoFragment_MembersInjector;
import fm.finch.tv3.ui.screens.videos.VideoPresenter;
import fm.finch.tv3.ui.screens.videos.VideoPresenter_Factory;
import fm.finch.tv3.ui.screens.videos.episode.Episode;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeComment;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeCommentPresenter;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeCommentPresenter_Factory;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeComment_MembersInjector;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeComponent;
import fm.finch.tv3.ui.screens.videos.episode.EpisodePresenter;
import fm.finch.tv3.ui.screens.videos.episode.EpisodePresenter_Factory;
import fm.finch.tv3.ui.screens.videos.episode.Episode_MembersInjector;
import fm.finch.tv3.ui.screens.videos.search.SearchComponent;
import fm.finch.tv3.ui.screens.videos.search.SearchFragment;
import fm.finch.tv3.ui.screens.videos.search.SearchFragment_MembersInjector;
import fm.finch.tv3.ui.screens.videos.search.SearchPresenter_Factory;
import fm.finch.tv3.ui.screens.videos.views.EpisodeInfoPresenter;
import fm.finch.tv3.ui.screens.videos.views.EpisodeInfoViewImpl;
import fm.finch.tv3.ui.screens.videos.views.EpisodeInfoViewImpl_MembersInjector;
import fm.finch.tv3.ui.screens.videos.views.EpisodeViewImpl;
import fm.finch.tv3.ui.screens.videos.views.VideoHeaderPresenter;
import fm.finch.tv3.ui.screens.videos.views.VideoHeaderViewImpl;
import fm.finch.tv3.ui.screens.videos.views.VideoHeaderViewImpl_MembersInjector;

import javax.inject.Provider;

/**
 * Implements the application-level component interface. One instance exists per call to
 * Builder.build(), and every nested component class reads this instance's providers through
 * DaggerTv3AppComponent.this rather than keeping copies.
 */
public final class DaggerTv3AppComponent implements Tv3AppComponent {
  /**
   * Each of the seven provider fields is assigned once in initialize() and wrapped by
   * DoubleCheck.provider. The first get() runs the module factory, and every later get(), from
   * this class or any nested component, returns that same cached object.
   */
  private Provider<Navigator> provideNavigatorProvider;

  private Provider<LoginApi> provideLoginApiProvider;

  private Provider<LoginRepository> provideLoginRepositoryProvider;

  private Provider<DataApi> provideDataApiProvider;

  private Provider<DataRepository> provideDataRepositoryProvider;

  private Provider<UserApi> provideUserApiProvider;

  private Provider<UserRepository> provideUserRepositoryProvider;

  /**
   * Reached only from Builder.build(). By then tv3AppModule has been checked and networkModule
   * defaulted, so initialize() can read both without null checks.
   */
  private DaggerTv3AppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each repository factory is handed the API provider field as
   * it stands at that moment. Creating a repository factory before its API provider is assigned
   * would pass null into the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The navigator comes from the caller-supplied Tv3AppModule, which build() requires. The other
    // six providers all come from NetworkModule.
    this.provideNavigatorProvider = DoubleCheck.provider(Tv3AppModule_ProvideNavigatorFactory.create(builder.tv3AppModule));

    this.provideLoginApiProvider = DoubleCheck.provider(NetworkModule_ProvideLoginApiFactory.create(builder.networkModule));

    // The login repository depends on the login API through the memoized provider. The repository
    // therefore receives the single shared LoginApi, and calling this provider's get() also
    // creates the API if nothing has asked for it yet.
    this.provideLoginRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideLoginRepositoryFactory.create(builder.networkModule, provideLoginApiProvider));

    this.provideDataApiProvider = DoubleCheck.provider(NetworkModule_ProvideDataApiFactory.create(builder.networkModule));

    // The data repository follows the same pattern with DataApi. Many presenters in the child
    // components are built from this one provider, so they all share one DataRepository.
    this.provideDataRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideDataRepositoryFactory.create(builder.networkModule, provideDataApiProvider));

    this.provideUserApiProvider = DoubleCheck.provider(NetworkModule_ProvideUserApiFactory.create(builder.networkModule));

    // The user repository is built from the memoized UserApi. It is used by the profile and
    // sign-in presenters, the drawer header and the launcher.
    this.provideUserRepositoryProvider = DoubleCheck.provider(NetworkModule_ProvideUserRepositoryFactory.create(builder.networkModule, provideUserApiProvider));
  }

  @Override
  public void inject(Tv3App tv3App) {}

  @Override
  public void inject(Tv3FirebaseInstanceIDService tv3FirebaseInstanceIDService) {}

  /**
   * Returns a fresh MainActivityComponentImpl on each call, with nothing cached here. Two calls
   * therefore give two children, and any presenter providers created under them are not shared
   * between them.
   */
  @Override
  public MainActivityComponent plus() {
    return new MainActivityComponentImpl();
  }

  /**
   * Also a new instance per call. This child holds no providers of its own and only forwards the
   * app-wide user repository.
   */
  @Override
  public ViewHolderComponent plusViewHolderComponent() {
    return new ViewHolderComponentImpl();
  }

  /**
   * A new child per call. It forwards only app-wide objects, so separate instances still hand out
   * the same repository and navigator.
   */
  @Override
  public ContentViewComponent plusContentViewComponent() {
    return new ContentViewComponentImpl();
  }

  /**
   * Collects the modules before the component exists. Setters may be called more than once, and
   * the last value wins. Each build() makes a new component with its own set of singletons.
   */
  public static final class Builder {
    private Tv3AppModule tv3AppModule;

    private NetworkModule networkModule;

    private Builder() {}

    /**
     * Tv3AppModule has no default and must be supplied, while NetworkModule is optional. Calling
     * build() without tv3AppModule(...) throws IllegalStateException, with a message naming the
     * module class followed by "must be set".
     */
    public Tv3AppComponent build() {
      if (tv3AppModule == null) {
        throw new IllegalStateException(
            Tv3AppModule.class.getCanonicalName() + " must be set");
      }
      // Fills in a default NetworkModule only when none was given. It assigns the field on the
      // builder itself, so a second build() reuses this same module object.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerTv3AppComponent(this);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * here rather than at build().
     */
    public Builder tv3AppModule(Tv3AppModule tv3AppModule) {
      this.tv3AppModule = Preconditions.checkNotNull(tv3AppModule);
      return this;
    }

    /**
     * Same null rejection. Supplying a module replaces the default NetworkModule that build()
     * would otherwise create.
     */
    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }

  /**
   * Holds no state of its own. It injects the two activities and creates the screen-level child
   * components, all of which read the outer component's providers directly.
   */
  private final class MainActivityComponentImpl implements MainActivityComponent {
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(LauncherActivity activity) {
      injectLauncherActivity(activity);
    }

    @Override
    public MainFragmentComponent plusMainFragmentComponent() {
      return new MainFragmentComponentImpl();
    }

    @Override
    public EpisodeComponent plusEpisodeComponent() {
      return new EpisodeComponentImpl();
    }

    @Override
    public SearchComponent plusSearchComponent() {
      return new SearchComponentImpl();
    }

    @Override
    public VideoFeedComponent plusVideoFeedComponent() {
      return new VideoFeedComponentImpl();
    }

    @Override
    public ContentDetailComponent plusContentDetailComponent() {
      return new ContentDetailComponentImpl();
    }

    @Override
    public ProfileComponent plusProfileComponent() {
      return new ProfileComponentImpl();
    }

    @Override
    public MyTvComponent plusMyTvComponent() {
      return new MyTvComponentImpl();
    }

    @Override
    public AuthComponent plusAuthComponent() {
      return new AuthComponentImpl();
    }

    /**
     * Calls get() on both providers at injection time, so the navigator and login repository (and,
     * through it, the login API) are created now if nothing has requested them before.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectNavigator(
          instance, DaggerTv3AppComponent.this.provideNavigatorProvider.get());
      MainActivity_MembersInjector.injectLoginRepository(
          instance, DaggerTv3AppComponent.this.provideLoginRepositoryProvider.get());
      return instance;
    }

    /**
     * Passes Lazy wrappers rather than instances, so neither repository is built until the
     * activity first calls get() on its Lazy. Because the wrapped providers are memoized, that
     * first get() still yields the same app-wide repository that other classes receive.
     */
    private LauncherActivity injectLauncherActivity(LauncherActivity instance) {
      LauncherActivity_MembersInjector.injectDataRepository(
          instance, DoubleCheck.lazy(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
      LauncherActivity_MembersInjector.injectUserRepository(
          instance, DoubleCheck.lazy(DaggerTv3AppComponent.this.provideUserRepositoryProvider));
      return instance;
    }

    /**
     * Serves the main fragment and the favourites screen. The main presenter is memoized per
     * instance of this class, while the favourites presenter is not.
     */
    private final class MainFragmentComponentImpl implements MainFragmentComponent {
      private Provider<MainPresenter> mainPresenterProvider;

      private MainFragmentComponentImpl() {
        initialize();
      }

      /**
       * Builds a new FavoritePresenter on every call, so each injected Favorite gets its own
       * presenter. All of them share the one DataRepository.
       */
      private FavoritePresenter getFavoritePresenter() {
        return new FavoritePresenter(DaggerTv3AppComponent.this.provideDataRepositoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // DoubleCheck here means every MainFragment injected through this same child instance
        // receives one shared MainPresenter. A new child from plusMainFragmentComponent() starts a
        // new presenter.
        this.mainPresenterProvider = DoubleCheck.provider(MainPresenter_Factory.create(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
      }

      @Override
      public void inject(MainFragment mainFragment) {
        injectMainFragment(mainFragment);
      }

      @Override
      public void inject(Favorite favorite) {
        injectFavorite(favorite);
      }

      /**
       * Reads the presenter provider assigned in the constructor. Injecting before initialize()
       * ran would fail, but the constructor always runs initialize() first.
       */
      private MainFragment injectMainFragment(MainFragment instance) {
        MainFragment_MembersInjector.injectPresenter(instance, mainPresenterProvider.get());
        return instance;
      }

      private Favorite injectFavorite(Favorite instance) {
        Favorite_MembersInjector.injectPresenter(instance, getFavoritePresenter());
        return instance;
      }
    }

    /**
     * Two memoized presenters live per instance, one for episodes and one for episode comments.
     * The episode info presenter, by contrast, is created fresh for each view.
     */
    private final class EpisodeComponentImpl implements EpisodeComponent {
      private Provider<EpisodePresenter> episodePresenterProvider;

      private Provider<EpisodeCommentPresenter> episodeCommentPresenterProvider;

      private EpisodeComponentImpl() {
        initialize();
      }

      /**
       * Unmemoized, so each EpisodeInfoViewImpl injected gets a separate presenter over the shared
       * DataRepository.
       */
      private EpisodeInfoPresenter getEpisodeInfoPresenter() {
        return new EpisodeInfoPresenter(DaggerTv3AppComponent.this.provideDataRepositoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Both presenters wrap the same app-wide DataRepository provider but are cached
        // separately, so an Episode and an EpisodeComment never share a presenter object.
        this.episodePresenterProvider = DoubleCheck.provider(EpisodePresenter_Factory.create(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
        this.episodeCommentPresenterProvider = DoubleCheck.provider(EpisodeCommentPresenter_Factory.create(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
      }

      @Override
      public void inject(Episode episode) {
        injectEpisode(episode);
      }

      @Override
      public void inject(EpisodeInfoViewImpl view) {
        injectEpisodeInfoViewImpl(view);
      }

      @Override
      public void inject(EpisodeViewImpl view) {
      }

      @Override
      public void inject(EpisodeComment episodeComment) {
        injectEpisodeComment(episodeComment);
      }

      /**
       * Every Episode injected through this child receives the same EpisodePresenter instance.
       */
      private Episode injectEpisode(Episode instance) {
        Episode_MembersInjector.injectPresenter(instance, episodePresenterProvider.get());
        return instance;
      }

      private EpisodeInfoViewImpl injectEpisodeInfoViewImpl(EpisodeInfoViewImpl instance) {
        EpisodeInfoViewImpl_MembersInjector.injectPresenter(instance, getEpisodeInfoPresenter());
        return instance;
      }

      /**
       * Likewise, every EpisodeComment injected through this child shares one
       * EpisodeCommentPresenter.
       */
      private EpisodeComment injectEpisodeComment(EpisodeComment instance) {
        EpisodeComment_MembersInjector.injectPresenter(instance, episodeCommentPresenterProvider.get());
        return instance;
      }
    }

    /**
     * The single presenter provider here is memoized per instance and built from the data
     * repository.
     */
    private final class SearchComponentImpl implements SearchComponent {
      private Provider searchPresenterProvider;

      private SearchComponentImpl() {
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // The presenter is created lazily on the first injection and reused for later
        // SearchFragment injections through this child.
        this.searchPresenterProvider = DoubleCheck.provider(SearchPresenter_Factory.create(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
      }

      @Override
      public void inject(SearchFragment searchFragment) {
        injectSearchFragment(searchFragment);
      }

      private SearchFragment injectSearchFragment(SearchFragment instance) {
        SearchFragment_MembersInjector.injectPresenter(instance, searchPresenterProvider.get());
        return instance;
      }
    }

    /**
     * Holds one memoized VideoPresenter built over the shared DataRepository.
     */
    private final class VideoFeedComponentImpl implements VideoFeedComponent {
      private Provider<VideoPresenter> videoPresenterProvider;

      private VideoFeedComponentImpl() {
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        this.videoPresenterProvider = DoubleCheck.provider(VideoPresenter_Factory.create(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
      }

      @Override
      public void inject(VideoFragment videoFragment) {
        injectVideoFragment(videoFragment);
      }

      private VideoFragment injectVideoFragment(VideoFragment instance) {
        // Two VideoFragments injected through the same child receive the same presenter. Fragments
        // from different plusVideoFeedComponent() calls do not.
        VideoFragment_MembersInjector.injectPresenter(instance, videoPresenterProvider.get());
        return instance;
      }
    }

    /**
     * Mixes two lifetimes. The detail presenter is memoized per child, while the comment,
     * comment-loading, horoscope and video-header presenters are created anew for each view
     * injected.
     */
    private final class ContentDetailComponentImpl implements ContentDetailComponent {
      private Provider<ContentDetailPresenter> contentDetailPresenterProvider;

      private ContentDetailComponentImpl() {
        initialize();
      }

      /**
       * A new CommentPresenter per call, backed by the shared DataRepository. Ten comment views
       * injected would get ten presenters but one repository.
       */
      private CommentPresenter getCommentPresenter() {
        return new CommentPresenter(DaggerTv3AppComponent.this.provideDataRepositoryProvider.get());
      }

      /**
       * Same per-call pattern as the comment presenter, over the same repository.
       */
      private HoroscopePresenter getHoroscopePresenter() {
        return new HoroscopePresenter(DaggerTv3AppComponent.this.provideDataRepositoryProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Every ContentDetailFragment injected through this child instance shares this one
        // presenter.
        this.contentDetailPresenterProvider = DoubleCheck.provider(ContentDetailPresenter_Factory.create(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
      }

      @Override
      public void inject(ContentDetailFragment contentDetailFragment) {
        injectContentDetailFragment(contentDetailFragment);
      }

      @Override
      public void inject(CommentViewImpl commentViewImpl) {
        injectCommentViewImpl(commentViewImpl);
      }

      @Override
      public void inject(CommentLoadingViewImpl commentLoadingViewImpl) {
        injectCommentLoadingViewImpl(commentLoadingViewImpl);
      }

      @Override
      public void inject(HoroscopeViewImpl horoscopeViewImpl) {
        injectHoroscopeViewImpl(horoscopeViewImpl);
      }

      @Override
      public void inject(VideoHeaderViewImpl videoHeaderViewImpl) {
        injectVideoHeaderViewImpl(videoHeaderViewImpl);
      }

      private ContentDetailFragment injectContentDetailFragment(ContentDetailFragment instance) {
        ContentDetailFragment_MembersInjector.injectPresenter(instance, contentDetailPresenterProvider.get());
        return instance;
      }

      private CommentViewImpl injectCommentViewImpl(CommentViewImpl instance) {
        CommentViewImpl_MembersInjector.injectPresenter(instance, getCommentPresenter());
        return instance;
      }

      private CommentLoadingViewImpl injectCommentLoadingViewImpl(CommentLoadingViewImpl instance) {
        // Constructed with no arguments and without going through any provider, so each loading
        // view gets an independent presenter that depends on no repository.
        CommentLoadingViewImpl_MembersInjector.injectPresenter(instance, new CommentLoadingPresenter());
        return instance;
      }

      private HoroscopeViewImpl injectHoroscopeViewImpl(HoroscopeViewImpl instance) {
        HoroscopeViewImpl_MembersInjector.injectPresenter(instance, getHoroscopePresenter());
        return instance;
      }

      private VideoHeaderViewImpl injectVideoHeaderViewImpl(VideoHeaderViewImpl instance) {
        // Also constructed directly per view, taking no dependencies from the graph.
        VideoHeaderViewImpl_MembersInjector.injectPresenter(instance, new VideoHeaderPresenter());
        return instance;
      }
    }

    /**
     * Unlike most screens, the profile presenter is built from the user repository rather than the
     * data repository.
     */
    private final class ProfileComponentImpl implements ProfileComponent {
      private Provider profilePresenterProvider;

      private ProfileComponentImpl() {
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Memoized per child, so repeated profile fragment injections through one child share one
        // presenter.
        this.profilePresenterProvider = DoubleCheck.provider(ProfilePresenter_Factory.create(DaggerTv3AppComponent.this.provideUserRepositoryProvider));
      }

      @Override
      public void inject(ProfileFragment profileFragment) {
        injectProfileFragment(profileFragment);
      }

      /**
       * Sets the app-wide navigator first and then the per-child presenter. Both get() calls
       * create their objects now if they do not exist yet.
       */
      private ProfileFragment injectProfileFragment(ProfileFragment instance) {
        ProfileFragment_MembersInjector.injectNavigator(
            instance, DaggerTv3AppComponent.this.provideNavigatorProvider.get());
        ProfileFragment_MembersInjector.injectProfilePresenter(
            instance, profilePresenterProvider.get());
        return instance;
      }
    }

    /**
     * Holds one memoized presenter over the data repository.
     */
    private final class MyTvComponentImpl implements MyTvComponent {
      private Provider<MyTvPresenter> myTvPresenterProvider;

      private MyTvComponentImpl() {
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        this.myTvPresenterProvider = DoubleCheck.provider(MyTvPresenter_Factory.create(DaggerTv3AppComponent.this.provideDataRepositoryProvider));
      }

      @Override
      public void inject(MyTvFragment myTvFragment) {
        injectMyTvFragment(myTvFragment);
      }

      private MyTvFragment injectMyTvFragment(MyTvFragment instance) {
        MyTvFragment_MembersInjector.injectPresenter(instance, myTvPresenterProvider.get());
        return instance;
      }
    }

    /**
     * Covers the seven auth screens, each with its own memoized presenter. Calling
     * plusAuthComponent() twice yields two children, and a SignIn injected from each would get a
     * different SignInPresenter. Both presenters would still share the single LoginRepository.
     */
    private final class AuthComponentImpl implements AuthComponent {
      private Provider<SignInPresenter> signInPresenterProvider;

      private Provider<SignUpPresenter> signUpPresenterProvider;

      private Provider<AcceptRulesPresenter> acceptRulesPresenterProvider;

      private Provider<EmailConfirmPresenter> emailConfirmPresenterProvider;

      private Provider<PassForgotPresenter> passForgotPresenterProvider;

      private Provider<PassNewPresenter> passNewPresenterProvider;

      private Provider<PassConfirmPresenter> passConfirmPresenterProvider;

      private AuthComponentImpl() {
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Sign-in is the only auth presenter that takes both the login and the user repository.
        this.signInPresenterProvider = DoubleCheck.provider(SignInPresenter_Factory.create(DaggerTv3AppComponent.this.provideLoginRepositoryProvider, DaggerTv3AppComponent.this.provideUserRepositoryProvider));
        this.signUpPresenterProvider = DoubleCheck.provider(SignUpPresenter_Factory.create(DaggerTv3AppComponent.this.provideLoginRepositoryProvider));
        // The accept-rules factory takes no dependencies, yet it is still memoized, so the
        // accept-rules screens injected through one child share a presenter.
        this.acceptRulesPresenterProvider = DoubleCheck.provider(AcceptRulesPresenter_Factory.create());
        // These four presenters each take only the login repository. Each is cached separately, so
        // no two screen types share a presenter.
        this.emailConfirmPresenterProvider = DoubleCheck.provider(EmailConfirmPresenter_Factory.create(DaggerTv3AppComponent.this.provideLoginRepositoryProvider));
        this.passForgotPresenterProvider = DoubleCheck.provider(PassForgotPresenter_Factory.create(DaggerTv3AppComponent.this.provideLoginRepositoryProvider));
        this.passNewPresenterProvider = DoubleCheck.provider(PassNewPresenter_Factory.create(DaggerTv3AppComponent.this.provideLoginRepositoryProvider));
        this.passConfirmPresenterProvider = DoubleCheck.provider(PassConfirmPresenter_Factory.create(DaggerTv3AppComponent.this.provideLoginRepositoryProvider));
      }

      @Override
      public void inject(SignIn signIn) {
        injectSignIn(signIn);
      }

      @Override
      public void inject(SignUp signUp) {
        injectSignUp(signUp);
      }

      @Override
      public void inject(AcceptRules acceptRules) {
        injectAcceptRules(acceptRules);
      }

      @Override
      public void inject(EmailConfirm emailConfirm) {
        injectEmailConfirm(emailConfirm);
      }

      @Override
      public void inject(PassForgot passForgot) {
        injectPassForgot(passForgot);
      }

      @Override
      public void inject(PassNew passNew) {
        injectPassNew(passNew);
      }

      @Override
      public void inject(PassConfirm passConfirm) {
        injectPassConfirm(passConfirm);
      }

      /**
       * Each inject method below reads one provider assigned in initialize(). The constructor runs
       * initialize(), so the fields are set before any injection can happen.
       */
      private SignIn injectSignIn(SignIn instance) {
        SignIn_MembersInjector.injectPresenter(instance, signInPresenterProvider.get());
        return instance;
      }

      private SignUp injectSignUp(SignUp instance) {
        SignUp_MembersInjector.injectPresenter(instance, signUpPresenterProvider.get());
        return instance;
      }

      private AcceptRules injectAcceptRules(AcceptRules instance) {
        AcceptRules_MembersInjector.injectPresenter(instance, acceptRulesPresenterProvider.get());
        return instance;
      }

      private EmailConfirm injectEmailConfirm(EmailConfirm instance) {
        EmailConfirm_MembersInjector.injectPresenter(instance, emailConfirmPresenterProvider.get());
        return instance;
      }

      private PassForgot injectPassForgot(PassForgot instance) {
        PassForgot_MembersInjector.injectPresenter(instance, passForgotPresenterProvider.get());
        return instance;
      }

      private PassNew injectPassNew(PassNew instance) {
        PassNew_MembersInjector.injectPresenter(instance, passNewPresenterProvider.get());
        return instance;
      }

      private PassConfirm injectPassConfirm(PassConfirm instance) {
        PassConfirm_MembersInjector.injectPresenter(instance, passConfirmPresenterProvider.get());
        return instance;
      }
    }
  }

  /**
   * Created from the outer component rather than from MainActivityComponentImpl, so a view holder
   * can be injected without an activity child. It has no state, and every instance forwards the
   * same UserRepository.
   */
  private final class ViewHolderComponentImpl implements ViewHolderComponent {
    private ViewHolderComponentImpl() {}

    @Override
    public void inject(DrawerHeaderVH drawerHeaderVH) {
      injectDrawerHeaderVH(drawerHeaderVH);
    }

    private DrawerHeaderVH injectDrawerHeaderVH(DrawerHeaderVH instance) {
      // Calls get() immediately, building the user repository and its API on the first drawer
      // header injection if they were not already built.
      DrawerHeaderVH_MembersInjector.injectUserRepository(
          instance, DaggerTv3AppComponent.this.provideUserRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Also created from the outer component and stateless. Voting and base content views receive
   * only app-wide singletons, so which instance injects them makes no difference.
   */
  private final class ContentViewComponentImpl implements ContentViewComponent {
    private ContentViewComponentImpl() {}

    @Override
    public void inject(VotingView votingView) {
      injectVotingView(votingView);
    }

    @Override
    public void inject(BaseContentView baseContentView) {
      injectBaseContentView(baseContentView);
    }

    private VotingView injectVotingView(VotingView instance) {
      // Hands the voting view the same DataRepository instance used by every presenter in the
      // graph.
      VotingView_MembersInjector.injectDataRepository(
          instance, DaggerTv3AppComponent.this.provideDataRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets two app-wide objects in turn. Both are memoized, so repeated injections give every base
     * content view the same repository and navigator.
     */
    private BaseContentView injectBaseContentView(BaseContentView instance) {
      BaseContentView_MembersInjector.injectDataRepository(
          instance, DaggerTv3AppComponent.this.provideDataRepositoryProvider.get());
      BaseContentView_MembersInjector.injectNavigator(
          instance, DaggerTv3AppComponent.this.provideNavigatorProvider.get());
      return instance;
    }
  }
}
