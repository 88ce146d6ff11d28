package fm.finch.tv3.ui.screens.photo;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Builds a PhotoFragment whose required imageURL is stored under the "imageURL" key.
 */
public final class PhotoFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Creates the builder for creating a {@link PhotoFragment} instance.
   */
  public PhotoFragmentBuilder(@NonNull String imageURL) {
    mArguments.putString("imageURL", imageURL);
  }

  /**
   * Creates a new instance of {@link PhotoFragment} that has already the arguments applied that were given
   * in this builders (object) constructor.
   */
  @NonNull
  public static PhotoFragment newPhotoFragment(@NonNull String imageURL) {
    return new PhotoFragmentBuilder(imageURL).build();
  }

  /**
   * Injects the Arguments, that has been set with this builder, into the given fragment
   *
   * @param fragment
   *     The fragment in which the arguments should be injected in
   */
  public static final void injectArguments(@NonNull PhotoFragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment not created through this builder has no arguments and fails here.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // This key must match the one written in the constructor.
    if (!args.containsKey("imageURL")) {
      throw new IllegalStateException("required argument imageURL is not set");
    }
    fragment.imageURL = args.getString("imageURL");
  }

  /**
   * Create the new Fragment instance based on the settings from this Builder
   *
   * @return The new Fragment instance
   */
  @NonNull
  public PhotoFragment build() {
    PhotoFragment fragment = new PhotoFragment();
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
  public <F extends PhotoFragment> F build(@NonNull F fragment) {
    // Every fragment passed in receives this builder's same Bundle instance.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
