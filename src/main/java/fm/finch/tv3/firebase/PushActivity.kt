/*
 * Opens the screen a tapped push notification points to. The messaging service copies the message
 * data into this activity's extras. parseExtras reads "type" and the ids, then adds a post detail
 * or episode fragment straight into main_frame. None of these fragments are put on the back stack,
 * so Back leaves for MainActivity. While the activity is started it listens on the EventBus: a
 * "login" event records the user as authenticated and switches to MainActivity.
 */
package fm.finch.tv3.firebase

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.util.Log
import com.balysv.materialmenu.MaterialMenuDrawable
import fm.finch.tv3.Injector
import fm.finch.tv3.Navigator
import fm.finch.tv3.R
import fm.finch.tv3.data.EventMessage
import fm.finch.tv3.data.models.BaseContentModel
import fm.finch.tv3.data.models.ContentModelChangeListener
import fm.finch.tv3.ui.screens.BaseActivity
import fm.finch.tv3.ui.screens.MainActivity
import fm.finch.tv3.ui.screens.detail.ContentDetailFragmentBuilder
import fm.finch.tv3.ui.screens.videos.episode.EpisodeBuilder
import fm.finch.tv3.ui.screens.videos.models.EpisodeItem
import fm.finch.tv3.ui.screens.videos.models.ProjectItem
import fm.finch.tv3.ui.screens.videos.models.TransportVideoItem
import fm.finch.tv3.utils.LollipopUtils
import fm.finch.tv3.utils.SharedPreferencesWorker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PushActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_push
    }

    override fun navigationIconClick() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This registers with the Navigator before super.onCreate and before any fragment is added
        // below.
        Navigator.getInstance().setBaseActivity(this)
        // Started straight from a notification, no LauncherActivity has created the component the
        // screens' components hang from.
        Injector.getInstance().plusMainActivityComponent()
        super.onCreate(savedInstanceState)
        // With no extras, nothing is added and main_frame stays empty.
        intent?.extras?.let { parseExtras(it) }
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW)
        if (LollipopUtils.isLollipop()) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        } else {
            setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
        }
    }

    private fun parseExtras(bundle: Bundle) {
        bundle.keySet().forEach { Log.e(it, bundle.getString(it) + " ") }
        // Only "type" chooses the screen. A missing or unknown type leaves the frame empty.
        bundle.getString("type")?.let {
            when (it) {
                "Post" -> {
                    val contentModel = BaseContentModel()
                    // A missing postId falls back to "0", giving id 0. A value that is not a
                    // number makes toLong throw.
                    contentModel.id = bundle.getString("postId", "0").toLong()
                    contentModel.isSocial = false
                    openPostDetailScreen(contentModel)
                }
                "Episode" -> {
                    // The numeric ids fall back to 0 when absent. rutubeId and title stay null
                    // when the push did not include them.
                    val item = EpisodeItem(
                            null, 0, bundle.getString("rutubeId"),
                            bundle.getString("seasonId", "0").toLong(),
                            0, bundle.getString("episodeId", "0").toLong(),
                            bundle.getString("showId", "0").toLong(),
                            bundle.getString("title"))
                    openEpisodeScreen(item)
                }
                "Project" -> {
                    // A project push needs only showId. Both project and episode items go through
                    // the same episode fragment builder.
                    val item = ProjectItem(null, null, bundle.getString("showId", "0").toLong())
                    openEpisodeScreen(item)
                }
                else -> {

                }
            }
        }

    }

    private fun openEpisodeScreen(item: TransportVideoItem) {
        val episode = EpisodeBuilder.newEpisode(item)
        // commitNowAllowingStateLoss applies the transaction at once, even after state is saved.
        // No addToBackStack is called, so the back stack stays empty.
        supportFragmentManager.beginTransaction()
                .add(R.id.main_frame, episode).commitNowAllowingStateLoss()
    }

    private fun openPostDetailScreen(model: BaseContentModel) {
        val postDetail = ContentDetailFragmentBuilder().contentModel(model).build()
        // The fragment is given a listener that ignores every change it reports.
        postDetail.changeListener = object : ContentModelChangeListener {
            override fun onContentModelChanged(model: BaseContentModel, isGoingToFullscreen: Boolean) {
            }
        }
        supportFragmentManager.beginTransaction()
                .add(R.id.main_frame, postDetail).commitNowAllowingStateLoss()
    }

    override fun onBackPressed() {
        // Entries exist only if a fragment pushed one itself. Otherwise this screen, being the
        // root of its task, hands over to MainActivity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so bus events arrive only while the activity is
        // visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBusEvent(message: EventMessage?) {
        message?.let {
            when (it.action) {
                "login" -> {
                    SharedPreferencesWorker.getInstance(this).setUserAuth(true)
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
                "error" -> showError(it.stringVal)
                "loading" -> showLoading(it.booleanVal)
            }
        }

    }

}
