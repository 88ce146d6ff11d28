/*
 * Packs the required session id into a Bundle that becomes an EmailConfirm fragment's arguments,
 * and later reads it back into the fragment's sessionId field. Callers create the fragment through
 * a builder or newEmailConfirm, then the fragment calls injectArguments once its arguments are
 * available. A fragment created any other way has no arguments, so injectArguments throws.
 */
package fm.finch.tv3.ui.screens.auth.email_confirm;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class EmailConfirmBuilder {
  private final Bundle mArguments = new Bundle();

  public EmailConfirmBuilder(@NonNull String sessionId) {
    mArguments.putString("sessionId", sessionId);
  }

  public static final void injectArguments(@NonNull EmailConfirm fragment) {
    Bundle args = fragment.getArguments();
    // A missing Bundle and a missing key are reported separately. A key stored with a null value
    // passes the check and leaves sessionId null.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("sessionId")) {
      throw new IllegalStateException("required argument sessionId is not set");
    }
    fragment.sessionId = args.getString("sessionId");
  }

  @NonNull
  public static EmailConfirm newEmailConfirm(@NonNull String sessionId) {
    return new EmailConfirmBuilder(sessionId).build();
  }

  @NonNull
  public EmailConfirm build() {
    EmailConfirm fragment = new EmailConfirm();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends EmailConfirm> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
