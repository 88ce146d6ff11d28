/*
 * Base for the app's activities. It inflates the subclass layout, binds views, and builds a
 * toolbar whose title sits in a TextSwitcher and whose navigation icon morphs between burger and
 * arrow. Title animations follow the fragment back stack: a push slides the new title in, and a
 * pop slides the old one out. setBaseFragmentInfo copies title, icon state, toolbar color and
 * alpha, and status bar color from the BaseFragment in main_frame. The toolbar can be slid up and
 * faded out or brought back, and its hidden state is read back from TOOLBAR_STATUS in the saved
 * state.
 */
package fm.finch.tv3.ui.screens;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.videos.search.views.MaterialSearchView;
import fm.finch.tv3.utils.AnimationUtils;
import fm.finch.tv3.utils.LollipopUtils;
import fm.finch.tv3.utils.ViewUtils;

public abstract class BaseActivity extends RxAppCompatActivity {

  public static final String TITLE_KEY = "title_key";
  /**
   * Bundle key for toolbarIsShown. initToolbar reads it with default true, so a missing entry
   * means the toolbar is shown.
   */
  public static final String TOOLBAR_STATUS = "toolbar_status_key";
  private static final String TAG = BaseActivity.class.getSimpleName();

  /**
   * One duration is shared by the toolbar slide and fade, the icon morph, and the toolbar
   * background color and alpha animations.
   */
  @BindInt(R.integer.fragment_animation_speed) public int animationSpeed;

