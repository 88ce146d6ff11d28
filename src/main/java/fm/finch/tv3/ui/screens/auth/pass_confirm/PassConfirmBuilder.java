/*
 * Stores the session id a PassConfirm fragment needs in an argument Bundle, and copies it back
 * into the fragment's sessionId field on request. The fragment is built through the constructor
 * plus build, or through newPassConfirm. The fragment later calls injectArguments, which throws if
 * those arguments were never attached.
 */
package fm.finch.tv3.ui.screens.auth.pass_confirm;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class PassConfirmBuilder {
  private final Bundle mArguments = new Bundle();

  public PassConfirmBuilder(@NonNull String sessionId) {
    mArguments.putString("sessionId", sessionId);
  }

  public static final void injectArguments(@NonNull PassConfirm fragment) {
    Bundle args = fragment.getArguments();
    // Null means setArguments was never called, for example when the fragment was created with new
    // PassConfirm() alone.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey passes even when the stored value is null, in which case sessionId ends up null.
    if (!args.containsKey("sessionId")) {
      throw new IllegalStateException("required argument sessionId is not set");
    }
    fragment.sessionId = args.getString("sessionId");
  }

  @NonNull
  public static PassConfirm newPassConfirm(@NonNull String sessionId) {
    return new PassConfirmBuilder(sessionId).build();
  }

  @NonNull
  public PassConfirm build() {
    PassConfirm fragment = new PassConfirm();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends PassConfirm> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
