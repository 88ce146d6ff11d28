package fm.finch.tv3.ui.screens.my;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import fm.finch.tv3.ui.screens.main.models.Interactive;

/**
 * Puts MyTvFragment arguments into a Bundle; injectArguments reads them back into the fragment.
 */
public final class MyTvFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  /**
   * Set the argument named {@link MyTvFragment#addedToBackStack} when building the fragment
   */

  public MyTvFragmentBuilder addedToBackStack(boolean addedToBackStack) {
    mArguments.putBoolean("addedToBackStack", addedToBackStack);
    return this;
  }

  /**
   * Set the non-null argument named {@link MyTvFragment#currentInteractive} when building the fragment
   */

  public MyTvFragmentBuilder currentInteractive(@NonNull Interactive currentInteractive) {
      // The boolean flag marks that currentInteractive was stored through the Parceler bundler.
      // injectArguments reads the value only when the flag is true, so the flag and the value must
      // be written together under these exact keys.
      mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.currentInteractive", true);
      bundler.put("currentInteractive", currentInteractive, mArguments);
      return this;
    }

  /**
   * Injects the Arguments, that has been set with this builder, into the given fragment
   *
   * @param fragment
   *     The fragment in which the arguments should be injected in
   */
  public static final void injectArguments(@NonNull MyTvFragment fragment) {
    Bundle args = fragment.getArguments();
    // addedToBackStack is optional: when the key is absent, the fragment keeps its current value.
    if(args != null && args.containsKey("addedToBackStack")){
      fragment.setAddedToBackStack(args.getBoolean("addedToBackStack"));
    }
    if (args != null) {
      boolean bundled = args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.currentInteractive");
      if (bundled) {
        // This key must match the one written in currentInteractive().
        Interactive currentInteractive = bundler.get("currentInteractive", args);
        fragment.setCurrentInteractive(currentInteractive);
      }
    }
  }

  /**
   * Create the new Fragment instance based on the settings from this Builder
   *
   * @return The new Fragment instance
   */
  @NonNull
  public MyTvFragment build() {
    MyTvFragment fragment = new MyTvFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Inject the corresponding arguments into the given fragment
   *
   * @param fragment
   *     The fragment for which the builder should inject the arguments into
   * @return The given fragment with the injected arguments
   */
  @NonNull
  public <F extends MyTvFragment> F build(@NonNull F fragment) {
    // Every fragment built from one builder receives that builder's same Bundle instance.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
