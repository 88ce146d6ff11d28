/*
 * Packs an entity id and a title into the argument Bundle of a new EpisodeComment fragment, and
 * later copies them back into the fragment, failing fast when either is absent.
 */
package fm.finch.tv3.ui.screens.videos.episode;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class EpisodeCommentBuilder {
  private final Bundle mArguments;

  public EpisodeCommentBuilder(long entityId, @NonNull String title) {
    mArguments = new Bundle();
    mArguments.putLong("entityId", entityId);
    mArguments.putString("title", title);
  }

  @NonNull
  public static EpisodeComment newEpisodeComment(long entityId, @NonNull String title) {
    return new EpisodeCommentBuilder(entityId, title).build();
  }

  /**
   * Call once the fragment has its arguments; it throws IllegalStateException if the Bundle is
   * null or a key is missing. The id goes through setEntityId, while the title is assigned to the
   * field directly.
   */
  public static final void injectArguments(@NonNull final EpisodeComment fragment) {
    final Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }

    if (!(args.containsKey("entityId"))) {
      // The check is on key presence only, so an entity id of 0 still passes.
      throw new IllegalStateException("required argument entityId is not set");
    }
    fragment.setEntityId(args.getLong("entityId"));
    if (!(args.containsKey("title"))) {
      throw new IllegalStateException("required argument title is not set");
    }
    fragment.title = args.getString("title");
  }

  @NonNull
  public EpisodeComment build() {
    EpisodeComment fragment = new EpisodeComment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends EpisodeComment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
