/*
 * Packs the three PhotoFragmentHost arguments into a Bundle under keys equal to the field names
 * and attaches it to a new or given fragment. It also reads them back into the fragment's fields,
 * throwing IllegalStateException when the bundle or any key is missing.
 */
package fm.finch.tv3.ui.screens.photo;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class PhotoFragmentHostBuilder {
  private final Bundle mArguments = new Bundle();

  public PhotoFragmentHostBuilder(@NonNull String imageTransactionName, @NonNull String[] imageURLS, int selectedPosition) {
    mArguments.putString("imageTransactionName", imageTransactionName);
    mArguments.putStringArray("imageURLS", imageURLS);
    mArguments.putInt("selectedPosition", selectedPosition);
  }

  @NonNull
  public static PhotoFragmentHost newPhotoFragmentHost(@NonNull String imageTransactionName, @NonNull String[] imageURLS, int selectedPosition) {
    return new PhotoFragmentHostBuilder(imageTransactionName, imageURLS, selectedPosition).build();
  }

  /**
   * Checks run in the order imageTransactionName, selectedPosition, imageURLS, so the first
   * missing key is the one reported. A key that is present with a null value passes its check.
   */
  public static final void injectArguments(@NonNull PhotoFragmentHost fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!args.containsKey("imageTransactionName")) {
      throw new IllegalStateException("required argument imageTransactionName is not set");
    }
    fragment.imageTransactionName = args.getString("imageTransactionName");

    if (!args.containsKey("selectedPosition")) {
      throw new IllegalStateException("required argument selectedPosition is not set");
    }
    fragment.selectedPosition = args.getInt("selectedPosition");

    if (!args.containsKey("imageURLS")) {
      throw new IllegalStateException("required argument imageURLS is not set");
    }
    fragment.imageURLS = args.getStringArray("imageURLS");
  }

  @NonNull
  public PhotoFragmentHost build() {
    PhotoFragmentHost fragment = new PhotoFragmentHost();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments; the caller creates the fragment and this
   * only attaches the bundle.
   */
  @NonNull
  public <F extends PhotoFragmentHost> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
