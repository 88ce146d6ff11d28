/*
 * Shows a set of image URLs as full-screen pages you can swipe, one PhotoFragment per URL, over a
 * black background, starting at selectedPosition. The pager is built when the view is first
 * created and rebuilt on each configuration change. A page listener keeps selectedPosition and the
 * activity title in step with the page on screen. closeFragment sets up a sliding exit that
 * onCreateAnimation applies when back navigation pops this fragment. Between onPause and
 * onDestroyView a snapshot of the view is kept and then shown in a placeholder image view.
 */
package fm.finch.tv3.ui.screens.photo;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.BaseActivity;
import fm.finch.tv3.ui.screens.BaseFragment;
import fm.finch.tv3.ui.screens.BasePresenter;
import fm.finch.tv3.ui.screens.detail.view.CommentLoadingPresenter;
import fm.finch.tv3.ui.views.ZoomOutPageTransformer;
import fm.finch.tv3.utils.ViewUtils;

@FragmentWithArgs
public class PhotoFragmentHost extends BaseFragment {

    private final static String FRAGMENT_TAG = "photoFragmentHostTag";

    @BindView(R.id.background_view)
    View backgroundView;

    @BindView(R.id.dummy_image_view)
    ImageView dummyView;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Arg
    String imageTransactionName;

    @Arg
    String[] imageURLS;

    /**
     * Index of the page to show. onPageSelected overwrites it, so a rebuild after a configuration
     * change reopens the page the user was on rather than the first one passed in.
     */
    @Arg
    int selectedPosition;

    /**
     * Snapshot of the view taken in onPause and handed to dummyView in onDestroyView, then set
     * back to null.
     */
    private Bitmap bitmap = null;

    /**
     * Set together by closeFragment and read by onCreateAnimation to choose and time the sliding
     * exit.
     */
    private long closeDuration;
    private boolean closeBySliding = false;
    private boolean closeBySlidingUp = false;

    /**
     * A new instance is made on every setViewPager call, so its position cache starts empty after
     * each rebuild.
     */
    PhotosAdapter adapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_photo_host;
    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public boolean isFirstLevelItem() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backgroundView.setBackgroundColor(Color.BLACK);
        setViewPager(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setViewPager(true);
    }

    private void setViewPager(boolean setArrow) {
        adapter = new PhotosAdapter(getChildFragmentManager(), imageURLS);
        viewPager.setAdapter(adapter);
        // Keeps about half the pages alive on each side of the current one. With 7 photos the
        // limit is 3, so from the middle page all 7 stay loaded. With 0 or 1 photos the result is
        // 0, which ViewPager raises to its default of 1.
        viewPager.setOffscreenPageLimit(adapter.getCount() / 2);
        // The listener of an earlier build goes, so each page change runs once.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // selectedPosition still holds the previous page here. A larger position means a
                // forward swipe and picks the slide-in title animation, anything else the
                // slide-out one. The field is updated only after the title is set.
                if (position > selectedPosition) {
                    ((BaseActivity) getActivity()).setTitleSlideInAnimation();
                } else {
                    ((BaseActivity) getActivity()).setTitleSlideOutAnimation();
                }
                getActivity().setTitle(getFragmentTitle());
                selectedPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Passing true makes the pager draw pages in reverse order while the transformer scales
        // them.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());

        // setting current item after OnPageChangeListener was set, so into onPageSelected will go right title position
        viewPager.setCurrentItem(selectedPosition);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        // Only the exit into exit_to_right is replaced, and only after closeFragment has set
        // closeBySliding. Every other transition keeps the animation the base class creates.
        if (closeBySliding && nextAnim == R.anim.exit_to_right) {
            // slideUp from closeFragment picks slide_up, otherwise slide_down. The duration given
            // there overrides the one in the animation resource.
            int animationRes = closeBySlidingUp ? R.anim.slide_up : R.anim.slide_down;
            animation = AnimationUtils.loadAnimation(getContext(), animationRes);
            animation.setDuration(closeDuration);
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return animation;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the current view as a bitmap while it is still laid out, for use in
        // onDestroyView.
        bitmap = ViewUtils.loadBitmapFromView(getView());
    }

    @Override
    public void onDestroyView() {
        // Puts the captured frame into the placeholder image before the view hierarchy is torn
        // down. The field is then cleared so the fragment keeps no reference to it.
        dummyView.setImageBitmap(bitmap);
        bitmap = null;
        ((BaseActivity) getActivity()).showToolbar();
        super.onDestroyView();
    }

    /**
     * Formats the title resource with the 1-based current page and the page count: page index 2 of
     * 5 gives the arguments 3 and 5. A single photo, or no adapter yet, gives an empty title.
     */
    private String generateFragmentTitle() {
        if (adapter != null && adapter.getCount() != 1) {
            return String.format(getString(R.string.photo_title_placeholder), viewPager.getCurrentItem() + 1, adapter.getCount());
        }
        return "";
    }

    /**
     * The flags must be set before onBackPressed, because popping this fragment calls
     * onCreateAnimation, which reads them to build the sliding exit. Sliding up also hides the
     * black background at once.
     */
    public void closeFragment(boolean slideUp, long closeDur) {
        closeBySliding = true;
        closeBySlidingUp = slideUp;
        closeDuration = closeDur;
        if (slideUp) {
            backgroundView.setVisibility(View.INVISIBLE);
        }
        getActivity().onBackPressed();
    }

    /**
     * Delegates to the app's own AnimationUtils, not the Android one imported here, passing the
     * target alpha and 0.
     */
    public void setBackgroundAlpha(int alpha) {
        fm.finch.tv3.utils.AnimationUtils.animateBackgroundAlpha(backgroundView, alpha, 0);
    }

    /**
     * Reads the alpha of the background drawable that onViewCreated set from a colour.
     */
    public int getBackgroundAlpha() {
        return backgroundView.getBackground().getAlpha();
    }

    /**
     * Supplies one PhotoFragment per URL and caches each by position, so repeated getItem calls
     * for the same index return the same instance.
     */
    private class PhotosAdapter extends FragmentStatePagerAdapter {

        private String[] wallPhotos;
        private SparseArray<PhotoFragment> fragments;

        public PhotosAdapter(FragmentManager fragmentManager, String[] wallPhotos) {
            super(fragmentManager);
            this.wallPhotos = wallPhotos;

            if(fragments == null) {
                fragments = new SparseArray<>();
            }
        }

        @Override
        public int getCount() {
            return wallPhotos.length;
        }

        @Override
        public Fragment getItem(int position) {
            PhotoFragment fragment = fragments.get(position);

            if(fragment == null) {
                fragment = PhotoFragmentBuilder.newPhotoFragment(wallPhotos[position]);
                fragments.put(position, fragment);
            }

            return fragment;
        }
    }

    @Override
    public String getFragmentTitle() {
        return generateFragmentTitle();
    }

    @Override
    public int getStatusBarColor() {
        return getResources().getColor(R.color.blackColor);
    }

    @Override
    public int getToolbarColor() {
        return getResources().getColor(R.color.blackColor);
    }

    @Override
    public float getToolbarAlpha() {
        return 0.8f;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns a new presenter object on every call.
     */
    @NonNull
    @Override
    public BasePresenter getPresenter() {
        return new CommentLoadingPresenter();
    }
}
