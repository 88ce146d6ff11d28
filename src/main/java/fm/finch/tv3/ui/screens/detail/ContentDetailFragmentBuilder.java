/*
 * Carries a content model into a ContentDetailFragment through its arguments bundle. contentModel
 * stores the model with a Parceler bundler and also sets a boolean flag. Either build method
 * attaches that bundle to a fragment. Later, injectArguments reads the model back into the
 * fragment's field, but only if the flag is set.
 */
package fm.finch.tv3.ui.screens.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import fm.finch.tv3.data.models.BaseContentModel;

/**
 * Builder for {@link ContentDetailFragment}.
 */
public final class ContentDetailFragmentBuilder {
  /**
   * Both build methods pass this one Bundle object, so fragments built from the same builder are
   * given the same bundle.
   */
  private final Bundle mArguments = new Bundle();

  /**
   * Static, so every builder and every injectArguments call share one bundler.
   */
  private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

  public ContentDetailFragmentBuilder() {
  }

  public ContentDetailFragmentBuilder contentModel(@NonNull BaseContentModel contentModel) {
    // The flag lets injectArguments skip the read when contentModel was never called; in that case
    // the fragment's field keeps its current value.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.contentModel", true);
    bundler.put("contentModel", contentModel, mArguments);
    return this;
  }

  public static final void injectArguments(@NonNull ContentDetailFragment fragment) {
    Bundle args;
    // No null check is made, so the fragment must have arguments, for example from build here.
    args = fragment.getArguments();
    if (args.getBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.contentModel")) fragment.contentModel = (BaseContentModel) bundler.get("contentModel", args);
  }

  @NonNull
  public ContentDetailFragment build() {
    ContentDetailFragment fragment = new ContentDetailFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends ContentDetailFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
