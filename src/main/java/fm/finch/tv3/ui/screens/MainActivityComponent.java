/*
 * Activity-scoped Dagger subcomponent that injects LauncherActivity and MainActivity and is the
 * parent of the eight screen-level subcomponents returned by its plus methods, which can use its
 * bindings. LauncherActivity gets it through Injector's plusMainActivityComponent in onCreate.
 */
package fm.finch.tv3.ui.screens;

import dagger.Subcomponent;

import fm.finch.tv3.ui.screens.auth.AuthComponent;
import fm.finch.tv3.ui.screens.detail.ContentDetailComponent;
import fm.finch.tv3.ui.screens.main.MainFragmentComponent;
import fm.finch.tv3.ui.screens.my.MyTvComponent;
import fm.finch.tv3.ui.screens.profile.ProfileComponent;
import fm.finch.tv3.ui.screens.videos.VideoFeedComponent;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeComponent;
import fm.finch.tv3.ui.screens.videos.search.SearchComponent;

@PerActivity
@Subcomponent
public interface MainActivityComponent {

    void inject(LauncherActivity activity);

    void inject(MainActivity mainActivity);

    MainFragmentComponent plusMainFragmentComponent();

    MyTvComponent plusMyTvComponent();

    VideoFeedComponent plusVideoFeedComponent();

    ContentDetailComponent plusContentDetailComponent();

    SearchComponent plusSearchComponent();

    ProfileComponent plusProfileComponent();

    AuthComponent plusAuthComponent();

    EpisodeComponent plusEpisodeComponent();
}