  @BindView(R.id.toolbar_container) public ViewGroup toolbarContainer;
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.toolbar_text_switcher) public TextSwitcher toolbarTextSwitcher;
  @BindView(R.id.background_view) public View backgroundView;
  @BindView(R.id.search_view) public MaterialSearchView searchView;
  @BindView(R.id.logo) public ImageView toolbarLogo;
  /**
   * Built in initToolbar after the navigation click listener is set. The listener reads it only on
   * click, when it already exists.
   */
  protected MaterialMenuIconToolbar materialMenu;
  /**
   * Set as soon as a hide or show animation starts, not when it ends, so a second hide during a
   * running slide does nothing.
   */
  public boolean toolbarIsShown = true;
  /**
   * Last title given to the switcher. setTitle skips equal titles, so the text animation plays
   * only on a real change.
   */
  private CharSequence prevTitle;
  private ProgressDialog progressDialog;

  /**
   * Back stack count at the last change, compared with the new count to tell a push from a pop.
   */
  private int prevBackStackSize = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The order matters: the layout must exist before ButterKnife binds its views, and binding
    // must finish before initToolbar uses the toolbar and the switcher.
    setContentView(getLayoutId());
    ButterKnife.bind(this);
    initToolbar(savedInstanceState);

    getSupportFragmentManager().addOnBackStackChangedListener(() -> {
      int currentBackStackSize = getSupportFragmentManager().getBackStackEntryCount();

      // For example, going from 1 to 2 entries picks slide-in, and going from 2 to 1 picks
      // slide-out; equal counts also take slide-out. These calls only choose the animations, and
      // the text changes later through setTitle.
      if (currentBackStackSize > prevBackStackSize) {
        setTitleSlideInAnimation();
      } else {
        setTitleSlideOutAnimation();
      }
      prevBackStackSize = currentBackStackSize;
    });

  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Re-applies the current fragment's title, icon and colors after a configuration change that
    // the activity handles itself.
    setBaseFragmentInfo();
  }

  protected abstract int getLayoutId();

  @Override
  public void setTitle(CharSequence title) {
    // A null title is ignored, and the previous text stays.
    if (title != null && !title.equals(prevTitle)) {
      prevTitle = title;
      toolbarTextSwitcher.setText(title);
    }
  }

  /**
   * This and the next two methods only set the in and out animations for the next title change;
   * the choice stays until another of them is called.
   */
  public void setTitleSlideInAnimation() {
    toolbarTextSwitcher.setInAnimation(this, R.anim.toolbar_text_in_animation);
    toolbarTextSwitcher.setOutAnimation(this, R.anim.toolbar_fade_out_animation);
  }

  public void setTitleSlideOutAnimation() {
    toolbarTextSwitcher.setInAnimation(this, R.anim.toolbar_fade_in_animation);
    toolbarTextSwitcher.setOutAnimation(this, R.anim.toolbar_slide_out_animation);
  }

  public void setTitleSlideDownAnimation() {
    toolbarTextSwitcher.setInAnimation(this, R.anim.toolbar_slide_down_animation);
    toolbarTextSwitcher.setOutAnimation(this, R.anim.toolbar_fade_out_animation);
  }

  public void initToolbar(Bundle savedInstanceState) {
    // The switcher alternates two TextViews made by this factory. Each is a single-line, all-caps
    // marquee with repeat limit -1, meaning it scrolls forever, and it is set selected because a
    // marquee only scrolls while selected.
    toolbarTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
      @Override
      public View makeView() {
        TextView titleTextView = new TextView(BaseActivity.this);
        titleTextView.setTextColor(getResources().getColor(R.color.whiteColor));
        titleTextView.setTextSize(20);
        titleTextView.setSingleLine(true);
        titleTextView.setAllCaps(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleTextView.setMarqueeRepeatLimit(-1);
        titleTextView.setTypeface(ViewUtils.loadCodeProBoldTypeFace(BaseActivity.this));
        titleTextView.setSelected(true);
        return titleTextView;
      }
    });

    setSupportActionBar(toolbar);
    // The framework title is hidden because the TextSwitcher shows the title instead.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap while the icon is still morphing is dropped, so navigation is not triggered
        // mid-animation.
        if (!materialMenu.getDrawable().isRunning()) {
          navigationIconClick();
        }
      }
    });
    // Points the morphing drawable at this activity's toolbar view.
    materialMenu = new MaterialMenuIconToolbar(this, Color.WHITE, MaterialMenuDrawable.Stroke.THIN) {
      @Override
      public int getToolbarViewId() {
        return R.id.toolbar;
      }
    };
    materialMenu.setTransformationDuration(animationSpeed);

    if (savedInstanceState != null) {
      toolbarIsShown = savedInstanceState.getBoolean(TOOLBAR_STATUS, true);
    }
    if (!toolbarIsShown) {
      ViewTreeObserver observer = toolbarContainer.getViewTreeObserver();

      observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          // hide once after the first layout pass, when the toolbar height is known
          hideToolbar(0);
          toolbarContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
      });
    }
  }

  /**
   * A new dialog is made only when none is showing, so repeated true calls don't stack dialogs.
   * false cancels the last dialog and does nothing if none was ever made.
   */
  public void showLoading(boolean isOn) {
    if (isOn) {
      if (progressDialog == null || !progressDialog.isShowing()) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
      }
    } else {
      if (progressDialog != null) {
        progressDialog.cancel();
      }
    }
  }

  /**
   * Returns whether an error was shown: a null or empty message shows nothing and returns false,
   * so the caller can handle that case itself.
   */
  public boolean showResponseError(String errorMsg) {
    if (errorMsg != null && !errorMsg.isEmpty()) {
      showError(errorMsg);
      return true;
    } else {
      return false;
    }
  }

  public void showError(String errorMsg) {
    ViewUtils.showYesAlert(this, getString(R.string.error), errorMsg, getString(R.string.ok), true, null, null);
  }

  /**
   * Called on toolbar navigation clicks, except while the icon is animating.
   */
  protected abstract void navigationIconClick();

  public ViewGroup getToolbarContainer() {
    return toolbarContainer;
  }

  public Toolbar getToolbar() {
    return toolbar;
  }

  public void hideToolbar() {
    hideToolbar(animationSpeed);
  }

  /**
   * Moves the container up by its current height, so a 56 px toolbar goes to translationY -56.
   * Once the slide starts it also fades to alpha 0 over the same duration. The height is read at
   * call time.
   */
  private void hideToolbar(int duration) {
    if (toolbarIsShown) {
      ObjectAnimator animation =
        ObjectAnimator.ofFloat(toolbarContainer, "translationY", -toolbarContainer.getHeight());
      animation.setInterpolator(new DecelerateInterpolator(2));
      animation.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          toolbarContainer.animate().alpha(0).setDuration(duration);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animation.setDuration(duration).start();
      toolbarIsShown = false;
    }
  }

  public void showToolbar() {
    showToolbar(animationSpeed);
  }

  /**
   * Slides the container back to translationY 0 and fades it to alpha 1; this overload is public,
   * so callers can pick their own duration.
   */
  public void showToolbar(final int duration) {
    if (!toolbarIsShown) {
      ObjectAnimator animation = ObjectAnimator.ofFloat(toolbarContainer, "translationY", 0);
      animation.setInterpolator(new DecelerateInterpolator(2));
      animation.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          toolbarContainer.animate().alpha(1).setDuration(duration);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      animation.setDuration(duration).start();
      toolbarIsShown = true;
    }
  }

  public void toggleToolbar() {
    toggleToolbar(animationSpeed);
  }

  private void toggleToolbar(int duration) {
    if (toolbarIsShown) {
      hideToolbar(duration);
    } else {
      showToolbar(duration);
    }
  }

  public boolean isToolbarShown() {
    return toolbarIsShown;
  }

  /**
   * All four margins are replaced, so left, right and bottom become 0. The container's layout
   * params must be MarginLayoutParams, or the cast throws.
   */
  public void setToolbarTopMargin(int marginTop) {
    ViewGroup.MarginLayoutParams mp =
      (ViewGroup.MarginLayoutParams) toolbarContainer.getLayoutParams();
    mp.setMargins(0, marginTop, 0, 0);
    toolbarContainer.setLayoutParams(mp);
  }

  public BaseFragment getBaseFragment() {
    // An empty main_frame gives null, and a fragment there that is not a BaseFragment makes the
    // cast throw ClassCastException.
    return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.main_frame);
  }

  /**
   * Only logs the color; the window is not changed here.
   */
  public void setStatusBarColor(int statusBarColor) {
    Log.d(TAG, "setStatusBarColor: " + statusBarColor);
  }

  public void setBaseFragmentInfo() {
    Fragment fr = getSupportFragmentManager().findFragmentById(R.id.main_frame);
    setBaseFragmentInfo(fr);
  }

  public void setBaseFragmentInfo(final Fragment fr) {
    // A fragment not yet added is retried every 100 ms through a Handler until it is added. An
    // added fragment that is not a BaseFragment leaves the toolbar as it was.
    if (!fr.isAdded()) {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          setBaseFragmentInfo(fr);
        }
      }, 100);
    } else if (fr instanceof BaseFragment) {
      BaseFragment fragment = (BaseFragment) fr;
      toolbarLogo.setVisibility(View.VISIBLE);
      // First-level fragments get the burger icon, and deeper ones get the back arrow.
      if (fragment.isFirstLevelItem()) {
        materialMenu.animateState(MaterialMenuDrawable.IconState.BURGER);
      } else {
        materialMenu.animateState(MaterialMenuDrawable.IconState.ARROW);
      }
      setTitle(fragment.getFragmentTitle());
      AnimationUtils.animateBackgroundColor(backgroundView, fragment.getToolbarColor(), animationSpeed);
      // The fragment's alpha is a 0 to 1 float scaled to 0 to 255, so 0.5 becomes 127 after the
      // int cast truncates 127.5.
      AnimationUtils.animateBackgroundAlpha(backgroundView, (int) (fragment.getToolbarAlpha() *
        255), animationSpeed);

      // Window.setStatusBarColor exists only from Lollipop on, hence the version check.
      if (LollipopUtils.isLollipop()) {
        Log.d(TAG, "setBaseFragmentInfo: " + fragment.getStatusBarColor() + " / " + fragment.getFragmentTag());
        getWindow().setStatusBarColor(fragment.getStatusBarColor());
      }

    }
  }

  /**
   * Puts the icon morph at a chosen in-between point for the given animation state, without
   * running an animation.
   */
  public void setNavigationIconOffset(MaterialMenuDrawable.AnimationState state, float offset) {
    materialMenu.setTransformationOffset(state, offset);
  }

  public void setNavigationIconState(MaterialMenuDrawable.IconState state) {
    materialMenu.setState(state);
  }

  /**
   * Reads the morph position back from the drawable.
   */
  public float getNavigationIconOffset() {
    return materialMenu.getDrawable().getTransformationValue();
  }

  public MaterialSearchView getSearchView() {
    return searchView;
  }
}
