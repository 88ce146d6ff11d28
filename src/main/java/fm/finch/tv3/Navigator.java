/*
 * Turns navigation requests into fragment transactions on whichever BaseActivity was last
 * registered. An activity must therefore be set before any screen change, and requests made while
 * none is set do nothing. Every open helper builds a fragment and funnels into the six-argument
 * setFragment, which prepares the toolbar and search, picks animations, adds or replaces in
 * main_frame, optionally hides the fragment beneath and commits at once. Other helpers launch
 * system and crop activities.
 */
package fm.finch.tv3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import fm.finch.tv3.data.models.BaseContentModel;
import fm.finch.tv3.data.models.ContentModelChangeListener;
import fm.finch.tv3.ui.screens.BaseActivity;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragment;
import fm.finch.tv3.ui.screens.detail.ContentDetailFragmentBuilder;
import fm.finch.tv3.ui.screens.photo.PhotoFragmentHost;
import fm.finch.tv3.ui.screens.photo.PhotoFragmentHostBuilder;
import fm.finch.tv3.ui.screens.videos.episode.EpisodeBuilder;
import fm.finch.tv3.ui.screens.videos.models.TransportVideoItem;
import fm.finch.tv3.ui.views.CustomTransactionAnimation;
import fm.finch.tv3.utils.LollipopUtils;

public class Navigator {
    private static final String TAG = Navigator.class.getSimpleName();

    public final static boolean SHOULD_USE_FRAGMENTS = true;

    /**
     * Created lazily by getInstance and shared with the Dagger binding in Tv3AppModule.
     */
    private static Navigator instance;

    /**
     * Receives every transaction through its fragment manager; while null, setFragment skips all
     * work.
     */
    private BaseActivity baseActivity;

    private Navigator(){}

    public static Navigator getInstance() {
        if(instance == null){
            instance = new Navigator();
        }
        return instance;
    }

    public void setBaseActivity(BaseActivity baseActivity){
        Log.d(TAG, "setBaseActivity: " + baseActivity);
        this.baseActivity = baseActivity;
    }

    /**
     * Later navigation calls are ignored until another activity registers.
     */
    public void removeBaseActivity(){
        baseActivity = null;
        Log.d(TAG, "removeBaseActivity: ");
    }

    /**
     * Defaults: slide from the right, replace the current fragment, no hiding, and an unnamed
     * back-stack entry.
     */
    public void setFragment(final BaseFragment fragment, final boolean addToBackStack){
        setFragment(fragment, addToBackStack, CustomTransactionAnimation.SLIDE_FROM_RIGHT, true, false);
    }

    public void setFragment(final BaseFragment fragment, final boolean addToBackStack, final CustomTransactionAnimation customTransactionAnimation){
        setFragment(fragment, addToBackStack, customTransactionAnimation, true, false);
    }

    public void setFragment(final BaseFragment fragment, final boolean addToBackStack, final CustomTransactionAnimation customTransactionAnimation, final boolean replace){
        setFragment(fragment, addToBackStack, customTransactionAnimation, replace, false);
    }

    public void setFragment(final BaseFragment fragment, final boolean addToBackStack, final CustomTransactionAnimation customTransactionAnimation, final boolean replace, final boolean hidePrevFragment){
        setFragment(fragment, addToBackStack, null, customTransactionAnimation, replace, hidePrevFragment);
    }

