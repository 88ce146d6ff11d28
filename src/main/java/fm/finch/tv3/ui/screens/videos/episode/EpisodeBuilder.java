/*
 * Builds Episode fragments that carry a TransportVideoItem in their argument Bundle, and later
 * restores that item into the fragment. The constructor writes the item through the Parceler
 * bundler together with a marker key. injectArguments checks for the marker and reads the item
 * back into the fragment's field.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import fm.finch.tv3.ui.screens.videos.models.TransportVideoItem;

public final class EpisodeBuilder {
  /**
   * Shared by all builders; it stores and reads the item under the "transportItem" key.
   */
  private static final ParcelerArgsBundler transportItemBundler = new ParcelerArgsBundler();

  private final Bundle mArguments;

  public EpisodeBuilder(@NonNull TransportVideoItem transportItem) {
    mArguments = new Bundle();
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.transportItem", true);
    transportItemBundler.put("transportItem", transportItem, mArguments);
  }

  @NonNull
  public static Episode newEpisode(@NonNull TransportVideoItem transportItem) {
    return new EpisodeBuilder(transportItem).build();
  }

  public static final void injectArguments(@NonNull final Episode fragment) {
    final Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    // The presence check is on the marker key, not on the item's own key, so the marker must be
    // written whenever the item is.
    if (!(args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.transportItem"))) {
      throw new IllegalStateException("required argument transportItem is not set");
    }
    fragment.transportItem = (TransportVideoItem) transportItemBundler.get("transportItem", args);
  }

  @NonNull
  public Episode build() {
    Episode fragment = new Episode();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends Episode> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