    public void setFragment(final BaseFragment fragment, final boolean addToBackStack ,final String backStackTag, final CustomTransactionAnimation customTransactionAnimation, final boolean replace, final boolean hidePrevFragment){
        Log.d(TAG, "setFragment: main activity " + baseActivity);
        if(baseActivity != null) {
            if(!baseActivity.isToolbarShown()){
                baseActivity.showToolbar();
            }
            if(baseActivity.getSearchView().isSearchOpen()){
                baseActivity.getSearchView().closeSearch();
            }
            final FragmentManager manager = baseActivity.getSupportFragmentManager();
            final FragmentTransaction transaction = manager.beginTransaction();
            // SLIDE_FROM_RIGHT enters from the right and exits to the right on back. FADE_IN fades
            // both ways and also starts the title slide-down. Any other value keeps the default
            // animations.
            switch (customTransactionAnimation){
                case SLIDE_FROM_RIGHT:
                    transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.exit_to_right);
                    break;
                case FADE_IN:
                    transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
                    baseActivity.setTitleSlideDownAnimation();
                    break;
                default: break;
            }

            // Replace removes what main_frame holds; add stacks the new fragment over it, leaving
            // the earlier one attached.
            if(replace){
                transaction.replace(R.id.main_frame, fragment, fragment.getFragmentTag());
            }else{
                transaction.add(R.id.main_frame, fragment, fragment.getFragmentTag());
                // The add has not run yet, so this lookup still returns the fragment shown before
                // this call.
                final Fragment prevFrag = manager.findFragmentById(R.id.main_frame);
                if(prevFrag != null && hidePrevFragment){
                    transaction.hide(prevFrag);
                }
            }

            // Popping this entry reverses the whole transaction, including the hide, so the
            // earlier fragment shows again.
            if(addToBackStack){
                transaction.addToBackStack(backStackTag);
            }

            // Tv3App.config must already be loaded by ConfigNetworkWorker.getConfig. After the
            // activity has saved its state, commitAllowingStateLoss does not throw, whereas commit
            // throws IllegalStateException.
            if(Tv3App.config.getUseCommit()) {
                transaction.commitAllowingStateLoss();
            }else{
                transaction.commit();
            }
            // Runs the transaction now, so the fragment is in place when the activity records it
            // below.
            manager.executePendingTransactions();
            baseActivity.setBaseFragmentInfo(fragment);
        }
    }

    /**
     * Stacks the viewer over the current screen, which stays visible beneath it.
     */
    public void openPhotoViewer(final Context context, final String[] imageUrls, final int selectedPosition){
        final PhotoFragmentHost fragment = PhotoFragmentHostBuilder.newPhotoFragmentHost(
                "", imageUrls, selectedPosition);
            setFragment(fragment, true, CustomTransactionAnimation.SLIDE_FROM_RIGHT, false, false);
    }

    /**
     * The listener is set before commit; the previous fragment is hidden until back pops this
     * entry.
     */
    public void openContentDetail(final Context context, final BaseContentModel baseContentModel,
                                  final ContentModelChangeListener changeListener){
        final ContentDetailFragment fragment = new ContentDetailFragmentBuilder().contentModel(baseContentModel).build();
        fragment.setChangeListener(changeListener);
        setFragment(fragment, true, CustomTransactionAnimation.SLIDE_FROM_RIGHT, false, true);
    }

    public void openEpisode(final TransportVideoItem transportVideoItem){
        setFragment(EpisodeBuilder.newEpisode(transportVideoItem), true, CustomTransactionAnimation.SLIDE_FROM_RIGHT, false, true);
    }

    /**
     * On Lollipop the context is cast to BaseActivity, so it must be one there.
     */
    private void startActivityTransition(final Intent intent, final Context context){
        if(LollipopUtils.isLollipop()) {
            startActivityTransitionLollipop(intent, (BaseActivity)context);
        }else{
            context.startActivity(intent);
        }
    }

    private void startActivityTransitionLollipop(final Intent intent, final BaseActivity activity){
        activity.startActivity(intent);
    }

    /**
     * Opens the system details screen for this app's package, and ignores a null activity. The
     * flags start a new task, drop the screen from history once it is left, and hide it from
     * recents.
     */
    public void openSettings(final Activity context){
        if(context != null) {
            final Intent i = new Intent();
            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setData(Uri.parse("package:" + context.getPackageName()));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(i);
        }
    }

    /**
     * Crops in a rectangular frame locked to 1:1, so the result is square, and returns it to the
     * given activity.
     */
    public void openCropImageActivity(final Activity activity, final Uri fileUri){
        CropImage.activity(fileUri)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(1, 1)
                .setFixAspectRatio(true)
                .start(activity);
    }
}
